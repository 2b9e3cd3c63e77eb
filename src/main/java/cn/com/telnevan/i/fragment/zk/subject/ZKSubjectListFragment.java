/*
 * Hosts a two-page tab pager of subject lists, plus a search bar and pull-to-refresh. onCreateView
 * binds the views with ButterKnife, then initView wires the pager, tabs and refresh listener and
 * creates the two page fragments, which the inner adapter hands out by position. Refresh and the
 * list accessors route through the host activity, which must be a ZKSubjectListActivity, since the
 * refresh listener casts getActivity to it. onDestroyView releases the bindings.
 */
package cn.com.telnevan.i.fragment.zk.subject;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKSubjectListActivity;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;

public class ZKSubjectListFragment extends BaseFragment {

    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.refresh_layout)
    public VerticalSwipeRefreshLayout refresh_layout;
    @BindView(R.id.layout_search)
    public RelativeLayout layout_search;

    /**
     * Created once in initView and handed out by the adapter; the recycler view accessors at the
     * bottom read these fields, so they must not be called before onCreateView has run.
     */
    private ZKSubjectMajorFragment mMajorFragment;
    private ZKSubjectPublicFragment mPublicFragment;


    /**
     * Tab titles in page order; the array length sets the adapter's page count, so it must stay in
     * step with the cases in getItem.
     */
    private String[] names = new String[]{"公共科目", "专业科目"};

    /**
     * Kept from onCreateView so that onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    public static ZKSubjectListFragment newInstance() {
        Bundle args = new Bundle();
        ZKSubjectListFragment fragment = new ZKSubjectListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_subject_list, container, false);
        unbinder = ButterKnife.bind(this, view);


        // Binding must come first, because initView and initEvent use the bound fields, which are
        // null until ButterKnife.bind fills them.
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
        super.onDestroyView();
        // Null only if onCreateView never reached the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initView() {
        // setupWithViewPager below rebuilds the tab strip from the adapter's page titles, so the
        // tabs that end up on screen are titled from names.
        tab.addTab(tab.newTab());
        tab.addTab(tab.newTab());


        // The spinner is stopped at once, not when new data arrives, and the reload is left to the
        // host activity; the cast fails if this fragment is placed in any other activity.
        refresh_layout.setOnRefreshListener(() -> {
            refresh_layout.setRefreshing(false);
            ((ZKSubjectListActivity) getActivity()).refreshData();
        });

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        viewpager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
        tab.setupWithViewPager(viewpager);

        mMajorFragment = ZKSubjectMajorFragment.newInstance();
        mPublicFragment = ZKSubjectPublicFragment.newInstance();
    }

    private void initEvent() {
        layout_search.setOnClickListener(v -> {
            start(ZKSubjectSearchFragment.newInstance());
        });
    }

    public class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to the public-subject page and position 1 to the major page, in the
            // same order as names; any other position returns null.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = mPublicFragment;
                    break;
                case 1:
                    fragment = mMajorFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names[position];
        }
    }

    /**
     * Delegates to the page fragment created in initView.
     */
    public LoadMoreRecyclerView getMajorRecyclerView(){
        return mMajorFragment.getRecyclerView();
    }

    public LoadMoreRecyclerView getPublicRecyclerView(){
        return mPublicFragment.getRecyclerView();
    }

}
