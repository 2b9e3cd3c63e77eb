/*
 * Puts DiscountFragment as the root of an empty frame laid out with setContentViewNewStatusBar.
 */
package cn.com.telnevan.i.activity.account;

import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.fragment.my_account.DiscountFragment;

/**
 * 优惠券: 承载 DiscountFragment
 */
public class DiscountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNewStatusBar(R.layout.layout_empty);
        // Only on first creation; after recreation the restored fragment is reused instead of
        // adding another.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.frame_layout_empty, DiscountFragment.newInstance());
        }
    }
}
