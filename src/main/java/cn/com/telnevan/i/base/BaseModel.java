package cn.com.telnevan.i.base;

import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.utils.FileUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the models. Every request a model starts is tagged with the model, so onDestroy
 * cancels the ones still pending.
 */
public class BaseModel {

    public void onDestroy() {
        // Cancels only the requests tagged with this model instance.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Downloads url to targetPath; the listener gets the saved file's path.
     */
    public void onDownLoadFile(String url, final String targetPath, final LoadObjectListener<String> loadObjectListener) {
        String fileName = FileUtils.getFilename(targetPath);
        // This is targetPath without fileName at its end, so the trailing separator stays. For
        // example, "/sdcard/a/b.pdf" with fileName "b.pdf" gives "/sdcard/a/".
        String filePath = targetPath.substring(0, targetPath.length() - fileName.length());
        ((GetRequest) OkGo.get(url).tag(this)).execute(new FileCallback(filePath, fileName) {

            @Override
            public void onSuccess(File file, Call call, Response response) {
                // A success without a file is reported as a failure.
                if (file == null)
                    loadObjectListener.onFail(response);
                else
                    loadObjectListener.onSuccess(file.getAbsolutePath());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The message is "" when no exception came with the error.
                loadObjectListener.onFail(response, e != null ? e.getMessage() : "");
            }
        });
    }
}
