/*
 * Shows the user's distribution income screen, with a pager-style list made of two header views
 * and the income list below them. It follows a contract-based view/presenter split: initView
 * builds the adapters and headers, creates the presenter (which registers itself through
 * setPresenter), and starts it. The presenter then reports back through resultMyIncomeInfo,
 * resultTopData and resultIncomeList, and each of these refreshes only its own row. Header
 * callbacks and list item clicks open the order, balance and income detail screens.
 */
package cn.com.telnevan.i.activity.account.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.WebRuleActivity;
import cn.com.telnevan.i.adapter.distribution.MyIncomeAdapter;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.NewHeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.adapter.recycle.RecycleWrapperView;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.my_account.distribution.Income;
import cn.com.telnevan.i.bean.my_account.distribution.MyIncome;
import cn.com.telnevan.i.bean.my_account.distribution.Rankings;
import cn.com.telnevan.i.contract.MyIncomeContract;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.presenter.distribution.MyIncomePresenter;
import cn.com.telnevan.i.utils.NetUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.MultiStatusLayout;
import cn.com.telnevan.i.view.distribution.AccumulatedIncomeView;
import cn.com.telnevan.i.view.distribution.RankingsView;

import java.util.List;

/**
 * @description 我的收益
 */
public class MyDistributionIncomeActivity extends BaseActivity implements MyIncomeContract.View, AccumulatedIncomeView.AccumulatedIncomeViewCallback {

    private LoadMoreRecyclerView recycle_view_team;
    private SwipeRefreshLayout swipe_refresh_layout;
    private MultiStatusLayout multi_status_layout;
    private MyIncomeAdapter mAdapter;
    private RankingsView mRankings;
    private AccumulatedIncomeView mIncomeView;
    /**
     * Wraps mAdapter and adds header and footer rows. Header positions follow the order of
     * addHeaderView calls: the accumulated income view is at 0 and the rankings view at 1.
     */
    private NewHeaderAndFooterWrapperAdapter mHeadAdapter;

    /**
     * Set only by setPresenter, which the MyIncomePresenter constructor calls. It is null if
     * initView returned early while offline.
     */
    private MyIncomeContract.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        bindView(getWindow().getDecorView());
        initView();
    }

    @Override
    public void onLoadAll() {

    }

    @Override
    public void showLoading() {
        if (multi_status_layout != null) {
            multi_status_layout.showLoading();
        }
    }

    @Override
    public void closeLoading() {
        if (multi_status_layout != null) {
            multi_status_layout.stopLoading();
        }
    }

    @Override
    public void resultMyIncomeInfo(MyIncome data) {
        // Row 0 is the accumulated income header, so only that row is redrawn.
        mIncomeView.setData(data);
        mHeadAdapter.notifyItemChanged(0);
    }

    @Override
    public void resultIncomeList(List<Income.IncomesBean> data) {
        // An empty or null list is shown as a footer whose button opens the business card screen
        // and closes this one. A non-empty list removes that footer before the data is handed to
        // the income adapter.
        if (data == null || data.isEmpty()) {    //无数据
            RecycleWrapperView emptyFootView = new RecycleWrapperView(R.layout.layout_income_rankings_empty) {
                @Override
                protected void convert(BaseViewHolder holder, Object data) {
                    holder.getView(R.id.button_start_my_card).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(MyDistributionIncomeActivity.this, MyDistributionBusinessCardActivity.class));
                            finish();
                        }
                    });
                }
            };
            mHeadAdapter.setFooterView(emptyFootView);
            // The footer is the wrapper's last row, at position getItemCount() - 1.
            mHeadAdapter.notifyItemChanged(mHeadAdapter.getItemCount() - 1);
        } else {
            mHeadAdapter.clearFooterView();
            mAdapter.setData(data);
        }
    }

    @Override
    public void resultTopData(List<Rankings.RankBean> list) {
        mRankings.setData(list);
        // Row 1 is the rankings header, added second in initView.
        mHeadAdapter.notifyItemChanged(1);
    }

    @Override
    public void setPresenter(MyIncomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        super.onDestroy();
    }

    private void bindView(View view) {
        recycle_view_team = (LoadMoreRecyclerView) view.findViewById(R.id.recycle_view_team);
        multi_status_layout = (MultiStatusLayout) view.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
    }

    private void initView() {
        setTitleAndBackspace(getString(R.string.my_income));
        toolbar.inflateMenu(R.menu.menu_item);
        MenuItem item = toolbar.getMenu().findItem(R.id.menu_item);
        MenuTextView menuTextView = (MenuTextView) item.getActionView();
        menuTextView.setMenuTextView("规则", new MenuTextView.MenuTextViewListener() {
            @Override
            public void onClickAnim(View view) {
                //跳转到规则页面
                WebRuleActivity.openRule(MyDistributionIncomeActivity.this, getString(R.string.distribution_rule), "https://apiedu.edu-edu.com/sale/public/distribution/rule");
            }
        });
        // When offline, setup stops here: no adapters, refresh handler or presenter are created.
        // This is why onDestroy checks mPresenter and mAdapter for null.
        if (!NetUtils.isConnected()) {
            multi_status_layout.showError();
            return;
        }

        multi_status_layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoad();
            }
        });
        //设置刷新颜色
        swipe_refresh_layout.setColorSchemeResources(R.color.primary);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once. Reloading then goes through onLoad, which
                // uses the status layout's own loading state.
                swipe_refresh_layout.setRefreshing(false);
                onLoad();
            }
        });

        mAdapter = new MyIncomeAdapter(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder parent) {
                // Positions are read from mAdapter through the item click listener, and the income
                // id of the clicked row is passed to the detail screen.
                openIncomeDetails(mAdapter.getItemData(position).id);
            }
        });

        mHeadAdapter = new NewHeaderAndFooterWrapperAdapter(mAdapter);
        recycle_view_team.setAdapter(mHeadAdapter);
        recycle_view_team.setLinearLayoutManager(false);

        //累计收益
        mIncomeView = new AccumulatedIncomeView(R.layout.layout_accumulated_income, this);
        // The income view receives this activity as its callback, so its buttons reach onOpenOrder
        // and onOpenBalance.
        mHeadAdapter.addHeaderView(mIncomeView);
        //排行榜（头部）
        mRankings = new RankingsView(R.layout.layout_rankings);
        mHeadAdapter.addHeaderView(mRankings);

        // the presenter registers itself through setPresenter
        new MyIncomePresenter(this);
        // Must come after the presenter is created, because creating it is what assigns
        // mPresenter.
        mPresenter.start();
    }

    private void onLoad(){
        if (!NetUtils.isConnected()) {
            multi_status_layout.showError();
            return;
        }
        // Clears old rows before the presenter reloads, so the new results replace the list rather
        // than being added to it.
        mAdapter.clear();
        mPresenter.start();

    }


    @Override
    public void onOpenOrder() {
        //跳转到订单列表页面
        startActivity(new Intent(this, DistributionIncomeOrderListActivity.class));
    }

    @Override
    public void onOpenBalance(MyIncome myIncome) {
        //跳转到余额页面
        Intent intent = new Intent(this, DistributionBalanceActivity.class);
        // The whole MyIncome object is passed as an extra, so the balance screen needs no request
        // of its own to show it.
        intent.putExtra("myIncome", myIncome);
        startActivity(intent);
    }

    /**
     * 收益列表点击事件
     */
    private void openIncomeDetails(String id) {
        Intent intent = new Intent(this, DistributionIncomeDetailActivity.class);
        intent.putExtra("income_id", id);
        startActivity(intent);
    }

}
