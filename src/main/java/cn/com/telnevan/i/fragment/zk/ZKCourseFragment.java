/*
 * Hosts two course tabs in a ViewPager under a toolbar whose title shows the current subject name.
 * The title is set once in initView and again on every SubjectChangeEvent from RxBus. That
 * subscription is registered under this fragment, so onDestroyView can drop it together with the
 * view bindings. Tab titles and the page count both come from tabName, and the pager adapter
 * builds ZKCourseClassFragment for page 0 and ZKCourseSubjectFragment for page 1.
 */
package cn.com.telnevan.i.fragment.zk;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.base.BaseLazyMainFragment;
import cn.com.telnevan.i.event.SubjectChangeEvent;
import cn.com.telnevan.i.utils.CatcheUtils;
import cn.com.telnevan.i.utils.RxBus;

import rx.Subscription;
import rx.functions.Action1;

public class ZKCourseFragment extends BaseLazyMainFragment {

    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbar_title;
    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    //UI
    private Unbinder unbinder;
    /**
     * Its length is the page count, so adding a tab here needs a matching case in getItem.
     */
    private String[] tabName = new String[]{"热门班型", "相关课程"};

    public ZKCourseFragment() {
        // Required empty public constructor
    }

    public static ZKCourseFragment newInstance() {
        Bundle args = new Bundle();
        ZKCourseFragment fragment = new ZKCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_course, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        // Drops the subscriptions added under this fragment, so a SubjectChangeEvent no longer
        // reaches the destroyed view.
        RxBus.getDefault().unSubscribe(this);
    }

    private void initView() {
        adapterToolbar(appbar);
        // The null check inside the callback covers events that arrive after the bindings are
        // cleared.
        Subscription rxSubscription = RxBus.getDefault().toObserverable(SubjectChangeEvent.class)
                .subscribe(new Action1<SubjectChangeEvent>() {
                    @Override
                    public void call(SubjectChangeEvent event) {
                        if(toolbar_title != null) toolbar_title.setText(CatcheUtils.getCurrentSubjectName());
                    }
                });
        RxBus.getDefault().addSubscription(this, rxSubscription);
        toolbar_title.setText(CatcheUtils.getCurrentSubjectName());
        //init tabLayout
        tab.addTab(tab.newTab());
        tab.addTab(tab.newTab());
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
        tab.setupWithViewPager(viewPager);
    }

    public class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            // FragmentPagerAdapter calls this only when it has no existing fragment for the
            // position, so each page is created once and then reused.
            switch (position) {
                case 0:
                    fragment = ZKCourseClassFragment.newInstance();
                    break;
                case 1:
                    fragment = ZKCourseSubjectFragment.newInstance();
                    break;
            }
            return fragment;
        }
        @Override
        public int getCount() {
            return tabName.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return tabName[position];
        }
    }
}
