/*
 * Hosts LoginFragment as the root fragment of an empty layout with a transparent background. On
 * API 23 and above, it clears needSetStatusBar and makes the window transparent before
 * super.onCreate runs, so the flag is already set when the base class's onCreate executes.
 */
package cn.com.telnevan.newpage.login;

import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.fragment.login_register.LoginFragment;
import cn.com.telnevan.i.utils.StatusBarUtil;

public class OtherLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 23){
            needSetStatusBar = false;
            StatusBarUtil.setTransparentForWindow(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        FrameLayout frameLayout = findViewById(R.id.frame_layout_empty);
        // 0x00000000 is fully transparent ARGB, so the window behind the container shows through.
        frameLayout.setBackgroundColor(0x00000000);
        loadRootFragment(R.id.frame_layout_empty, LoginFragment.newInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
