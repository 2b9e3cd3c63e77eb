package cn.com.telnevan.i.activity.account.order;

import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.fragment.my_account.OrderListFragment;

/**
 * 我的订单: hosts OrderListFragment; an order's details are started on top of it.
 */
public class OrderFormActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        // After recreation the list is restored from saved state, so it is only added once.
        if (savedInstanceState == null) {
            // layout_empty supplies the frame_layout_empty container that the list is loaded into.
            loadRootFragment(R.id.frame_layout_empty, OrderListFragment.newInstance());
        }
    }
}
