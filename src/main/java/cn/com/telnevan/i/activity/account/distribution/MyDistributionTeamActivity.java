/*
 * Shows the user's distribution team as three tabs bound to a ViewPager. The pager adapter gets
 * the fixed team labels, and the TabLayout is linked to the pager so that switching tabs and
 * swiping stay in sync. onDestroy removes the tabs and child views before the activity goes away.
 */
package cn.com.telnevan.i.activity.account.distribution;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.distribution.MyDistributionTeamPagerAdapter;
import cn.com.telnevan.i.base.BaseActivity;

import com.google.android.material.tabs.TabLayout;

/**
 * @description 我的团队
 */
public class MyDistributionTeamActivity extends BaseActivity {

    private TabLayout tab;
    private ViewPager viewPager;
    /**
     * Fixed labels, one page per entry; their count sets both the number of pages and the
     * offscreen limit.
     */
    private static String[] mTeams = {"龙族一团", "龙族二团", "龙族三团"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_team);
        bindView(getWindow().getDecorView());
        setTitleAndBackspace(getString(R.string.my_team));

        int size = mTeams.length;
        // setupWithViewPager below rebuilds the tabs from the pager adapter, so the final tab set
        // comes from the adapter.
        for (int i = 0; i < size; i++) {
            tab.addTab(tab.newTab());
        }
        viewPager.setAdapter(new MyDistributionTeamPagerAdapter(getSupportFragmentManager(),mTeams));
        // A limit equal to the page count keeps every team page alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(mTeams.length);
        tab.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        if (tab != null) {
            tab.removeAllTabs();
            tab.removeAllViews();
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        super.onDestroy();
    }

    private void bindView(View view) {
        tab = (TabLayout) view.findViewById(R.id.tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    }
}
