/*
 * Backs a two-page pager in which each position maps to one fragment, created on first request and
 * then kept in a field. The tab titles come from the mTab array, whose length also sets the page
 * count.
 */
package cn.com.telnevan.i.adapter.my_account;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.fragment.my_account.DiscountFragment;
import cn.com.telnevan.i.fragment.my_account.LearnCardFragment;

public class LearnCardAndDiscountFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTab = {"学习卡", "优惠券"};
    private LearnCardFragment learnCardFragment;
    private DiscountFragment discountFragment;


    public LearnCardAndDiscountFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null, and getPageTitle would index past mTab for
        // them. With getCount at 2, the pager only asks for 0 and 1.
        BaseBackFragment fragment = null;
        if (position==0){
            if (learnCardFragment==null)
                learnCardFragment = LearnCardFragment.newInstance();
            fragment = learnCardFragment;
        }else if (position==1){
            if (discountFragment ==null)
                discountFragment = DiscountFragment.newInstance();
            fragment = discountFragment;
        }

        return fragment;
    }


    @Override
    public int getCount() {
        return mTab.length;
    }

    /*
    * 设置标题
    * */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTab[position];
    }
}
