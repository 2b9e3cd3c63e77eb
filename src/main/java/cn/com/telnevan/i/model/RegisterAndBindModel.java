/*
 * Wraps the account endpoints for registering, rebinding a phone, sending an SMS captcha and
 * resetting a password, each returned as an Observable of BaseResponse. Each method builds an OkGo
 * request with its parameters, and JsonConvert plus RxAdapter turn the call into an Observable
 * that the caller subscribes to. The model keeps no state of its own. Its only shared input is the
 * stored tgt ticket from EduSharedPreferences, used by the phone-binding and captcha calls.
 */
package cn.com.telnevan.i.model;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.BaseResponse;
import cn.com.telnevan.i.okhttp.JsonConvert;
import cn.com.telnevan.i.utils.EduSharedPreferences;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx.RxAdapter;

import rx.Observable;

/**
 * 注册、绑定手机 Model
 */
public class RegisterAndBindModel extends BaseModel {
    public RegisterAndBindModel() {

    }

    /**
     * 注册
     */
    public Observable<BaseResponse> register(String phone, String password, String password2, String phoneMessage) {
        // Both passwords go to the server as they are, as password and passwordConfirm; os and
        // channel carry fixed platform and build-channel values.
        return OkGo.<BaseResponse>post("https://www.study-portal.example/cas/web/register/save/json")
                .params("phone", phone)
                .params("password", password)
                .params("passwordConfirm", password2)
                .params("phoneCaptcha", phoneMessage)
                .params("os", "android")
                .params("channel", BaseApplication.sUmengChannel)
                .getCall(new JsonConvert<BaseResponse>() {
                }, RxAdapter.create());
    }

    /**
     * 修改手机绑定
     */
    public Observable<BaseResponse> bindPhone(String phone, String phoneMessage) {
        // Unlike register, this is a GET, and it carries the stored tgt ticket along with the new
        // phone and its captcha.
        return OkGo.<BaseResponse>get("https://www.study-portal.example/cas/web/phone/bind/save/json")
                .params("phone", phone)
                .params("phoneCaptcha", phoneMessage)
                .params("tgt", EduSharedPreferences.getTgt())
                .params("os", "android")
                .params("channel", BaseApplication.sUmengChannel)
                .getCall(new JsonConvert<BaseResponse>() {
                }, RxAdapter.create());
    }

    /**
     * 获取验证码
     */
    public Observable<BaseResponse> sendMessage(String phone, boolean isNewPhone) {
        GetRequest getRequest = OkGo.<BaseResponse>get("https://www.study-portal.example/cas/web/message/send")
                .params("phone", phone)
                .params("isNewPhone", isNewPhone)
                .params("isApp", true);
        // tgt is added only when a non-empty one is stored, so a user with no ticket, such as one
        // still registering, gets a captcha request without it.
        if (!EduSharedPreferences.getTgt().isEmpty())
            getRequest.params("tgt", EduSharedPreferences.getTgt());
        return getRequest
                .getCall(new JsonConvert<BaseResponse>() {
                }, RxAdapter.create());
    }

    /**
     * 找回密码
     */
    public Observable<BaseResponse> findPassword(String phone, String password, String password2, String phoneMessage) {
        // Sends the same phone, password pair and captcha fields as register, but without os or
        // channel.
        return OkGo.<BaseResponse>post("https://www.study-portal.example/cas/web/password/retrieve/json")
                .params("phone", phone)
                .params("password", password)
                .params("phoneCaptcha", phoneMessage)
                .params("passwordConfirm", password2)
                .getCall(new JsonConvert<BaseResponse>() {
                }, RxAdapter.create());
    }
}
