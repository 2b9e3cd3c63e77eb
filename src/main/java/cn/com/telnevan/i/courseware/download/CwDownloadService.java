package cn.com.telnevan.i.courseware.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.utils.FileUtils;
import cn.com.telnevan.i.utils.SDCardUtils;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;

/**
 * 课件下载服务. Courseware files download with OkGo under this class as tag, into one folder per
 * user; the manager pauses or removes them.
 */
public class CwDownloadService extends Service {

    /**
     * The manager is static and created on first use, so it exists without the service running.
     */
    private static CwDownloadManager sDownloadManager;

    public static synchronized CwDownloadManager getDownloadManager() {
        if (sDownloadManager == null) {
            sDownloadManager = new CwDownloadManager();
        }
        return sDownloadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service does not support binding.
        return null;
    }

    public static class CwDownloadManager {

        /**
         * The user's download folder, e.g. ".../telnevan_zk/courseware_download/1001/".
         */
        private String getDownloadDir(String userId) {
            return SDCardUtils.SDPath(BaseApplication.getInstance(), "courseware") + userId + File.separator;
        }

        /**
         * Stops every running download; the partial files stay.
         */
        public void pauseAllTask() {
            // Cancels every OkGo request tagged with this class, whoever started it.
            OkGo.getInstance().cancelTag(CwDownloadService.class);
        }

        /**
         * Stops the downloads and deletes the user's downloaded and partial files.
         */
        public void deleteAllTask(String userId) {
            // Downloads are stopped first, so none of them writes into the folder while it is
            // being deleted.
            pauseAllTask();
            File dir = new File(getDownloadDir(userId));
            if (dir.exists()) {
                try {
                    // Deletes the folder and everything in it. A failure is only logged, and some
                    // files may remain.
                    FileUtils.delete(dir, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
