/*
 * Shows the user's finished classes under a toolbar with a back button, with the loading, fetching
 * and list work delegated to a presenter. Views are bound in onCreateView, but the refresh
 * listener, the presenter and the first load wait until onLazyInitView. The presenter drives the
 * status layout through the show and close methods and asks this fragment to push a score page for
 * a class.
 */
package cn.com.telnevan.i.fragment.my_study;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.contract.FinishClassContract;
import cn.com.telnevan.i.presenter.my_study.FinishClassPresenter;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import me.yokeyword.fragmentation.SupportFragment;

/**
 *  描述：学习--我的学习--我的课程--已学课程
 *
 */

public class FinishClassFragment extends BaseBackFragment implements FinishClassContract.View {

    @BindView(R.id.recycler_finish_class)
    public LoadMoreRecyclerView recycler_finish_class;
    @BindView(R.id.swipeLayout)         public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.multi_status_layout) public MultiStatusLayout multi_status_layout;
    @BindView(R.id.toolbar)             public Toolbar toolbar;

    private FinishClassContract.Presenter mPresenter;
    private static final String TITLE = "已学课程";

    private Unbinder unbinder;

    public static SupportFragment newInstance() {
        return new FinishClassFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finish_class, container, false);
        unbinder = ButterKnife.bind(this, view);
        initToolbarNav(toolbar, TITLE);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The presenter exists only from here on, so onLoadData or onDestroyView reaching
        // mPresenter before lazy init would find it null.
        super.onLazyInitView(savedInstanceState);
        initView();
        onLoadData();
    }

    private void initView() {
        swipeLayout.setColorSchemeResources(R.color.primary);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoadData();
                // The spinner is hidden at once rather than when the load ends; progress is shown
                // through showLoading on the status layout instead.
                swipeLayout.setRefreshing(false);
            }
        });
        // mPresenter is assigned only in setPresenter, so the next line relies on this constructor
        // calling setPresenter with itself.
        new FinishClassPresenter(this);
        mPresenter.initRecycle(getContext(),recycler_finish_class);
    }

    @Override
    public void setPresenter(FinishClassContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**********************************状态布局**********************************/
    @Override
    public void showLoading() {
        multi_status_layout.showLoading();
    }

    @Override
    public void closeLoading() {
        multi_status_layout.stopLoading();
    }

    @Override
    public void showEmpty() {
        multi_status_layout.showEmpty();
    }

    @Override
    public void showError() {
        multi_status_layout.showError();
    }

    @Override
    public void showContent() {
        multi_status_layout.showContent();
    }

    /**********************************跳转**********************************/
    /**课程成绩*/
    @Override
    public void openClassScore(int clazzId,String className) {
        // start pushes the score fragment onto the Fragmentation back stack, so back returns to
        // this list.
        start(FinishClassScoreFragment.newInstance(clazzId,className));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed before the views are unbound, so it still holds valid view
        // references while it releases them.
        mPresenter.onDestroy();
        unbinder.unbind();
    }

    private void onLoadData() {
        mPresenter.start();
    }
}
