/*
 * Base for request models: onDestroy cancels together every request that a subclass tags with the
 * model instance. onDownLoadFile saves a URL to a local file through OkGo and reports the outcome
 * to a LoadObjectListener.
 */
package cn.com.telnevan.i.exam_gk.model;

import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.utils.FileUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class BaseModel {

    public void onDestroy() {
        // Cancels only requests tagged with this instance; untagged requests keep running
        // afterwards.
        OkGo.getInstance().cancelTag(this);
    }

    public void onDownLoadFile(String url, final String targetPath, final LoadObjectListener<File> loadObjectListener) {
        String fileName = FileUtils.getFilename(targetPath);
        // Splits the target into directory and name by cutting the name's length off the end, e.g.
        // a name of b.mp4 turns /sdcard/a/b.mp4 into /sdcard/a/.
        String filePath = targetPath.substring(0, targetPath.length() - fileName.length());
        ((GetRequest) OkGo.get(url).tag(this)).execute(new FileCallback(filePath, fileName) {

            @Override
            public void onSuccess(File file, Call call, Response response) {
                // A null file is reported through the one-argument onFail, with no message.
                if (file == null)
                    loadObjectListener.onFail(response);
                else
                    loadObjectListener.onSuccess(file);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadObjectListener.onFail(response, e != null ? e.getMessage() : "");
            }


        });
    }


}
