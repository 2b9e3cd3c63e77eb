/*
 * Hosts the phone-binding fragment in an empty layout and reacts to its two callbacks. On submit
 * it reloads the user profile. Success posts a LoginEvent on the RxBus, returns RESULT_OK and
 * closes, while failure only shows a toast. Pressing back, from either the fragment or the system
 * key, logs the user out and opens the login-or-register screen rather than simply leaving.
 */
package cn.com.telnevan.i.activity.account;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.event.LoginEvent;
import cn.com.telnevan.i.fragment.login_register.BindPhoneFragment;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.login.LogoutUtils;
import cn.com.telnevan.i.utils.RxBus;

/**
 * @description 用于绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        BindPhoneFragment fragment = BindPhoneFragment.newInstance("绑定安全手机");
        fragment.setCallback(new BindPhoneFragment.BindPhoneFragmentCallback() {
            /**
             * 当点击提交绑定时 刷新用户信息已获取用户手机号码 判断流程是否结束
             */
            @Override
            public void onSubmit() {
                // The profile is fetched again so the freshly bound phone number is known. newUser
                // is left empty, so that outcome keeps the screen open with no message.
                LoginUtil.getUserInfo(new LoginUtil.LoginCallback() {
                    @Override
                    public void loginSuccess() {
                        RxBus.getDefault().post(new LoginEvent(true));
                        BindPhoneActivity.this.setResult(RESULT_OK);
                        BindPhoneActivity.this.finish();
                    }

                    @Override
                    public void newUser() {
                    }

                    @Override
                    public void loginFailed() {
                        showToast("刷新用户信息失败,请重启应用");
                    }
                });
            }

            /**
             * 当点击返回键时
             */
            @Override
            public void onBack() {
                BindPhoneActivity.this.onBack();
            }
        });
        loadRootFragment(R.id.frame_layout_empty, fragment);
    }

    /**
     * System back goes through the same logout path as the fragment's back, so leaving this screen
     * by either route ends the session.
     */
    @Override
    public void onBackPressedSupport() {
        // 当点击系统返回
        onBack();
    }

    /**
     * 注销登录并跳转登录页面
     */
    private void onBack() {
        new LogoutUtils().logout(new LogoutUtils.LogoutCallback() {
            @Override
            public void onLogout() {
                startActivity(new Intent(BindPhoneActivity.this, LoginOrRegisterActivity.class));
                // finish runs only inside the logout callback, so the screen stays open until
                // logout reports completion.
                finish();
            }
        });
    }
}
