/*
 * Shows a back-navigable screen where the user enters a phone number and an SMS code, asks the
 * model to send a code, and then submits the bind request. `newInstance` stores the toolbar title
 * in the arguments, and `init` reads it back after ButterKnife has bound the views. The outcome
 * leaves the fragment only through the optional `BindPhoneFragmentCallback`. Success calls
 * `onSubmit`, and a back press calls `onBack`. If no callback was set, both are silently ignored.
 * Views are bound in `onCreateView` and released in `onDestroyView`.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.BaseResponse;
import cn.com.telnevan.i.listener.OnBackListener;
import cn.com.telnevan.i.model.RegisterAndBindModel;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.view.CountdownButton;

import com.rey.material.widget.EditText;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class BindPhoneFragment extends BaseBackFragment {
    /**
     * Argument key shared by `newInstance`, which writes the title, and `init`, which reads it.
     */
    private static final String TITLE_KEY = "title";
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.edit_bind_phone)
    public EditText edit_bind_phone;
    @BindView(R.id.edit_verification_code)
    public EditText edit_verification_code;
    @BindView(R.id.btn_verification_code)
    public CountdownButton btn_verification_code;
    private Unbinder unbinder;
    /**
     * Created fresh in `init`, so each new view gets its own model instance.
     */
    private RegisterAndBindModel mMode;
    /**
     * May stay null. Every use checks it first, so bind success and back presses then have no
     * effect outside the fragment.
     */
    private BindPhoneFragmentCallback mCallback;

    /**
     * The fragment needs to be built here. `init` calls `getArguments().getString`, which throws a
     * NullPointerException if no arguments bundle was set.
     */
    public static BindPhoneFragment newInstance(String title) {

        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bind_phone, container, false);
        // Binding has to come before `init`, because `init` passes the bound `toolbar` and
        // `appbar` to the base class helpers.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        mMode = new RegisterAndBindModel();
        initToolbarNav(toolbar, getArguments().getString(TITLE_KEY));
        adapterToolbar(appbar);
        // A back press is turned into `mCallback.onBack()` so the host decides where to navigate.
        setBackCallback(new OnBackListener() {
            @Override
            public void onBackListener() {
                if (mCallback != null) {
                    mCallback.onBack();
                }
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        String phone = edit_bind_phone.getText().toString().trim();
        String phoneCaptcha = edit_verification_code.getText().toString().trim();
        // The checks run in order: phone format first, then a non-empty code. The first failure
        // shows a toast and returns before any network call is made.
        if (!AppUtils.isPhoneLegal(phone)){
            showToast("请检查手机号是否输入正确!");
            return;
        }
        if (TextUtils.isEmpty(phoneCaptcha)){
            showToast("请输入验证码");
            return;
        }

        // `showLoading` runs in `doOnSubscribe`, at the moment `subscribe` is called. Results are
        // observed on the main thread so the toasts, callback and `closeLoading` touch the UI
        // there.
        mMode.bindPhone(phone, phoneCaptcha)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        // When the response's `success` flag is false, the server's `errMsg` is
                        // shown. When it is true, the host is notified. The loading indicator is
                        // closed in both branches.
                        if (!response.success){
                            showToast(response.errMsg);
                        }else{
                            if (mCallback != null) {
                                mCallback.onSubmit();
                            }
                        }
                        closeLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a stream error the stack trace is printed, loading is closed, and a
                        // generic failure toast is shown.
                        throwable.printStackTrace();
                        closeLoading();
                        showToast("绑定失败");
                    }
                });

    }

    @OnClick(R.id.btn_verification_code)
    public void onGetMessage() {
        // The number is checked before any request. An invalid number only shows a toast and sends
        // nothing.
        if (AppUtils.isPhoneLegal(edit_bind_phone.getText().toString().trim())){
            mMode.sendMessage(edit_bind_phone.getText().toString().trim(), true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse response) {
                            // The `else` binds to the following null check. So on success the
                            // toast appears and the countdown starts only while the button field
                            // is still bound; ButterKnife's unbind clears bound fields once the
                            // view is destroyed.
                            if (!response.success)
                                showToast(response.errMsg);
                            else
                            if (btn_verification_code != null) {
                                showToast("验证码发送成功");
                                btn_verification_code.start();
                            }
                            closeLoading();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            showToast("发送失败");
                        }
                    });
        }else{
            showToast("请检查手机号是否输入正确!");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in `onCreateView`. Each `onCreateView` call creates a new
        // unbinder, so each view is unbound once.
        unbinder.unbind();
    }

    /**
     * Implemented by the host: `onSubmit` after the server accepts the bind, and `onBack` when the
     * back listener fires.
     */
    public interface BindPhoneFragmentCallback {
        void onSubmit();

        void onBack();
    }

    public void setCallback(BindPhoneFragmentCallback callback) {
        mCallback = callback;
    }
}
