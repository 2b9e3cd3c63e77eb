package cn.com.telnevan.i.okhttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * For list pages that answer a JSON object holding the rows under a page-specific key (e.g.
 * {"success":true,"cards":[...]}): the first array in the object is parsed as a list of T.
 * The result is null when success is false, and empty when the object holds no array.
 */
public abstract class JsonMapCallback<T> extends AbsCallback<List<T>> {

    private final Class<T> clazz;

    public JsonMapCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public List<T> convertSuccess(Response response) throws Exception {
        String responseString = response.body().string().trim();
        response.close();
        // The key order of the body is kept, so "first array" means the first one in the text.
        JSONObject map = JSON.parseObject(responseString, Feature.OrderedField);
        // A missing success flag counts as success; only an explicit false, or a body that parses
        // to null, gives null.
        if (map == null || Boolean.FALSE.equals(map.getBoolean("success"))) {
            return null;
        }
        for (Object value : map.values()) {
            if (value instanceof JSONArray) {
                // Later arrays in the object are ignored.
                return ((JSONArray) value).toJavaList(clazz);
            }
        }
        return new ArrayList<>();
    }
}
