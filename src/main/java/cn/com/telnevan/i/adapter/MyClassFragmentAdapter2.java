/*
 * One ExamListFragment2 page per NewMainListBean, titled by its TypeName, with that group's Infos
 * as the page's data.
 */
package cn.com.telnevan.i.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.telnevan.i.activity.newpage.bean.NewMainListBean;
import cn.com.telnevan.i.fragment.my_study.child.ExamListFragment2;

import java.util.List;

/**
 * One ExamListFragment2 page per NewMainListBean, titled by its TypeName.
 */
public class MyClassFragmentAdapter2 extends FragmentPagerAdapter {
    /**
     * Kept as given; count and titles read it live.
     */
    private List<NewMainListBean> list;

    public MyClassFragmentAdapter2(FragmentManager fm, List<NewMainListBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return builderFragment(list.get(position));
    }

    /**
     * Only the group's Infos reach the fragment.
     */
    private Fragment builderFragment(NewMainListBean module) {
        return ExamListFragment2.newInstance(module.Infos);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).TypeName;
    }

}
