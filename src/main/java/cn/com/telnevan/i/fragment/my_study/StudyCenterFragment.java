/*
 * Hosts the study center: a ViewPager of four list pages linked to a TabLayout, with titles taken
 * from names. The first two pages are ClassListFragment2 instances for the full and the major
 * class lists, the other two ClassListFragment instances with types "1" and "5". A StudyEvent on
 * RxBus switches the pager to its pageIndex; that subscription is keyed by this fragment and
 * removed in onDestroyView.
 */
package cn.com.telnevan.i.fragment.my_study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.event.StudyEvent;
import cn.com.telnevan.i.utils.RxBus;

import com.google.android.material.tabs.TabLayout;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class StudyCenterFragment extends BaseFragment {
    /**
     * Page titles, and also the page count: getCount returns this array's length, 4.
     */
    private String[] names = {"全部", "专业", "视频", "刷题",};

    private TabLayout tab;
    private ViewPager viewpager;
    private ClassListFragment2 mClassFragmentAll;
    private ClassListFragment2 mClassFragment;
    private ClassListFragment mClassFragment2;
    private ClassListFragment mClassFragment3;

    public static StudyCenterFragment newInstance() {
        Bundle args = new Bundle();
        StudyCenterFragment fragment = new StudyCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_center, container, false);
        bindView(view);
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are dropped before the view goes, so no StudyEvent reaches a pager that is
        // being destroyed.
        RxBus.getDefault().unSubscribe(this);
        super.onDestroyView();
    }

    private void initView() {
        tab.addTab(tab.newTab());
        tab.addTab(tab.newTab());
        tab.addTab(tab.newTab());
        tab.addTab(tab.newTab());
        tab.addTab(tab.newTab());
        viewpager.setAdapter(new FragmentAdapter(getChildFragmentManager()));

        // setupWithViewPager rebuilds the tab strip from the adapter's count and page titles.
        tab.setupWithViewPager(viewpager);

        // Held in fields so getItem returns these same instances; "0" selects the full list and
        // "2" the major list in ClassListFragment2.
        mClassFragmentAll = ClassListFragment2.newInstance("0");
        mClassFragment = ClassListFragment2.newInstance("2");
        mClassFragment2 = ClassListFragment.newInstance("1");
        mClassFragment3 = ClassListFragment.newInstance("5");
    }

    private void initEvent() {
        Subscription subscribe = RxBus.getDefault().toObserverable(StudyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StudyEvent>() {
                    @Override
                    public void call(StudyEvent studyEvent) {
                        // ViewPager clamps an index outside 0 to 3 to the nearest existing page.
                        viewpager.setCurrentItem(studyEvent.pageIndex);
                    }
                });
        RxBus.getDefault().addSubscription(this, subscribe);
    }

    private void bindView(View view) {
        tab = (TabLayout) view.findViewById(R.id.tab);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);

    }

    public class FragmentAdapter extends FragmentPagerAdapter {


        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 map to the four fields in order, and getCount allows no others, so
            // default is not reached by the pager.
            switch (position) {
                case 0:
                    return mClassFragmentAll;
                case 1:
                    return mClassFragment;
                case 2:
                    return mClassFragment2;
                case 3:
                    return mClassFragment3;
                default:
                    return null;
            }

        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes names directly, so positions must stay below its length of 4.
            return names[position];
        }
    }
}
