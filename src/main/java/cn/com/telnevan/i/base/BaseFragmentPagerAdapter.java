/*
 * Feeds fixed fragments and their tab titles to a view pager, pairing both lists by position.
 */
package cn.com.telnevan.i.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fixed fragments, each with its tab title.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;
    private final List<? extends Fragment> mFragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, String[] titles, List<? extends Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or this throws
        // ArrayIndexOutOfBoundsException for the extra pages.
        return mTitles[position];
    }
}
