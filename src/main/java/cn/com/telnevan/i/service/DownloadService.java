/*
 * Downloads the file named by the intent's "url" extra with OkGo into the "zk" folder given by
 * SDCardUtils, then opens the package installer on it through a FileProvider content URI. Each
 * start command runs its own download and, when that download ends either way, stops the service
 * only for its own startId.
 */
package cn.com.telnevan.i.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import cn.com.telnevan.i.utils.SDCardUtils;
import cn.com.telnevan.i.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stands in for the missing update download service, written from ZKUpdateAppPresenter's call
 * (startService with the extra "url"): downloads the APK into the "zk" folder and opens the
 * installer with it.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null file name leaves the naming of the saved file to FileCallback; the request is
        // tagged with the service.
        OkGo.get(intent.getStringExtra("url")).tag(this).execute(new FileCallback(SDCardUtils.SDPath(this, "zk"), null) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                // The content URI plus FLAG_GRANT_READ_URI_PERMISSION lets the installer read the
                // file, and FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service.
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(DownloadService.this, "cn.com.telnevan.zk.fileProvider", file),
                                "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
                // stopSelf(startId) stops the service only if no later start command has arrived,
                // so a newer download is not cut off.
                stopSelf(startId);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.showToast("下载失败");
                stopSelf(startId);
            }
        });
        // If the process is killed, the service is not restarted and the download is not retried.
        return START_NOT_STICKY;
    }
}
