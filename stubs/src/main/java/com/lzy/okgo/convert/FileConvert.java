// Stand-in for OkGo 2.x (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.convert;

import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Writes the body to destFileDir/destFileName. A null dir means the external "download" folder, a
 * null name is taken from Content-Disposition or the last URL segment.
 */
public class FileConvert implements Converter<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileConvert(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** Called while writing, at most every 200 ms and once at the end; speed in bytes/s. */
    protected void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        String dir = destFileDir != null ? destFileDir
                : Environment.getExternalStorageDirectory().getPath() + File.separator + "download";
        String name = destFileName != null ? destFileName : fileName(response);
        File parent = new File(dir);
        if (!parent.exists()) parent.mkdirs();
        File file = new File(parent, name);
        long total = response.body().contentLength();
        long current = 0;
        long start = SystemClock.elapsedRealtime();
        long last = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = SystemClock.elapsedRealtime();
                if (now - last >= 200) {
                    last = now;
                    report(current, total, now - start);
                }
            }
            out.flush();
        }
        report(current, total < 0 ? current : total, SystemClock.elapsedRealtime() - start);
        return file;
    }

    private void report(long current, long total, long elapsed) {
        float progress = total > 0 ? current * 1.0f / total : 0;
        // onProgress runs on the converting thread here; OkGo 2.x posts its progress to the main
        // thread.
        onProgress(current, total, progress, elapsed > 0 ? current * 1000 / elapsed : 0);
    }

    private static String fileName(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int i = disposition.toLowerCase().indexOf("filename=");
            if (i >= 0) {
                String name = disposition.substring(i + 9).replace("\"", "").trim();
                int end = name.indexOf(';');
                name = end >= 0 ? name.substring(0, end) : name;
                if (!name.isEmpty()) return name;
            }
        }
        java.util.List<String> segments = response.request().url().pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.isEmpty() ? "nofilename" : last;
    }
}
