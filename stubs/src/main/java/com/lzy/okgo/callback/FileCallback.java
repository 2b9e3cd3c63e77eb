// Stand-in for OkGo 2.x (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.FileConvert;

import java.io.File;

import okhttp3.Response;

/** Saves the body to destFileDir/destFileName, reporting downloadProgress on the main thread. */
public abstract class FileCallback extends AbsCallback<File> {
    private final FileConvert convert;

    public FileCallback(String destFileDir, String destFileName) {
        convert = new FileConvert(destFileDir, destFileName) {
            @Override
            protected void onProgress(final long currentSize, final long totalSize, final float progress, final long networkSpeed) {
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    }
                });
            }
        };
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File file = convert.convertSuccess(response);
        response.close();
        return file;
    }
}
