// Stand-in for OkGo 2.x (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Request parameters: text values (query or form fields) and files (multipart parts). */
public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /** A null value is ignored. */
    public void put(String key, String value, boolean isReplace) {
        // A null key is stored here; OkGo skips it too.
        if (value == null) return;
        List<String> values = urlParamsMap.get(key);
        if (values == null || isReplace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void putUrlParams(String key, List<String> values) {
        List<String> old = urlParamsMap.get(key);
        if (old == null) {
            urlParamsMap.put(key, new ArrayList<>(values));
        } else {
            old.addAll(values);
        }
    }

    public void put(String key, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParamsMap.put(key, files);
    }
}
