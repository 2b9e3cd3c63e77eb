/*
 * Hosts WXBindPhoneFragment in an empty, transparent layout. NewLoginFragment launches it for the
 * newUser outcome, and a RESULT_OK from it finishes the login host. The status-bar flag is set
 * before super.onCreate, as in OtherLoginActivity.
 */
package cn.com.telnevan.newpage.login;

import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.utils.StatusBarUtil;

public class WXBindPhoneActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 23){
            needSetStatusBar = false;
            StatusBarUtil.setTransparentForWindow(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        FrameLayout frameLayout = findViewById(R.id.frame_layout_empty);
        // Fully transparent ARGB, so only the fragment's own views are drawn.
        frameLayout.setBackgroundColor(0x00000000);
        loadRootFragment(R.id.frame_layout_empty, WXBindPhoneFragment.newInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
