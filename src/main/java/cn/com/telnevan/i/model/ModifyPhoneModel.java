/*
 * Wraps the two phone-rebinding requests as RxJava Observables instead of listener callbacks. One
 * checks the old phone with its captcha; the other binds the new phone with its captcha and a
 * verifyCode.
 */
package cn.com.telnevan.i.model;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.BaseResponse;
import cn.com.telnevan.i.bean.my_account.CheckOldPhoneBean;
import cn.com.telnevan.i.okhttp.JsonConvert;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx.RxAdapter;

import rx.Observable;

public class ModifyPhoneModel extends BaseModel {
     public Observable<CheckOldPhoneBean> checkOldPhone(String oldPhone, String code) {
        GetRequest getRequest = OkGo.get("http://www.course-portal.example/cas/web/phone/bind/verify/original/json");
        getRequest.tag(this);
        getRequest.params("phone", oldPhone).params("phoneCaptcha", code);
        // The empty braces make an anonymous subclass, which keeps CheckOldPhoneBean readable at
        // runtime through its generic superclass. RxAdapter turns the call into an Observable that
        // the caller subscribes to.
        return getRequest.getCall(new JsonConvert<CheckOldPhoneBean>() {
        }, RxAdapter.<CheckOldPhoneBean>create());

    }

    public Observable<BaseResponse> bindNewPhone(String newPhone, String code, String verifyCode) {
        GetRequest getRequest = OkGo.get("http://www.course-portal.example/cas/web/phone/bind/edit/json");
        getRequest.tag(this);
        getRequest.params("phone", newPhone).params("phoneCaptcha", code).params("verifyCode", verifyCode);
        return getRequest.getCall(new JsonConvert<BaseResponse>() {
        }, RxAdapter.<BaseResponse>create());
    }

}
