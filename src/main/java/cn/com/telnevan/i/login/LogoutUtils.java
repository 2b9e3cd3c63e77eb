/*
 * Sends an asynchronous GET with the stored ticket to the CAS logout address, then, without
 * waiting for the reply, notifies the caller and has the application clear its info.
 */
package cn.com.telnevan.i.login;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.EduSharedPreferences;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class LogoutUtils {

    public void logout(final LogoutCallback logoutCallback) {
        OkGo.get("http://www.learning-site.example/cas/client/logout")
                .params("tgt", EduSharedPreferences.getTgt())
                .execute(new JsonCallback<BaseBean>() {
                    // Empty, so a successful reply changes nothing locally.
                    @Override
                    public void onSuccess(BaseBean baseBean, Call call, Response response) {
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                    }
                });
        // Reached as soon as the request is queued, so the callback and clearInfo run even if the
        // server call later fails.
        logoutCallback.onLogout();
        BaseApplication.getInstance().clearInfo();
    }

    public interface LogoutCallback {
        void onLogout();
    }

}
