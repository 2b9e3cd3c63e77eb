package cn.com.telnevan.i.okhttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * For answers that nest the bean's fields under one key: the entries under key are lifted into
 * the top-level object before it is parsed as T, so flags such as success stay readable.
 * The nested value may be an object (its entries are lifted as they are) or an array of
 * {nameKey: ..., valueKey: ...} items, e.g. validateErrors [{"field":"password","msg":"..."}]
 * becomes password = "...". A null type means the subclass's type argument.
 */
public abstract class JsonCustom<T> extends JsonCallback<T> {

    private final String key;
    private final String nameKey;
    private final String valueKey;

    public JsonCustom(String key, Type type) {
        this(key, null, null, type);
    }

    public JsonCustom(String key, String nameKey, String valueKey, Type type) {
        super(type);
        this.key = key;
        this.nameKey = nameKey;
        this.valueKey = valueKey;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        String responseString = response.body().string().trim();
        response.close();
        JSONObject map = JSON.parseObject(responseString);
        // Removed so the nested value is not parsed as a field of its own.
        Object custom = map.remove(key);
        if (custom instanceof JSONObject) {
            // Lifted entries overwrite top-level entries of the same name.
            map.putAll((JSONObject) custom);
        } else if (custom instanceof JSONArray && nameKey != null) {
            for (Object item : (JSONArray) custom) {
                // Each array item must be an object.
                JSONObject entry = (JSONObject) item;
                map.put(entry.getString(nameKey), entry.get(valueKey));
            }
        }
        return map.toJavaObject(getType());
    }
}
