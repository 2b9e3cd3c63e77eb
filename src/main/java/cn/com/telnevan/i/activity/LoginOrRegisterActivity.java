/*
 * Picks one fragment for an empty frame from the "data" extra: the register fragment pushed onto
 * the back stack, or the login fragment as root through loadRootFragment.
 */
package cn.com.telnevan.i.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.fragment.login_register.RegisterOrRetrieveFragment;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.newpage.login.NewLoginFragment;

/**
 * 登录/注册入口:默认显示登录页,intent 带 data=true 时直接打开注册页;
 * 带 LOGIN_MESSAGE 时先提示该消息(如在其他设备上登录)。登录成功后以 RESULT_OK 结束。
 */
public class LoginOrRegisterActivity extends BaseActivity {

    public static final String LOGIN_MESSAGE = "login_message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        String message = getIntent().getStringExtra(LOGIN_MESSAGE);
        // Read from the intent, so the toast shows again on every recreation.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToastLong(message);
        }
        if (getIntent().getBooleanExtra("data", false)) {
            // 注册页在返回栈上: 它的 pop()(注册成功、返回键)弹出后关闭本页,回到打开本页的页面
            getSupportFragmentManager().addOnBackStackChangedListener(() -> {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
            });
        }
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("data", false)) {
                // addToBackStack lets the listener above see the count drop to zero when this page
                // is popped.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.frame_layout_empty, RegisterOrRetrieveFragment.newInstance(0), RegisterOrRetrieveFragment.class.getName())
                        .addToBackStack(null)
                        .commit();
            } else {
                loadRootFragment(R.id.frame_layout_empty, NewLoginFragment.newInstance());
            }
        }
    }
}
