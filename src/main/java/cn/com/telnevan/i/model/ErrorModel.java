package cn.com.telnevan.i.model;

import com.orhanobut.logger.Logger;

import okhttp3.Response;

/**
 * Reports a request whose answer could not be used: which url, its status and the body it gave.
 * response may be null when only the body is known.
 */
public class ErrorModel {

    public void sendError(Response response, String body) {
        // With no response, the url stays null and the code -1, but the body is still logged.
        String url = null;
        int code = -1;
        if (response != null) {
            url = response.request().url().toString();
            code = response.code();
        }
        Logger.e("请求失败 url: %s, code: %d, body: %s", url, code, body);
    }
}
