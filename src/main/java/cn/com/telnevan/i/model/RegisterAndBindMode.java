/*
 * Wraps four account endpoints as RxJava Observables of BaseResponse: registration, phone binding,
 * captcha text message and password retrieval. Each method only builds the OkGo request and
 * returns getCall with a JsonConvert and an RxAdapter, so the request is made when the returned
 * Observable is subscribed. Registration and password retrieval use POST, while binding and
 * messaging use GET. The tgt stored in EduSharedPreferences ties bindPhone, and sendMessage when a
 * tgt exists, to the current login.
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

public class RegisterAndBindMode extends BaseModel {

    /**
     * Sends both password fields exactly as given; this method does not compare them. It also adds
     * fixed os and channel parameters.
     */
    public Observable<BaseResponse> register(String phone, String password, String passwordConfirm, String phoneCaptcha) {
        PostRequest baseResponsePostRequest = OkGo.post("http://www.study-portal.example/cas/web/register/save/json");
        return baseResponsePostRequest
                .params("phone", phone)
                .params("password", password)
                .params("passwordConfirm", passwordConfirm)
                .params("phoneCaptcha", phoneCaptcha)
                .params("os", "android")
                .params("channel",  BaseApplication.sUmengChannel)
                .getCall(new JsonConvert<BaseResponse>() {
                }, RxAdapter.<BaseResponse>create());
    }

    /**
     * Always sends whatever getTgt returns, with no check for emptiness, unlike sendMessage.
     */
    public Observable<BaseResponse> bindPhone(String phone, String phoneCaptcha) {
        GetRequest baseResponseGetRequest = OkGo.get("http://www.study-portal.example/cas/web/phone/bind/save/json");
        return baseResponseGetRequest
                .params("phone", phone)
                .params("phoneCaptcha", phoneCaptcha)
                .params("tgt", EduSharedPreferences.getTgt())
                .params("os", "android")
                .params("channel", BaseApplication.sUmengChannel)
                .getCall(new JsonConvert<BaseResponse>() {
                }, RxAdapter.<BaseResponse>create());
    }

    public Observable<BaseResponse> sendMessage(String phone, boolean isNewPhone){
        GetRequest baseResponseGetRequest = OkGo.get("http://www.study-portal.example/cas/web/message/send");
        baseResponseGetRequest
                .params("phone", phone)
                .params("isNewPhone", isNewPhone)
                .params("isApp", true);
        // Adds tgt only when the stored value is not empty, so the request then carries no tgt
        // parameter. getTgt must not return null here, because isEmpty is called on it.
        if (!EduSharedPreferences.getTgt().isEmpty()){
            baseResponseGetRequest.params("tgt", EduSharedPreferences.getTgt());
        }
        return baseResponseGetRequest
                .getCall(new JsonConvert<BaseResponse>() {}, RxAdapter.<BaseResponse>create());
    }

    /**
     * Sends the four form fields only, without the os and channel parameters that register adds.
     */
    public Observable<BaseResponse> findPassword(String phone, String password, String passwordConfirm, String phoneCaptcha) {
        PostRequest baseResponsePostRequest = OkGo.post("http://www.study-portal.example/cas/web/password/retrieve/json");

        return baseResponsePostRequest
                .params("phone", phone)
                .params("password", password)
                .params("phoneCaptcha", phoneCaptcha)
                .params("passwordConfirm", passwordConfirm)
                .getCall(new JsonConvert<BaseResponse>() {
                }, RxAdapter.<BaseResponse>create());
    }
}
