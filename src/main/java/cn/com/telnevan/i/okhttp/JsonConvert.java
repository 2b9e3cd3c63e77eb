/*
 * Turns an OkGo response body into T with fastjson, taking T from the type argument of a subclass.
 * A parameterized T is read as an envelope with message, success and data fields, and data is
 * returned. Any other T is parsed from the whole body. Each failure is passed to
 * ErrorModel.sendError and then thrown as an IllegalStateException.
 */
package cn.com.telnevan.i.okhttp;

import cn.com.telnevan.i.bean.BaseResponse;
import cn.com.telnevan.i.model.ErrorModel;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Response;

public class JsonConvert<T> implements Converter<T> {

    public JsonConvert() {
    }

    @Override
    public T convertSuccess(Response response) throws Exception {

        //从子类声明的泛型父类中取得实际的类型参数
        Type genType = getClass().getGenericSuperclass();
        // Needs a subclass that fixes T, such as an anonymous one; on a plain JsonConvert the
        // generic superclass is not parameterized, and this cast throws before the try block.
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        Type type = params[0];
        // The body is read once into a string and kept, because an OkHttp body can be consumed
        // only once and the text is reused for error reporting.
        String responseString = response.body().string().trim();
        try {
            if (type instanceof ParameterizedType) {
                Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                BaseResponse<T> result;
                // The test runs on the type's text, so BaseResponse<List<String>> also takes this
                // branch, since its text contains java.lang.String; otherwise the fields are
                // copied by hand and data is parsed again into the inner type.
                if (types[0].toString().contains("java.lang.String")) {
                    result = JSON.parseObject(responseString, BaseResponse.class);
                } else {
                    result = new BaseResponse<>();
                    Map<String, Object> map = (Map<String, Object>) JSON.parse(responseString);
                    // A key that is absent or null leaves that field as BaseResponse sets it;
                    // success becomes true only for the text true, in any case.
                    if (map.get("message") != null) {
                        result.errMsg = map.get("message").toString();
                    }
                    if (map.get("success") != null) {
                        result.success = Boolean.parseBoolean(map.get("success").toString());
                    }
                    if (map.get("data") != null) {
                        result.data = JSON.parseObject(map.get("data").toString(), types[0]);
                    }
                    map.clear();
                }
                response.close();
                if (!result.success) {
                    new ErrorModel().sendError(response, responseString);
                    throw new IllegalStateException(result.errMsg);
                }
                return result.data;
            } else {
                return JSON.parseObject(responseString, type);
            }
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            try {
                new ErrorModel().sendError(response, responseString);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            throw new IllegalStateException("请求失败");
        }
    }
}
