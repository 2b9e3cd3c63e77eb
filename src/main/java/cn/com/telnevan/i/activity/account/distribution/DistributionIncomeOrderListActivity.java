/*
 * Shows order income in three tabs, one per label in mTeams, with OrderIncomePagerAdapter
 * supplying the pages from the same array and the TabLayout bound to the ViewPager.
 */
package cn.com.telnevan.i.activity.account.distribution;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.distribution.OrderIncomePagerAdapter;
import cn.com.telnevan.i.base.BaseActivity;

import com.google.android.material.tabs.TabLayout;

public class DistributionIncomeOrderListActivity extends BaseActivity {

    private TabLayout tab;
    private ViewPager viewPager;

    private static String[] mTeams=new String[]{"一级订单","二级订单","三级订单"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_income);
        // bindView must run before the tab loop and adapter setup below, since both fields stay
        // null until it does.
        bindView(getWindow().getDecorView());
        setTitleAndBackspace(getString(R.string.my_order_income));

        for (int i = 0, len1 = mTeams.length; i < len1; i++) {
            tab.addTab(tab.newTab());
        }

        viewPager.setAdapter(new OrderIncomePagerAdapter(getSupportFragmentManager(),mTeams));

        // With the limit equal to the page count (3), every page stays in memory once created and
        // is not rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(mTeams.length);

        tab.setupWithViewPager(viewPager);
    }


    /**
     * 绑定View
     */
    private void bindView(View view) {
        tab = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewPager);
    }
}
