/*
 * Builds one MyDistributionTeamFragment per tab title. The tab count comes from the titles array,
 * and each fragment receives a one-based index.
 */
package cn.com.telnevan.i.adapter.distribution;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.telnevan.i.fragment.my_account.distribution.MyDistributionTeamFragment;

/**
 * Describe 我的团队页面TabLayout适配器
 */

public class MyDistributionTeamPagerAdapter extends FragmentPagerAdapter {

    String[] mTeams;

    public MyDistributionTeamPagerAdapter(FragmentManager fm, String[] teams) {
        super(fm);
        this.mTeams = teams;
    }


    @Override
    public int getCount() {
        return mTeams.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The index is position plus one, so the first tab gets 1 and the second gets 2.
        return MyDistributionTeamFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTeams[position];
    }
}
