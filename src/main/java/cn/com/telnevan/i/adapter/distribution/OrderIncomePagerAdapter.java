/*
 * Supplies one DistributionIncomeOrderListFragment per title in the given array and uses those
 * titles as tab labels.
 */
package cn.com.telnevan.i.adapter.distribution;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.telnevan.i.fragment.my_account.distribution.DistributionIncomeOrderListFragment;

public class OrderIncomePagerAdapter extends FragmentPagerAdapter {

    private String[] mTeams;

    public OrderIncomePagerAdapter(FragmentManager fm, String[] teams) {
        super(fm);
        this.mTeams = teams;
    }

    @Override
    public int getCount() {
        return mTeams.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments get a one-based index: position 0 yields newInstance(1).
        return DistributionIncomeOrderListFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTeams[position];
    }
}
