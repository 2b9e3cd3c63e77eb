/*
 * Runs a two-step phone change on one screen. In the first step the entered number is the current
 * one: a code is requested for it, and checkOldPhone sends the number and code. On success the
 * server's verifyCode is kept and next resets the form for the new number. In the second step the
 * same button calls bindNewPhone with the new number, its code and the saved verifyCode, and
 * returns RESULT_OK on success. The checkOldPhone flag selects the step, and both models are
 * created in onCreate before any click can use them.
 */
package cn.com.telnevan.i.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.BaseResponse;
import cn.com.telnevan.i.bean.my_account.CheckOldPhoneBean;
import cn.com.telnevan.i.model.ModifyPhoneModel;
import cn.com.telnevan.i.model.RegisterAndBindModel;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.view.CountdownButton;

import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ModifyPhoneActivity extends BaseActivity {

    private Unbinder unbinder;
    private String TOOLBAR_TITLE = "修改绑定手机号";
    /**
     * True while the current number is being verified. next sets it to false and nothing sets it
     * back, so the screen only moves forward.
     */
    private boolean checkOldPhone = true;
    private RegisterAndBindModel registerAndBindModel = null;
    private ModifyPhoneModel modifyPhoneModel = null;
    /**
     * Token from a successful old-phone check, passed on to bindNewPhone; it stays null until that
     * check succeeds.
     */
    private String verifyCode;

    @BindView(R.id.edit_modify_phone)
    public EditText edit_modify_phone;

    @BindView(R.id.btn_verification_code)
    public CountdownButton btn_verification_code;

    @BindView(R.id.edit_verification_code)
    public EditText edit_verification_code;

    @BindView(R.id.text_view_call_service)
    public TextView text_view_call_service;

    @BindView(R.id.button_next)
    public Button button_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        setTitleAndBackspace(TOOLBAR_TITLE);
        unbinder = ButterKnife.bind(this);
        registerAndBindModel = new RegisterAndBindModel();
        modifyPhoneModel = new ModifyPhoneModel();
    }

    @OnClick(R.id.button_next)
    public void OnNextButtonClick() {
        if (checkOldPhone) {
            checkOldPhone();
        } else {
            bindNewPhone();
        }
    }

    @OnClick(R.id.btn_verification_code)
    public void OnCodeButtonClick() {
        // Only the number's format is checked here. An invalid number triggers no request, just a
        // toast.
        if (AppUtils.isPhoneLegal(edit_modify_phone.getText().toString().trim())) {
            getVerificationCode();
        } else {
            showToast("请检查手机号是否输入正确!");
        }
    }

    private void next() {
        // Resetting the countdown lets a code for the new number be requested at once instead of
        // waiting out the timer from the first step.
        if (btn_verification_code != null)
            btn_verification_code.restTime();
        edit_modify_phone.setText("");
        edit_modify_phone.setHint(R.string.str_new_phone_hint);
        edit_verification_code.setText("");
        text_view_call_service.setText("");
        button_next.setText(R.string.finish);
        // Setting the flag last switches both the next button and the code request over to the
        // second step.
        checkOldPhone = false;
    }

    private void getVerificationCode() {
        DialogUtils.showLoadingDialog(this);
        // The second argument is false for the old number and true for the new one, which tells
        // the model which kind of code to send.
        registerAndBindModel.sendMessage(edit_modify_phone.getText().toString().trim(), !checkOldPhone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        DialogUtils.disMissLoadingDialog();
                        // The countdown starts only after a successful send. The null check on the
                        // button covers a reply that arrives after ButterKnife has unbound the
                        // views.
                        if (!response.success) {
                            showToast(response.errMsg);
                        } else if (btn_verification_code != null) {
                            btn_verification_code.start();
                            showToast("验证码发送成功");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showToast("发送失败");
                        DialogUtils.disMissLoadingDialog();
                    }
                });
    }

    private void checkOldPhone() {
        DialogUtils.showLoadingDialog(this);
        modifyPhoneModel.checkOldPhone(edit_modify_phone.getText().toString().trim(),
                edit_verification_code.getText().toString().trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckOldPhoneBean>() {
                    @Override
                    public void call(CheckOldPhoneBean response) {
                        if (!response.success) {
                            showToast(response.errMsg);
                        } else {
                            verifyCode = response.verifyCode;
                            ModifyPhoneActivity.this.next();
                        }
                        // The dialog is dismissed after next has run, in both the success and
                        // failure outcomes.
                        DialogUtils.disMissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showToast("操作失败");
                        // On a failed check the countdown is reset so a new code can be requested
                        // right away.
                        if (btn_verification_code != null)
                            btn_verification_code.restTime();
                        DialogUtils.disMissLoadingDialog();
                    }
                });

    }

    private void bindNewPhone() {
        DialogUtils.showLoadingDialog(this);
        modifyPhoneModel.bindNewPhone(edit_modify_phone.getText().toString().trim(),
                edit_verification_code.getText().toString().trim(), verifyCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        DialogUtils.disMissLoadingDialog();
                        if (!response.success) {
                            showToast(response.errMsg);
                        } else {
                            showToast("修改成功");
                            // Setting RESULT_OK before finish lets the calling screen know the
                            // number was changed.
                            ModifyPhoneActivity.this.setResult(RESULT_OK);
                            ModifyPhoneActivity.this.finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showToast("操作失败");
                        DialogUtils.disMissLoadingDialog();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
