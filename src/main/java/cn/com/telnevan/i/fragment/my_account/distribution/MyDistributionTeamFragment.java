/*
 * Shows the members of one team level as a pull-to-refresh, paged list fed by a
 * MyDistributionTeamContract presenter; ids 1 to 3 each get their own empty-state text.
 * onCreateView wires the views, the footer-wrapped adapter and the presenter, and onLazyInitView
 * triggers the first load. loadData and loadMore ask the presenter for pages, which come back
 * through resultTeamMember, addTeamMember, setTotalCount and onLoadAll. The team id is sent to the
 * presenter as a string and also tags this instance's RxBus network errors, which are handled only
 * while the fragment is visible. The retry button either reloads or, in one status-layout state,
 * opens the business card screen.
 */
package cn.com.telnevan.i.fragment.my_account.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.account.distribution.MyDistributionBusinessCardActivity;
import cn.com.telnevan.i.adapter.distribution.MyDistributionTeamAdapter;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.my_account.distribution.MyTeam;
import cn.com.telnevan.i.contract.MyDistributionTeamContract;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.presenter.distribution.MyDistributionTeamPresenter;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadMoreView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 *
 * @Note: 我的团队页
 */
public class MyDistributionTeamFragment
        extends BaseFragment
        implements MyDistributionTeamContract.View, LoadMoreDataListener{

    /**
     * Bundle key shared by newInstance and onCreateView for the team id.
     */
    private static final String TEAM_ID = "mTeamId";

    private LoadMoreRecyclerView recycle_view_team;
    private MultiStatusLayout multi_status_layout;
    private SwipeRefreshLayout swipe_refresh_layout;

    private MyDistributionTeamAdapter mAdapter;
    private HeaderAndFooterWrapperAdapter mWraaperAdapter;
    private LoadMoreView mFoot;
    private TextView mTopText;
    /**
     * Header text template whose single 0 character setTotalCount replaces with the member count.
     */
    private String TEAM_COUNT = "共有 0 名团员";

    // 我的队伍ID(分销级别)
    private int mTeamId;
    /**
     * After onCreateView appends the team id, this becomes for example OrderListFragment2 for team
     * 2, and the error listener compares event types against it.
     */
    private String rxbusEventType = "OrderListFragment";

    /**
     * Set only through setPresenter; loadData and loadMore use it without checking for null.
     */
    private MyDistributionTeamContract.Presenter mPresenter;

    /**
     *
     * @Note: 我的队伍页面实例
     */
    public static MyDistributionTeamFragment newInstance(int teamId){
        Bundle args = new Bundle();
        args.putInt(TEAM_ID, teamId);
        MyDistributionTeamFragment fragment = new MyDistributionTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     *
     * @Note: 我的队伍页面视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 获取视图
        View view = inflater.inflate(R.layout.fragment_my_distribution_team,null);
        // 绑定视图
        bindView(view);

        // 分销级别
        mTeamId = getArguments().getInt(TEAM_ID);
        // 获取分销级别标识
        rxbusEventType += mTeamId;

        // 多状态布局返回重试监听器,
        // 根据不同的返回值启动不同的页面
        multi_status_layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Status 2 opens MyDistributionBusinessCardActivity instead of reloading, and
                    // every other status retries with loadData.
                    if (multi_status_layout.getViewStatus() == 2) {
                        startActivity(new Intent(getActivity(), MyDistributionBusinessCardActivity.class));
                    } else {
                        loadData();
                    }

            }
        });

        // 根据分销级别，设置内容
        switch (mTeamId){
            // Ids other than 1, 2 and 3 match no case and keep the layout's default empty text.
            case 1:
                multi_status_layout.setEmptyContent("您还没有一级团员哦~");
                break;
            case 2:
                multi_status_layout.setEmptyContent("您还没有二级团员哦~");
                break;
            case 3:
                multi_status_layout.setEmptyContent("您还没有三级团员哦~");
                break;
        }
        // swipe_refresh_layout设置
        swipe_refresh_layout.setColorSchemeResources(R.color.primary);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once; loadData then shows the status layout's own
                // loading view.
                swipe_refresh_layout.setRefreshing(false);
                loadData();
            }
        });
        mTopText.setText(TEAM_COUNT);
        // The adapter flag is true for teams 1 and 2 and false for team 3.
        mAdapter = new MyDistributionTeamAdapter(getContext(), mTeamId!=3);
        // The LoadMoreView footer lives in the wrapper, and the RecyclerView is given the wrapper
        // rather than the inner adapter.
        mWraaperAdapter = new HeaderAndFooterWrapperAdapter(mAdapter);
        mFoot = new LoadMoreView(getContext());
        mWraaperAdapter.setFooterView(mFoot);
        recycle_view_team.setAdapter(mWraaperAdapter);
        recycle_view_team.setLinearLayoutManager(false);
        recycle_view_team.setLoadMoreListener(this);
        // The presenter is not kept in a field here; mPresenter is filled when setPresenter is
        // called.
        new MyDistributionTeamPresenter(this);
        return view;
    }

    /**
     *
     * @Note: 懒加载查询数据
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

        super.onLazyInitView(savedInstanceState);

        // The first load waits for lazy init instead of running in onCreateView.
        loadData();
    }

    /**
     *
     * @Note: 进行网络状态监听
     */
    @Override
    public void onSupportVisible() {

        super.onSupportVisible();

        // 注册rxbus业务之可见观察者
        Subscription subscription = RxBus.getDefault().toObserverable(NetworkErrorEvent.class)
                .subscribe(new Action1<NetworkErrorEvent>() {
                    @Override
                    public void call(NetworkErrorEvent networkErrorEvent) {
                        try {
                            // 若触发的业务与本页面相同，处理异常
                            if (networkErrorEvent.eventType.equals(rxbusEventType)) {
                                networkError(networkErrorEvent, multi_status_layout);
                            }
                            // Runs for every NetworkErrorEvent, including those tagged for other
                            // pages, so any error stops this page's loading view.
                            closeLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The key is the class name plus team id, so the fragments for teams 1, 2 and 3 each hold
        // a separate subscription; onSupportInvisible and onDestroyView remove it by the same key.
        RxBus.getDefault().addSubscription(this.getClass().getName()+mTeamId, subscription);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // While hidden, the listener is gone, so errors raised for this page in that time do not
        // reach its status layout.
        RxBus.getDefault().unSubscribe(this.getClass().getName()+mTeamId);
        closeLoading();
    }

    /**
     *
     * @Note: 返回时解除订阅
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unSubscribe(this.getClass().getName()+mTeamId);
    }

    /**
     *
     * @Note: 页面销毁时，回收 presenter 和适配器
     */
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

    /**
     *
     * @Note: 刷新后返回的团员信息
     */
    @Override
    public void resultTeamMember(List<MyTeam.TeamMember> mList) {

        if (multi_status_layout==null) return;
        // Content is shown before the empty check, so an empty first page stays on the content
        // view until onLoadAll shows the empty state.
        multi_status_layout.showContent();

        // A null or empty page only marks the footer empty. For a non-empty page with footer load
        // type 1, the footer is reset with setLoadMore before loadMore, which requests the next
        // page only for load type 0.
        if (mList==null||mList.isEmpty()){
            // 团队数据为空时
            mFoot.setLoadEmpty();
        }else {
            // 将数据传递给 团员Adapter
            mAdapter.setData(mList);
            // 获取 加载更多的type
            if (mFoot.getLoadType()== 1){
                // 如果type == 1
                mFoot.setLoadMore();
                // 调用加载更多数据的接口
                loadMore();
            }

            if (mList.size()>0){
                mFoot.setLoadMore();
            }else {
                mFoot.setLoadEnd();
            }
            // 清空传入的列表
            mList.clear();
        }
    }

    /**
     * 上拉加载新数据后添加数据至adapter
     * @param mList
     */
    @Override
    public void addTeamMember(List<MyTeam.TeamMember> mList) {
        if (mAdapter!=null){
            // Next pages are appended after the rows set by resultTeamMember; mAdapter is null
            // only before onCreateView has run.
            mAdapter.addAll(mList);
        }
    }

    @Override
    public void onLoadAll() {
        // The footer always shows the end state here, but the empty view below appears only when
        // the adapter holds no rows.
        if (mFoot!=null){
            mFoot.setLoadEnd();
        }
        if (multi_status_layout!=null&&mAdapter!=null
                &&(mAdapter.getDatas()==null||mAdapter.getDatas().isEmpty())){
            multi_status_layout.showEmpty();
        }
    }

    @Override
    public void setTotalCount(int count) {
        // Example: a count of 7 gives 共有 7 名团员, while a count of 0 leaves the template unchanged.
        mTopText.setText(TEAM_COUNT.replace("0",""+count));
    }

    /**
     *
     * @Note: 获取 RxBus标识符
     */
    @Override
    public String getRxBusType() {
        return rxbusEventType;
    }

    /**
     *
     * @Note: 显示加载框
     */
    @Override
    public void showLoading() {
        if (multi_status_layout!=null)
        {
            multi_status_layout.showLoading();
        }
    }

    @Override
    public void closeLoading() {
        if (multi_status_layout!=null){
            multi_status_layout.stopLoading();
        }
    }

    @Override
    public void setPresenter(MyDistributionTeamContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     *
     * @Note: 从服务器加载数据
     */
    private void loadData(){
        // Nothing happens before bindView has run in onCreateView.
        if (multi_status_layout!=null)
        {
            // The footer is reset and the adapter cleared before refreshData, so the new first
            // page replaces the old rows instead of joining them.
            mFoot.setLoadEmpty();
            // 显示加载框
            multi_status_layout.showLoading();
            // 清空已有数据
            mAdapter.clear();
            // 获取团队数据
            mPresenter.refreshData(""+mTeamId);
        }
    }

    @Override
    public void loadMore() {
        // The next page is requested only at load type 0, and the team id is passed as its decimal
        // string, for example "3".
        if (mFoot.getLoadType()==0){
            mPresenter.onLoadMoreTeamMember(""+mTeamId);
        }
    }

    /**
     *
     * @Note: 绑定视图
     */
    private void bindView(View view){
        recycle_view_team = (LoadMoreRecyclerView)view.findViewById(R.id.recycle_view_team);
        // The status layout id is taken from cn.com.telnevan.zk.R, unlike the other three ids,
        // which come from this package's R.
        multi_status_layout = (MultiStatusLayout)view.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
        swipe_refresh_layout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        mTopText = (TextView)view.findViewById(R.id.text_view_top);

    }
}
