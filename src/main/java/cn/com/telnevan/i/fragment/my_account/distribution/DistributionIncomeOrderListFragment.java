/*
 * Shows the income orders of one team as a pull-to-refresh, paged list. An OrderIncomeContract
 * presenter pushes in the first page, the next pages, the total count and the end state through
 * the View callbacks. onCreateView builds the views, the adapter chain and the presenter, and
 * onLazyInitView starts the first load. loadData and loadMore then ask the presenter for data,
 * which arrives in resultIncomeList, addIncomeList, setTotalCount and onLoadAll. While the
 * fragment is visible it listens on RxBus for NetworkErrorEvent and acts on an error only when its
 * event type matches this instance's team-specific tag, while tapping a row opens the income
 * detail screen for that row's id.
 */
package cn.com.telnevan.i.fragment.my_account.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.account.distribution.DistributionIncomeDetailActivity;
import cn.com.telnevan.i.adapter.distribution.OrderIncomeAdapter;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.my_account.distribution.Income;
import cn.com.telnevan.i.contract.OrderIncomeContract;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.presenter.distribution.OrderIncomePresenter;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadMoreView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 *
 * @Note: 我的收益页 分销订单
 */
public class DistributionIncomeOrderListFragment
        extends BaseFragment
        implements OrderIncomeContract.View, LoadMoreDataListener{

    /**
     * Bundle key under which newInstance stores the team id and onCreateView reads it back.
     */
    private static final String TEAM_ID = "mTeamId";

    private LoadMoreRecyclerView recycle_view_team;
    private MultiStatusLayout multi_status_layout;
    private SwipeRefreshLayout swipe_refresh_layout;

    private OrderIncomeAdapter mAdapter;
    private HeaderAndFooterWrapperAdapter mWrapperAdapter;
    private LoadMoreView mFoot;
    private TextView mTopText;
    /**
     * Header text template; setTotalCount swaps its single 0 character for the real order count.
     */
    private String ORDER_COUNT = "共有 0 笔订单";

    // 分销队伍 id
    private int mTeamId;
    /**
     * Base tag; onCreateView appends the team id, so team 5 gives
     * DistributionIncomeOrderListFragment5, which getRxBusType hands out and the error listener
     * compares against.
     */
    private String rxbusEventType = "DistributionIncomeOrderListFragment";

    /**
     * Assigned only through setPresenter; loadData and loadMore call it without a null check.
     */
    private OrderIncomeContract.Presenter mPresenter;

    /**
     * The team id travels in the arguments Bundle, so the system can restore it when it recreates
     * the fragment.
     */
    public static DistributionIncomeOrderListFragment newInstance(int teamId){
        Bundle args = new Bundle();
        args.putInt(TEAM_ID, teamId);
        DistributionIncomeOrderListFragment fragment = new DistributionIncomeOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_income, null);
        bindView(view);
        // Reads the id stored by newInstance; the fragment relies on being created through that
        // factory.
        mTeamId = getArguments().getInt(TEAM_ID);
        rxbusEventType = rxbusEventType+mTeamId;
        multi_status_layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        multi_status_layout.setEmptyContent("您还没有获得互惠金哦~");
        multi_status_layout.setEmptyImage(R.mipmap.ic_income_empty);
        swipe_refresh_layout.setColorSchemeResources(R.color.primary);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; progress is then shown by the status
                // layout's loading state, which loadData switches on.
                swipe_refresh_layout.setRefreshing(false);
                loadData();
            }
        });
        mAdapter = new OrderIncomeAdapter(getContext());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                // The position indexes the inner adapter, and the row's id is passed on as the
                // income_id extra.
                openIncomeDetails(mAdapter.getItemData(position).id);
            }
        });
        // The wrapper adds the LoadMoreView as a footer, and the RecyclerView is given the
        // wrapper, not the inner adapter.
        mWrapperAdapter = new HeaderAndFooterWrapperAdapter(mAdapter);
        mFoot = new LoadMoreView(getContext());
        mWrapperAdapter.setFooterView(mFoot);

        mTopText.setText(ORDER_COUNT);
        recycle_view_team.setAdapter(mWrapperAdapter);
        recycle_view_team.setLinearLayoutManager(false);
        recycle_view_team.setLoadMoreListener(this);
        // The presenter instance is not stored here; mPresenter is filled only when setPresenter
        // is called.
        new OrderIncomePresenter(this);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load runs here, once the base class signals lazy init, rather than in
        // onCreateView.
        loadData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Subscribes on each visible transition and stores the subscription under the class name
        // plus team id; onSupportInvisible and onDestroyView remove it by that same key.
        Subscription subscription = RxBus.getDefault().toObserverable(NetworkErrorEvent.class)
                .subscribe(new Action1<NetworkErrorEvent>() {
                    @Override
                    public void call(NetworkErrorEvent networkErrorEvent) {
                        try {
                            // Only errors tagged with this instance's type change the status
                            // layout, but closeLoading runs for every NetworkErrorEvent received.
                            if (networkErrorEvent.eventType.equals(rxbusEventType)) {
                                networkError(networkErrorEvent, multi_status_layout);
                            }
                            closeLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxBus.getDefault().addSubscription(this.getClass().getName()+mTeamId, subscription);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        RxBus.getDefault().unSubscribe(this.getClass().getName()+mTeamId);
        closeLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unSubscribe(this.getClass().getName()+mTeamId);
    }

    @Override
    public void onDestroy() {
        if (mPresenter!=null){
            mPresenter.onDestroy();
        }
        if (mAdapter!=null){
            mAdapter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void resultIncomeList(List<Income.IncomesBean> mList) {
        // Returns early when the views were never bound.
        if (multi_status_layout==null) return;
        // showContent runs before the empty check, so an empty first page keeps the content view;
        // the empty state comes only from onLoadAll.
        multi_status_layout.showContent();
        if (mList==null||mList.isEmpty()){
            mFoot.setLoadEmpty();
        }else {
            mAdapter.setData(mList);
            // When the footer's load type is 1, it is reset with setLoadMore and loadMore is
            // called straight away; loadMore sends a request only for load type 0.
            if (mFoot.getLoadType()==1){
                mFoot.setLoadMore();
                loadMore();
            }
            if (mList.size()>0){
                mFoot.setLoadMore();
            }else {
                mFoot.setLoadEnd();
            }
            mList.clear();
        }
    }

    @Override
    public void addIncomeList(List<Income.IncomesBean> mList) {
        if (mAdapter!=null){
            mAdapter.addAll(mList);
        }
    }

    @Override
    public void setTotalCount(int count) {
        // Example: a count of 12 turns 共有 0 笔订单 into 共有 12 笔订单, and a count of 0 leaves the text
        // unchanged.
        mTopText.setText(ORDER_COUNT.replace("0",""+count));
    }

    @Override
    public String getRxBusType() {
        return rxbusEventType;
    }

    @Override
    public void onLoadAll() {
        if (mFoot!=null){
            mFoot.setLoadEnd();
        }
        // The empty view appears only when the adapter holds no rows, so reaching the end of a
        // list that has rows keeps them on screen.
        if (multi_status_layout!=null&&mAdapter!=null
                &&(mAdapter.getDatas()==null||mAdapter.getDatas().isEmpty())){
            multi_status_layout.showEmpty();
        }
    }

    @Override
    public void showLoading() {
        if (multi_status_layout!=null) {
            multi_status_layout.showLoading();
        }
    }

    @Override
    public void closeLoading() {
        if (multi_status_layout!=null){
            multi_status_layout.stopLoading();
        }
    }

    /**
     * Does nothing until onCreateView has bound the views.
     */
    private void loadData(){
        if (multi_status_layout!=null)
        {
            // The footer is reset and the adapter cleared before refreshData, so the new first
            // page replaces the old rows instead of joining them.
            mFoot.setLoadEmpty();
            multi_status_layout.showLoading();
            mAdapter.clear();
            mPresenter.refreshData(mTeamId);
        }
    }

    @Override
    public void setPresenter(OrderIncomeContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void loadMore() {
        // Only load type 0 sends a request; in any other footer state a scroll to the bottom asks
        // for nothing.
        if (mFoot.getLoadType()==0){
            mPresenter.onLoadMoreIncomeList(mTeamId);
        }
    }

    private void openIncomeDetails(String incomeId){
        Intent intent = new Intent(getActivity(), DistributionIncomeDetailActivity.class);
        intent.putExtra("income_id",incomeId);
        startActivity(intent);
    }

    private void bindView(View view){
        recycle_view_team = (LoadMoreRecyclerView)view.findViewById(R.id.recycle_view_team);
        // The status layout id is resolved from cn.com.telnevan.zk.R, while the other three ids
        // come from this package's R.
        multi_status_layout = (MultiStatusLayout)view.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
        swipe_refresh_layout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        mTopText = (TextView)view.findViewById(R.id.text_view_top);
    }
}
