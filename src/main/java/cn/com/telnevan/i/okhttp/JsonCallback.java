package cn.com.telnevan.i.okhttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the whole response body as T. The type is the one passed to the constructor, or else the
 * type argument of the anonymous subclass; for String the body is returned as it is.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;

    public JsonCallback() {
    }

    public JsonCallback(Class<T> clazz) {
        this.type = clazz;
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(TypeReference<T> typeReference) {
        this.type = typeReference.getType();
    }

    /**
     * With no type given, this must run on a subclass that names T, such as new
     * JsonCallback<Foo>() {}; otherwise the cast to ParameterizedType fails.
     */
    protected Type getType() {
        if (type == null) {
            //从子类声明的泛型父类中取得实际的类型参数
            Type genType = getClass().getGenericSuperclass();
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }
        return type;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        Type type = getType();
        // The body is read in full and the response closed before parsing, so a parse error never
        // leaves it open.
        String responseString = response.body().string().trim();
        response.close();
        if (type == String.class) {
            return (T) responseString;
        }
        return JSON.parseObject(responseString, type);
    }
}
