/*
 * Checks the status of every response passing through the OkHttp chain. On 401 it calls
 * LoginUtil.reLogin with the request URL, then sends the request again with a cookie header taken
 * from ECookieStore and returns that second response. On 530 it posts a logout message to the
 * application's handler and cancels every running and queued call of the OkGo client. Any other
 * status is returned unchanged.
 */
package cn.com.telnevan.i.okhttp;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.login.LoginUtil;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A 401 is retried only once: the second response is returned as it is, even if it is
        // another 401.
        if (response.code() == 401) {
            Log.e("拦截401", response.request().url().toString());
            LoginUtil.reLogin(chain.request().url().toString());
            // The cookie is read after reLogin returns, so the retry carries whatever value the
            // store holds for this URL at that point.
            Request request = chain.request().newBuilder().addHeader("cookie", ECookieStore.getInstance().getCookieValue(chain.request().url())).build();
            response = chain.proceed(request);
        } else if (response.code() == 530){
            Log.e("拦截530",response.request().url().toString());
            //停止当前所有的网络请求
            Message message = new Message();
            Bundle bundle = new Bundle();
            // The handler receives what code 0 and a bundle holding, under LOGIN_MESSAGE, a notice
            // that the account was signed in on another device.
            bundle.putString(LoginOrRegisterActivity.LOGIN_MESSAGE, "您已经在其他设备上登录,请重新登录");
            message.setData(bundle);
            message.what = 0;
            BaseApplication.getInstance().getLogoutHandler().sendMessage(message);
            // Running and queued calls are both cancelled so that no request goes on after logout
            // is signalled; the 530 response itself is still returned to the caller.
            for (Call call : OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls()) {
                call.cancel();
            }
            for (Call call : OkGo.getInstance().getOkHttpClient().dispatcher().queuedCalls()) {
                call.cancel();
            }
        }
        return response;
    }
}
