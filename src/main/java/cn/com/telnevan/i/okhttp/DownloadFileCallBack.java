package cn.com.telnevan.i.okhttp;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.FileConvert;

import java.io.File;

import okhttp3.Response;

/**
 * Saves the response body to savePath (a full file path, parent folders are created) and hands
 * the path to onSuccess.
 */
public abstract class DownloadFileCallBack extends AbsCallback<String> {

    private final String savePath;

    public DownloadFileCallBack(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public String convertSuccess(Response response) throws Exception {
        // FileConvert gets the folder and the name split from savePath, e.g. "/a/b/c.mp3" becomes
        // "/a/b" and "c.mp3".
        File file = new File(savePath);
        File saved = new FileConvert(file.getParent(), file.getName()).convertSuccess(response);
        // The response is closed only after the body has been written to the file.
        response.close();
        return saved.getAbsolutePath();
    }
}
