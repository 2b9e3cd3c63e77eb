/*
 * One fragment serves both registration and password retrieval, and the int argument under
 * REGISTER_OR_RETRIEVE_KEY picks the mode: 0 means register, any other value means retrieve.
 * onCreateView binds the views through ButterKnife, then initView sets the title, password hint
 * and agreement row for the mode, and initEvent attaches the listeners for that mode plus the
 * shared customer-service and verification-code buttons. Both submit paths validate the form with
 * checkDataInfo before calling RegisterAndBindModel, and they handle results on the main thread,
 * toasting the outcome and popping back on success. The model field is created in initView, so
 * initView must run before any listener can fire.
 */
package cn.com.telnevan.i.fragment.login_register;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.BaseResponse;
import cn.com.telnevan.i.fragment.my_account.RegisterRuleFragment;
import cn.com.telnevan.i.model.RegisterAndBindModel;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.view.CountdownButton;

import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * <p>
 * 将注册和找回密码的Fragment写在一起,有些ui上的区别通过传入的type区分
 */
public class RegisterOrRetrieveFragment extends BaseBackFragment {
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.edit_password)
    public EditText edit_password;//密码
    @BindView(R.id.edit_password_confirm)
    public EditText edit_password_confirm;//确认密码
    @BindView(R.id.edit_phone)
    public EditText edit_phone;//手机号
    @BindView(R.id.edit_verification_code)
    public EditText edit_verification_code;
    @BindView(R.id.text_view_call_service)
    public TextView text_view_call_service;//联系客服
    /**
     * Only the register flow attaches a listener to this box; retrieve mode hides its row and
     * never reads it.
     */
    @BindView(R.id.check_box_register)
    public CheckBox check_box_register;
    @BindView(R.id.button_register)
    public Button button_register;//注册按钮
    @BindView(R.id.button_agreement)
    public Button button_agreement;//跳转到注册协议界面
    @BindView(R.id.btn_verification_code)
    public CountdownButton btn_verification_code;//发送验证码的按钮
    @BindView(R.id.layout_check_agreement)
    public LinearLayout layout_check_agreement;//同意协议的layout
    /**
     * Root view inflated in onCreateView; it is stored here and also returned to the framework.
     */
    private View mView;
    /**
     * Created in initView; sendMessage, register and findPassword all go through this instance.
     */
    private RegisterAndBindModel model;
    private final static String REGISTER_OR_RETRIEVE_KEY = "RegisterOrRetrieveType";//0是注册,其他是找回密码

    /**
     * The mode is stored in the arguments Bundle, which the framework restores when it recreates
     * the fragment; e.g. newInstance(0) opens registration and newInstance(1) opens retrieval.
     */
    public static RegisterOrRetrieveFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(REGISTER_OR_RETRIEVE_KEY, type);
        RegisterOrRetrieveFragment fragment = new RegisterOrRetrieveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_register, container, false);
        // Binding must come before initView and initEvent, because both dereference the annotated
        // view fields, which stay null until bound.
        ButterKnife.bind(this, mView);
        initView();
        initEvent();
        return mView;
    }

    private void initView() {
        adapterToolbar(appbar);
        model = new RegisterAndBindModel();
        // Bundle.getInt returns 0 for an absent key, so arguments without the key select
        // registration.
        if (getArguments().getInt(REGISTER_OR_RETRIEVE_KEY) == 0) {
            //注册模式
            initRegisterView();
        } else {
            //找回密码模式
            initRetrieveView();
        }
        // The cursor starts at the beginning of the phone field, the first field checkDataInfo
        // validates in both modes.
        edit_phone.requestFocus();
        edit_phone.setSelection(0);
        // For any non-zero mode the agreement row ends up hidden, the same state initRetrieveView
        // sets.
        if (getArguments().getInt(REGISTER_OR_RETRIEVE_KEY) != 0) {
            layout_check_agreement.setVisibility(View.GONE);
        }
    }

    //找回密码页面
    private void initRetrieveView() {
        // Retrieval shows a new-password hint and no agreement row, because only the register flow
        // uses the checkbox.
        initToolbarNav(toolbar, getString(R.string.retrieve));
        layout_check_agreement.setVisibility(View.GONE);
        edit_password.setHint(getString(R.string.str_login_new_pwd_hint));
    }

    //注册页面
    private void initRegisterView() {
        // The agreement row is shown because its checkbox is what makes the register button
        // visible in this mode.
        initToolbarNav(toolbar, getString(R.string.register));
        layout_check_agreement.setVisibility(View.VISIBLE);
        edit_password.setHint(getString(R.string.str_login_pwd_hint));
    }

    private void initEvent() {
        if (getArguments().getInt(REGISTER_OR_RETRIEVE_KEY) == 0) {
            //注册模式
            initRegisterEvent();
        } else {
            //找回模式
            initRetrieveEvent();
        }
        // Shared by both modes: hands the hosting activity to the application-wide
        // customer-service call.
        text_view_call_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().callService(getActivity());
            }
        });
        //验证码
        btn_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is validated locally before any request; sendMessage gets true in
                // register mode and false otherwise.
                if (AppUtils.isPhoneLegal(edit_phone.getText().toString().trim())) {
                    model.sendMessage(edit_phone.getText().toString().trim(),
                            getArguments().getInt(REGISTER_OR_RETRIEVE_KEY) == 0).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse baseResponse) {
                            // A failed response only toasts the server message; on success the
                            // countdown starts only if the button field is still bound, since the
                            // binding's unbind sets it to null.
                            if (!baseResponse.success) {
                                showToast(baseResponse.errMsg);
                            } else {
                                if (btn_verification_code != null) {
                                    showToast("验证码发送成功");
                                    btn_verification_code.start();
                                }
                            }
                            closeLoading();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors from the stream get a generic toast and the countdown does
                            // not start, so the button can be tapped again.
                            throwable.printStackTrace();
                            showToast("发送失败");
                        }
                    });
                } else {
                    showToast("请检查手机号是否输入正确!");
                }

            }
        });
    }

    private void initRetrieveEvent() {
        button_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless checkDataInfo passes; that method itself toasts the first
                // check that failed.
                if (checkDataInfo()) {
                    model.findPassword(edit_phone.getText().toString().trim(), edit_password.getText().toString().trim(),
                            edit_password_confirm.getText().toString().trim(), edit_verification_code.getText().toString().trim()).
                            doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    showLoading();
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse baseResponse) {
                            closeLoading();
                            // On failure the form stays as it is so the user can correct it; on
                            // success the fragment pops back to the previous screen.
                            if (!baseResponse.success) {
                                showToast(baseResponse.errMsg);
                            } else {
                                showToast("找回成功");
                                pop();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            showToast("找回失败");
                            closeLoading();
                        }
                    });
                }
            }
        });
    }

    private void initRegisterEvent() {
        // The register button is visible only while the agreement box is checked, so a submission
        // can only come after the box is ticked.
        check_box_register.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    button_register.setVisibility(View.VISIBLE);
                } else {
                    button_register.setVisibility(View.GONE);
                }
            }
        });
        button_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkDataInfo()) {
                    // The arguments go in the same order as findPassword: phone, password,
                    // confirmation and code, all trimmed.
                    model.register(edit_phone.getText().toString().trim(), edit_password.getText().toString().trim(),
                            edit_password_confirm.getText().toString().trim(), edit_verification_code.getText().toString().trim()).
                            doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    showLoading();
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse baseResponse) {
                            closeLoading();
                            if (!baseResponse.success) {
                                showToast(baseResponse.errMsg);
                            } else {
                                showToast("注册成功");
                                pop();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            showToast("注册失败");
                            closeLoading();
                        }
                    });
                }
            }
        });
        button_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes the agreement screen on top of this fragment, leaving the filled-in form
                // underneath.
                start(RegisterRuleFragment.newInstance());
            }
        });
    }

    //检查信息是否符合
    private boolean checkDataInfo() {
        // The checks run in order and stop at the first failure, so only one toast appears, and
        // result stays false unless every check passes. Example: valid phone, code "123", password
        // "abcd" stops at the length check (4 < 5), and the confirmation is never examined.
        boolean result = false;
        if (!AppUtils.isPhoneLegal(edit_phone.getText().toString().trim())) {
            showToast("请检查手机号是否输入正确!");
        } else if (TextUtils.isEmpty(edit_verification_code.getText().toString().trim())) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(edit_password.getText().toString().trim()) ||
                edit_password.getText().toString().trim().length() < 5) {
            // Length counts trimmed characters: "  abcd  " trims to 4 and is rejected; these
            // trimmed values are also what the model calls receive.
            showToast("请输入密码并且位数不得少于5");
        } else if (TextUtils.isEmpty(edit_password_confirm.getText().toString().trim()) ||
                edit_password_confirm.getText().toString().trim().length() < 5) {
            // The confirmation has its own length check, so a short confirmation is reported
            // before any mismatch.
            showToast("请输入确认密码且位数不得少于5");
        } else if (!edit_password_confirm.getText().toString().trim().equals(edit_password.getText().toString().trim())) {
            //两次密码输入不一样
            showToast("两次密码输入不一致");
        } else {
            result = true;
        }
        return result;
    }

}
