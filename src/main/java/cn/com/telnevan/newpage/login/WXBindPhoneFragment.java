/*
 * Lets a user bind a phone number to their account in two requests: one asks the server to text a
 * verification code, and the other sends the phone, the code and the stored user id. On success it
 * stores the returned token, GuId and Id. onCreateView inflates the layout and calls initView,
 * which fills the view fields and wires every click handler, so the handlers rely on that order. A
 * successful bind is posted on RxBus as a login event and a bind event. The host activity then
 * finishes with RESULT_OK. The back button calls BaseApplication clearInfo before leaving.
 */
package cn.com.telnevan.newpage.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.AuthToken;
import cn.com.telnevan.i.bean.BaseResponse;
import cn.com.telnevan.i.event.LoginEvent;
import cn.com.telnevan.i.event.WxBindEvent;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.okhttp.JsonConvert;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.MD5Utils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.CountdownButton;

import com.lzy.okgo.OkGo;
import com.lzy.okrx.RxAdapter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class WXBindPhoneFragment extends BaseBackFragment {
    private EditText edit_login_phone, edit_verification_code;
    private CountdownButton btn_verification_code;
    /**
     * Root view kept from onCreateView so initView can look up its children; it stays null until
     * the view is inflated.
     */
    private View mView;

    /**
     * Arguments are an empty Bundle; nothing in this class reads getArguments.
     */
    public static WXBindPhoneFragment newInstance() {
        Bundle bundle = new Bundle();
        WXBindPhoneFragment fragment = new WXBindPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_wxbindphone, container, false);
        initView();
        return mView;
    }

    private void initView() {
        edit_login_phone = (EditText) mView.findViewById(R.id.edit_login_phone);
        edit_verification_code = (EditText) mView.findViewById(R.id.edit_verification_code);
        btn_verification_code = (CountdownButton) mView.findViewById(R.id.btn_verification_code);

        // Back always calls clearInfo first. It then finishes the activity when hosted by
        // WXBindPhoneActivity and otherwise calls pop() to leave this fragment.
        mView.findViewById(R.id.iv_back).setOnClickListener(v -> {
            BaseApplication.getInstance().clearInfo();
            if (getActivity() instanceof WXBindPhoneActivity) {
                getActivity().finish();
            } else {
                pop();
            }
        });

        btn_verification_code.setOnClickListener(v -> getVerificationCode());

        mView.findViewById(R.id.btn_login).setOnClickListener(v -> bindPhone());
    }

    /**
     * Checks the phone with AppUtils.isPhoneLegal, then posts phone, time, code and type "1" as
     * JSON and shows a loading dialog until a reply or an error arrives. A successful reply starts
     * the countdown on the button. An error resets it through restTime.
     */
    public void getVerificationCode() {
        String phone = edit_login_phone.getText().toString().trim();
        // Milliseconds since the epoch as a decimal string; this one string is both hashed into
        // code and sent as time, so the two always match.
        String time = System.currentTimeMillis() + "";
        // request signature: MD5 of timestamp, salt and phone number
        String code = MD5Utils.encodeMD5String(time + "YOUR_SMS_SALT" + phone);
        if (!AppUtils.isPhoneLegal(phone)) {
            showToast("请检查手机号是否输入正确!");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("time", time);
        params.put("code", code);
        params.put("type", "1");
        JSONObject jsonObject = new JSONObject(params);
        // getCall with RxAdapter turns the POST into an Observable whose items are BaseResponse
        // objects; nothing is sent until subscribe is called below.
        Observable<BaseResponse> baseResponseObservable = OkGo.<BaseResponse>post("https://api.learnsite.example/BaseUser/Login/GetValidityCode2")
                .upJson(jsonObject.toString())
                .getCall(
                        new JsonConvert<BaseResponse>() {
                        }
                        , RxAdapter.create()
                );

        DialogUtils.showLoadingDialog(getContext());
        // Results are moved to the main thread because both handlers touch views, dialogs and
        // toasts.
        baseResponseObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    DialogUtils.disMissLoadingDialog();
                    // On failure the server's Msg is shown; when Msg is null or empty, the
                    // error_get_phone_code_late string resource is shown instead.
                    if (!response.Success) {
                        if (TextUtils.isEmpty(response.Msg)) {
                            showToast(getString(R.string.error_get_phone_code_late));
                        } else {
                            showToast(response.Msg);
                        }
                    } else {
                        // The button field is checked for null before the countdown starts and the
                        // success toast is shown.
                        if (btn_verification_code != null) {
                            btn_verification_code.start();
                            showToast("验证码发送成功");
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    showToast("发送失败");
                    DialogUtils.disMissLoadingDialog();
                    // Resetting the countdown on error lets the user press the button again
                    // straight away.
                    if (btn_verification_code != null) {
                        btn_verification_code.restTime();
                    }
                });
    }

    /**
     * Only checks that phone and captcha are non-empty; unlike getVerificationCode, it does not
     * call isPhoneLegal.
     */
    private void bindPhone() {
        String phone = edit_login_phone.getText().toString().trim();
        String captcha = edit_verification_code.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }

        // The dialog opened here is dismissed in both onSuccess and onError.
        DialogUtils.showLoadingDialog(getActivity());
        Map<String, Object> params = new HashMap<>();
        // The user id is read from EduSharedPreferences, so a user id must already be stored for
        // the current user.
        params.put("userId", EduSharedPreferences.getUserId());
        params.put("phone", phone);
        params.put("captcha", captcha);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<AuthToken>post("https://api.learnsite.example/BaseUser/Login/BindMobileNumber")
                .upJson(jsonObject.toString())
                .execute(new JsonCallback<AuthToken>(AuthToken.class) {
                    @Override
                    public void onSuccess(AuthToken authToken, Call call, Response response) {
                        // Every reply that reaches onSuccess clears all cookies in OkGo's cookie
                        // store, including replies where Success is false.
                        OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
                        DialogUtils.disMissLoadingDialog();
                        // The phone is saved as login info with an empty second value before
                        // Success is checked, so it is stored whether or not the bind succeeds.
                        EduSharedPreferences.saveLoginInfo(phone, "");
                        if (authToken.Success) {
                            // The token, GuId and user Id from Data replace the stored values
                            // before the events are posted, so subscribers that read the
                            // preferences see the new session.
                            EduSharedPreferences.saveToken(authToken.Data.UserToken);
                            EduSharedPreferences.saveGuId(authToken.Data.GuId);
                            EduSharedPreferences.saveUserId(authToken.Data.Id);
                            RxBus.getDefault().post(new LoginEvent(true));
                            RxBus.getDefault().post(new WxBindEvent());
                            ToastUtils.showToastInUIQueue("登录成功!");
                            // getActivity can be null if the fragment was detached before the
                            // reply arrived; in that case no result is set.
                            if (getActivity() != null) {
                                Intent intent = new Intent();
                                intent.putExtra("bind_success", true);
                                intent.putExtra("phone", phone);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                        } else {
                            showToast(authToken.Msg);
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // super.onError runs first; the dialog is then dismissed and the
                        // exception's message is shown.
                        super.onError(call, response, e);
                        DialogUtils.disMissLoadingDialog();
                        showToast(e.getMessage());
                    }
                });
    }

}
