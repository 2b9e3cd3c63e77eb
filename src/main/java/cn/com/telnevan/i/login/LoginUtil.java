/*
 * Signs users in to a single sign-on server and keeps the session alive. The login entry points
 * (password, phone captcha, third-party openid and token, carrier one-key login, and third-party
 * binding) post credentials and save the returned ticket-granting ticket and credentials in
 * EduSharedPreferences. Most then call getUserInfo, which caches the user in BaseApplication
 * before the LoginCallback hears of success. reLogin and loginSecurityCheck block on network
 * calls. They turn the stored ticket into a service ticket, fall back to a fresh password or
 * third-party login, and validate the result through check_st, which clears stored info on
 * rejection.
 */
package cn.com.telnevan.i.login;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.AuthToken;
import cn.com.telnevan.i.bean.GetSt;
import cn.com.telnevan.i.bean.my_account.Account;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.ECookieStore;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.okhttp.JsonCustom;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.utils.Urls;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * Stateless holder of static methods; all session state lives in EduSharedPreferences and
 * BaseApplication.
 */
public class LoginUtil {

    public static final String TAG = LoginUtil.class.getSimpleName();

    /**
     * Returns true when either the stored user name and password pair or the stored open id and
     * access token pair is non-empty, and in both cases only if BaseApplication also holds user
     * data, so saved credentials alone give false.
     */
    public static boolean isLogin() {
        String userName = EduSharedPreferences.getValue("user_name");
        String userPassword = EduSharedPreferences.getValue("pass_word");
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPassword) && BaseApplication.getInstance().getUserData() != null) {
            return true;
        }

        String openId = EduSharedPreferences.getValue("open_id");
        String accessToken = EduSharedPreferences.getValue("accessToken");
        return !TextUtils.isEmpty(openId)
                && !TextUtils.isEmpty(accessToken)
                && BaseApplication.getInstance().getUserData() != null;
    }

    /**
     * On success the userid and password returned by the server are saved as login info, not the
     * phone number or captcha sent here.
     */
    public static void phoneLogin(final String phone, String captcha, final LoginCallback callback) {
        PostRequest request = OkGo.post("http://www.learning-site.example/cas/web/message/login")
                .params("phone", phone)
                .params("phoneCaptcha", captcha)
                .params("os", "android")
                .params("channel", BaseApplication.sUmengChannel);

        request.execute(new JsonCallback<AuthToken>(AuthToken.class) {
            @Override
            public void onSuccess(AuthToken authToken, Call call, Response response) {
                // The OkGo cookie store is emptied on every response before the result is checked,
                // and ECookieStore is emptied as well on success.
                OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
                if (authToken.success) {
                    ECookieStore.getInstance().removeAllCookie();
                    EduSharedPreferences.saveLoginInfo(authToken.userid, authToken.password);
                    //保存tgt
                    EduSharedPreferences.saveTgt(authToken.tgt);
                    // The callback is not told of success here; getUserInfo reports loginSuccess
                    // or loginFailed once the profile request finishes.
                    getUserInfo(callback);
                } else {
                    if (null != callback) {
                        callback.loginFailed();
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                if (null != callback) {
                    callback.loginFailed();
                }
            }
        });
    }

    /**
     * Password login; the service parameter names the same account page that getUserInfo later
     * fetches.
     */
    public static void login(final String userName, final String password, final boolean isNeedRemember, final LoginCallback callback) {
        PostRequest request = OkGo.post("https://www.learning-site.example/cas/client/get_tgt")
                .params("userid", userName)
                .params("password", password)
                .params("service", Urls.getForServerUrl("http://www.learning-site.example/cas/home/my/account/view/1"));

        request.execute(new JsonCallback<AuthToken>(AuthToken.class) {
            @Override
            public void onSuccess(AuthToken authToken, Call call, Response response) {
                OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
                if (authToken.success) {
                    ECookieStore.getInstance().removeAllCookie();
                    EduSharedPreferences.saveLoginInfo(userName, password);

                    //保存tgt
                    EduSharedPreferences.saveTgt(authToken.tgt);
                    // This flag only controls what BaseApplication keeps; saveLoginInfo above
                    // receives the password either way.
                    if (isNeedRemember) {
                        BaseApplication.getInstance().saveUserNameAndPassword(userName, password);
                    } else {
                        BaseApplication.getInstance().saveUserNameAndPassword(userName, null);
                    }
                    getUserInfo(callback);
                } else {
                    if (null != callback) {
                        callback.loginFailed();
                    }
                }

            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                if (null != callback) {
                    callback.loginFailed();
                }
            }
        });
    }

    /**
     * Third-party login against the given endpoint; the app key is sent only when the url contains
     * the QQ bind address, otherwise it is an empty string.
     */
    public static void quickLogin(String url, final String openid, final String accessToken, final LoginCallback callBack) {
        String aKey = "";
        if(url.contains("http://www.learning-site.example/cas/client/qq/bind")){
            aKey = BaseApplication.getInstance().getQQKey();
        }
        PostRequest request = OkGo.post(url)
                .params("openid", openid)
                .params("accessToken", accessToken)
                .params("service", Urls.getForServerUrl(url))
                .params("oauth_consumer_key", aKey);
        request.execute(new JsonCallback<AuthToken>(AuthToken.class) {
            @Override
            public void onSuccess(AuthToken authToken, Call call, Response response) {
                // Unlike the password and phone logins, only the OkGo cookie store is cleared
                // here, and it happens on every response.
                OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
                if (authToken.success) {
                    EduSharedPreferences.saveTgt(authToken.tgt);
                    // These three values are what isLogin and reLoginByPwd_Quick read to recognise
                    // and restore a third-party session, with quick_login_url telling re-login
                    // which endpoint to post to.
                    EduSharedPreferences.saveValue("open_id", openid);
                    EduSharedPreferences.saveValue("accessToken", accessToken);
                    EduSharedPreferences.saveValue("quick_login_url", url);
                    getUserInfo(callBack);
                } else if (!authToken.success) {
                    // An errCode of 403 is routed to newUser instead of loginFailed; any other
                    // failure goes to loginFailed.
                    if (authToken.errCode == 403) {
                        if (null != callBack) {
                            callBack.newUser();
                        }
                    } else {
                        if (null != callBack) {
                            callBack.loginFailed();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                if (callBack != null) {
                    callBack.loginFailed();
                }
            }
        });
    }

    /**
     * 一键登录:用运营商授权页返回的 token 换取登录凭据
     */
    public static void phoneQuickLogin(String token, final LoginCallback callback) {
        // The token travels as a JSON body, for example {"token":"abc"}, and the reply is read
        // through the capitalised Success, Data and Msg fields. Neither getUserInfo nor any key
        // that isLogin checks is touched here, and the callback is called without a null check.
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        OkGo.<AuthToken>post("https://api.learnsite.example/BaseUser/Login/PhoneQuickLogin")
                .upJson(new JSONObject(params).toString())
                .execute(new JsonCallback<AuthToken>(AuthToken.class) {
                    @Override
                    public void onSuccess(AuthToken authToken, Call call, Response response) {
                        if (authToken.Success) {
                            EduSharedPreferences.saveToken(authToken.Data.UserToken);
                            EduSharedPreferences.saveGuId(authToken.Data.GuId);
                            EduSharedPreferences.saveUserId(authToken.Data.Id);
                            callback.loginSuccess();
                        } else {
                            callback.loginFailed(authToken.Msg);
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        // A network error gives this fixed message, while a server-side failure
                        // above passes authToken.Msg, which may be empty.
                        callback.loginFailed("一键登录失败");
                    }
                });
    }

    /**
     * Blocks on network calls and returns nothing. A non-empty stored ticket is exchanged through
     * getStByTgt; an empty one goes straight to credential re-login.
     */
    public static void reLogin(String url) {
        String tgt = EduSharedPreferences.getTgt();

        if (!TextUtils.isEmpty(tgt)) {
            getStByTgt(tgt, url);
        } else {
            reLoginByPwd_Quick(url);
        }
    }

    /**
     * The saved user name and password take priority over the third-party pair; if neither pair is
     * complete, nothing happens.
     */
    private static void reLoginByPwd_Quick(String url) {
        String userName = EduSharedPreferences.getValue("user_name");
        String userPassword = EduSharedPreferences.getValue("pass_word");
        String openId = EduSharedPreferences.getValue("open_id");
        String accessToken = EduSharedPreferences.getValue("accessToken");
        String quick_url = EduSharedPreferences.getValue("quick_login_url");

        if (!TextUtils.isEmpty(userName)
                && !TextUtils.isEmpty(userPassword)) {
            try {
                Response response = OkGo.post("https://www.learning-site.example/cas/client/get_tgt")
                        .params("userid", userName)
                        .params("password", userPassword)
                        .params("service", Urls.getForServerUrl(url))
                        .execute();
                // string() reads the whole body. Only IOException is caught in this method, so a
                // runtime error from parsing reaches the caller.
                AuthToken authToken = JSON.parseObject(response.body().string(), AuthToken.class);
                if (null != authToken && authToken.success) {
                    //保存tgt
                    EduSharedPreferences.saveTgt(authToken.tgt);
                    // The service ticket issued with the new tgt is validated at once against the
                    // same service url.
                    check_st(Urls.getForServerUrl(url), authToken.st);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
            String aKey = "";
            try {
                // The QQ app key is added only when the saved endpoint equals the QQ bind url
                // exactly.
                if (quick_url.equals("http://www.learning-site.example/cas/client/qq/bind")) {
                    aKey = BaseApplication.getInstance().getQQKey();
                }
                Response response = OkGo.post(quick_url)
                        .params("openid", openId)
                        .params("accessToken", accessToken)
                        .params("oauth_consumer_key", aKey)
                        .params("service", Urls.getForServerUrl(url))
                        .execute();
                AuthToken authToken = JSON.parseObject(response.body().string(), AuthToken.class);
                if (null != authToken && authToken.success) {
                    //保存tgt
                    EduSharedPreferences.saveTgt(authToken.tgt);
                    check_st(Urls.getForServerUrl(url), authToken.st);
                } else {
                    // A failed third-party re-login clears stored info and opens the login screen,
                    // whereas a failed password re-login above does neither.
                    BaseApplication.getInstance().clearInfo();
                    toLogin();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized on the class, so concurrent reLogin calls exchange tickets one at a time, and
     * the credential fallback also runs while the lock is held.
     */
    private static synchronized void getStByTgt(String tgt, String url) {
        try {
            // Only the service url is URL-encoded, for example ':' becomes %3A and '/' becomes
            // %2F; the tgt is appended as stored.
            String getSt = "http://www.learning-site.example/cas/client/get_st" + "?tgt=" + tgt + "&s=" + URLEncoder.encode(Urls.getForServerUrl(url), "utf-8") + "&site_preference=mobile&ct=client";
            Response response = OkGo.get(getSt)
                    .cacheKey(url)
                    .execute();
            GetSt getStBean = JSON.parseObject(response.body().string(), GetSt.class);
            if (null != getStBean && getStBean.success) {
                // Validation uses the service echoed back by the server rather than the local url.
                check_st(Urls.getForServerUrl(getStBean.service), getStBean.st);
            } else {
                reLoginByPwd_Quick(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same ticket exchange as getStByTgt but reports the outcome through hintListener
     * instead of falling back to stored credentials. The listener is called without a null check,
     * and success reaches onSuccess only through check_st.
     */
    public static void loginSecurityCheck(String url, LoadObjectListener<BaseBean> hintListener) {
        try {
            String getSt = "http://www.learning-site.example/cas/client/get_st" + "?tgt=" + EduSharedPreferences.getTgt() + "&s=" + URLEncoder.encode(Urls.getForServerUrl(url), "utf-8") + "&site_preference=mobile&ct=client";
            Response response = OkGo.get(getSt)
                    .cacheKey(url)
                    .execute();
            GetSt getStBean = JSON.parseObject(response.body().string(), GetSt.class);
            if (null != getStBean && getStBean.success) {
                check_st(Urls.getForServerUrl(getStBean.service), getStBean.st, hintListener);
            } else {
                // A failed exchange reports onFail without clearing stored info; only a rejected
                // service ticket in check_st does that.
                hintListener.onFail(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hintListener.onFail(null);
        }
    }

    /**
     * Without a listener, a rejected ticket in check_st opens the login screen instead of being
     * reported.
     */
    private static void check_st(String url, String st) {
        check_st(url, st, null);
    }

    private static void check_st(String url, String st, LoadObjectListener<BaseBean> hintListener) {
        // For example, a service of ".../view/1" and a ticket "ST-1" give
        // ".../view/1?st=ST-1&site_preference=mobile&ct=client".
        String finalCheckSt = url + "?st=" + st + "&site_preference=mobile&ct=client";
        try {
            Response response = OkGo.get(finalCheckSt)
                    .cacheKey(url)
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute();
            Account account = JSON.parseObject(response.body().string(), Account.class);
            // Whether the ticket is accepted is judged by the success flag of the Account parsed
            // from the response.
            if (null != account && account.success) {
                if (null != hintListener) {
                    hintListener.onSuccess(null);
                }
            } else {
                // Stored info is cleared before anyone is notified; with a listener the caller
                // decides what to do, and without one the login screen opens.
                BaseApplication.getInstance().clearInfo();
                if (null != hintListener) {
                    hintListener.onFail(null);
                } else {
                    toLogin();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (null != hintListener) {
                hintListener.onFail(null);
            }
        }
    }

    /**
     * Fetches the account page, relying on the session that the preceding login established, and
     * stores the parsed User in BaseApplication.
     */
    public static void getUserInfo(final LoginCallback callback) {
        OkGo.get("http://www.learning-site.example/cas/home/my/account/view/1")
                .execute(new JsonCustom<User>("fields", null) {
                    @Override
                    public void onSuccess(User user, Call call, Response response) {
                        // Saving comes before loginSuccess so the callback and isLogin already see
                        // the user data.
                        BaseApplication.getInstance().saveUserData(user);
                        if (callback != null) {
                            callback.loginSuccess();
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        if (callback != null) {
                            callback.loginFailed();
                        }
                    }
                });
    }

    /**
     * 三方登录绑定账号
     */
    public static void bind(Context context, final String accessToken, final String openid, SHARE_MEDIA platform, String userid, String password,
                            final LoginCallback callback) {
        // The loading dialog opened here is dismissed on both the success and the error path of
        // the request.
        DialogUtils.showLoadingDialog(context);
        String url = "";
        String aKey = "";
        // The platform selects the bind endpoint, and only QQ adds an app key; for any other
        // platform url stays an empty string.
        if (platform == SHARE_MEDIA.WEIXIN) {
            url = "http://www.learning-site.example/cas/client/weixin/bind";
        } else if (platform == SHARE_MEDIA.QQ) {
            url = "http://www.learning-site.example/cas/client/qq/bind";
            aKey = BaseApplication.getInstance().getQQKey();
        } else if (platform == SHARE_MEDIA.SINA) {
            url = "http://www.learning-site.example/cas/client/weibo/bind";
        }
        // A final copy is needed because url is reassigned above and so cannot be captured by the
        // anonymous callback.
        final String finalUrl = url;
        PostRequest request = OkGo.post(url)
                .params("openid", openid)
                .params("accessToken", accessToken)
                .params("service", Urls.getForServerUrl("http://www.learning-site.example/cas/client/qq/bind"))
                .params("oauth_consumer_key", aKey)
                .params("os", "android")
                .params("channel", BaseApplication.sUmengChannel);

        // Account credentials are sent only when non-empty, and whether userid is empty also
        // decides below whether the profile is loaded.
        if (!TextUtils.isEmpty(userid)) {
            request.params("userid", userid);
        }
        if (!TextUtils.isEmpty(password)) {
            request.params("password", password);
        }

        request.execute(new JsonCallback<AuthToken>(AuthToken.class) {
            @Override
            public void onSuccess(AuthToken authToken, Call call, Response response) {
                DialogUtils.disMissLoadingDialog();
                //绑定成功后访问
                if (authToken != null && authToken.success) {
                    EduSharedPreferences.saveTgt(authToken.tgt);
                    EduSharedPreferences.saveValue("open_id", openid);
                    EduSharedPreferences.saveValue("accessToken", accessToken);
                    EduSharedPreferences.saveValue("quick_login_url", finalUrl);
                    // Without a userid, success is reported at once and no user data is loaded
                    // into BaseApplication.
                    if (TextUtils.isEmpty(userid)) {
                        callback.loginSuccess();
                    } else {
                        getUserInfo(callback);
                    }
                } else {
                    // authToken may be null here, and an empty or missing message falls back to a
                    // fixed text; the callback is not notified of the failure, only a toast is
                    // shown.
                    String errMsg = authToken != null ? authToken.errMsg : null;
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = "第三方登录失败";
                    }
                    ToastUtils.showToast(errMsg);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                DialogUtils.disMissLoadingDialog();
                // As on the server-failure path, the error is only shown as a toast and the
                // callback is not called.
                ToastUtils.showToast("绑定失败");
            }
        });

    }

    /**
     * The activity is started from the application context, which Android allows only with
     * FLAG_ACTIVITY_NEW_TASK; SINGLE_TOP reuses the login screen if it is already on top.
     */
    private static void toLogin() {
        Intent intent = new Intent(BaseApplication.getInstance(), LoginOrRegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        BaseApplication.getInstance().startActivity(intent);
    }

    /**
     * Each subscription sends one request and emits true if it succeeds or false on error,
     * ignoring the body. onCompleted is never called, so subscribers get exactly one value.
     */
    public static Observable.OnSubscribe<Boolean> saleCheck() {
        return new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                OkGo.get("http://www.learning-site.example/sale/home/index").execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        subscriber.onNext(true);
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        subscriber.onNext(false);
                    }
                });
            }
        };
    }


    /**
     * Only loginSuccess and newUser must be implemented. loginFailed() forwards null to
     * loginFailed(String), whose default does nothing, so overriding the one-argument form
     * receives both the no-argument and the message forms.
     */
    public interface LoginCallback {
        /**
         * 登录成功
         */
        void loginSuccess();

        /**
         * 第三方登录，新用户
         */
        void newUser();

        /**
         * 登录失败
         */
        default void loginFailed() {
            loginFailed(null);
        }

        /**
         * 登录失败,msg 为失败原因(可能为空)
         */
        default void loginFailed(String msg) {
        }
    }
}
