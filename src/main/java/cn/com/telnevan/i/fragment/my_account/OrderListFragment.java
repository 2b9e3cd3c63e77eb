/*
 * Shows the user's orders in a paged list backed by an OrderContract presenter, and lets each
 * order be opened, paid, given a different payment method or cancelled. onCreateView builds the
 * views and wires the swipe refresh, the retry button and the item clicks; each resume reloads the
 * first page through refreshData. The presenter sends results back through setData, addData,
 * onLoadAll and onLoadFail, which move the footer and the multi-status layout between loading,
 * content, empty and end states. The footer's load type decides whether scrolling asks the
 * presenter for another page.
 */
package cn.com.telnevan.i.fragment.my_account;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.account.order.OrderFormActivity;
import cn.com.telnevan.i.activity.account.order.PayActivity;
import cn.com.telnevan.i.adapter.my_account.OrderFormAdapter;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.my_account.Order;
import cn.com.telnevan.i.bean.my_account.PayMode;
import cn.com.telnevan.i.contract.OrderContract;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.listener.OnItemLongClickListener;
import cn.com.telnevan.i.presenter.OrderPresenter;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadMoreView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.rey.material.app.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, as the adapter's button callback and as the recycler's load-more
 * listener, so all three paths lead back into the same adapter, footer and presenter fields.
 */
public class OrderListFragment extends BaseBackFragment implements OrderContract.View, OrderFormAdapter.OrderFormAdapterCallback, LoadMoreDataListener {

    private static final String TOOLBAR_TITLE = "我的订单";
    /**
     * Public so other classes can use the same event type that onCreateView subscribes under.
     */
    public static final String RXBUS_EVENT_TYPE = "OrderListFragment";

    private Unbinder unbinder;
    @BindView(R.id.recycle_view)
    public LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.multi_status_layout_content_view)
    public SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.multi_status_layout)
    public MultiStatusLayout multi_status_layout;
    private OrderFormAdapter mAdapter;
    /**
     * Assigned only in setPresenter, and every refresh, load-more and order action goes through
     * it, so it must be set before onResume calls refreshData.
     */
    private OrderContract.Presenter mPresenter;
    private HeaderAndFooterWrapperAdapter mWrapperAdapter;
    /**
     * Footer placed after the orders by the wrapper adapter; its load type carries the paging
     * state between callbacks: loadMore acts only on type 0, and setData triggers an extra load on
     * type 1.
     */
    private LoadMoreView mFoot;


    public static OrderListFragment newInstance() {
        Bundle args = new Bundle();
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Binding must come before initView, which reads the injected views; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // Subscribes after binding, so the status layout passed in already exists.
        setRxSubscription(RXBUS_EVENT_TYPE,multi_status_layout);
        return view;
    }

    private void initView(View view) {
        initToolbarNav((Toolbar) view.findViewById(R.id.toolbar), TOOLBAR_TITLE);

        multi_status_layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        multi_status_layout.setEmptyContent("没有订单信息");
        mSwipeLayout.setColorSchemeResources(R.color.primary);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshData();
                // The spinner is hidden as soon as the request is issued, not when the data
                // arrives.
                mSwipeLayout.setRefreshing(false);
            }
        });
        mAdapter = new OrderFormAdapter(getContext(), this);
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View v, RecyclerView.ViewHolder holder) {
                onLongClickItem(position);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                onClickItem(position);
            }
        });
        mRecyclerView.setLinearLayoutManager(false);
        mRecyclerView.setLoadMoreListener(this);
        // The recycler gets the wrapper so the footer follows the orders, while mAdapter itself
        // holds only orders.
        mWrapperAdapter = new HeaderAndFooterWrapperAdapter(mAdapter);
        mFoot = new LoadMoreView(getContext());
        mFoot.setLoadEmptyContent("没有订单信息");
        mWrapperAdapter.setFooterView(mFoot);
        mRecyclerView.setAdapter(mWrapperAdapter);
        // The new instance is not kept here; mPresenter is set only through setPresenter.
        new OrderPresenter(this);
    }

    private void onClickItem(int position) {
        Order order = (Order) mAdapter.getItemData(position);
        int status = order.status;

        start(OrderDetailsFragment.newInstance(order.id));
    }

    private void onLongClickItem(int position) {
        // A position with no data opens no dialog.
        if (mAdapter.getItemData(position) != null) {
            final Order order = (Order) mAdapter.getItemData(position);
            if(order.status==3){//已过期
                ToastUtils.showToast(getContext(), R.string.order_expired_label);
            }else if(order.status==-1){//已取消
                ToastUtils.showToast(getContext(), R.string.order_canceled_label);
            }else {
                // Option order matters: the selected index maps to 0 view, 1 change payment method
                // and 2 cancel, and the last two are added only for status 1, so a status 2 order
                // offers just the view entry and can only produce index 0.
                List<String> list = new ArrayList<>();
                list.add(getResources().getString(R.string.order_view_label));
                if(order.status==1){   //未支付
                    list.add(getResources().getString(R.string.edit_paid_pattern_label));
                    list.add(getResources().getString(R.string.order_cancel_label));
                }
                String[] s = list.toArray(new String[list.size()]);
                DialogUtils.showRadioDialog(getFragmentManager(), getResources().getString(R.string.str_tips_choice), s, new DialogUtils.DialogListener() {
                    @Override
                    public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                        switch (builder.getSelectedIndex()){
                            case 0:
                                ((OrderFormActivity)getActivity()).start(OrderDetailsFragment.newInstance(order.id));
                                break;
                            case 1:
                                // The presenter replies through loadPaidPatternResult, which
                                // offers the payment methods to choose from.
                                mPresenter.loadPaidPattern(order.id);
                                break;
                            case 2:
                                // Cancelling asks for a second confirmation, and only its positive
                                // button reaches the presenter.
                                DialogUtils.showDialog(getFragmentManager(), getResources().getString(R.string.note), "您确定要取消订单吗？", null, null,
                                        new DialogUtils.DialogListener() {
                                            @Override
                                            public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                                                mPresenter.cancelOrder(order.id);
                                            }

                                            @Override
                                            public void onNegativeActionClicked() {

                                            }
                                        });
                                break;

                        }
                    }

                    @Override
                    public void onNegativeActionClicked() {

                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so the list restarts from the first page
        // each time the fragment comes back to the front.
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loading is stopped while multi_status_layout is still bound; after unbind the view
        // fields are null, and the null checks in the view callbacks drop late presenter results.
        closeLoading();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // The presenter and adapter outlive the view and are released only when the fragment
        // itself is destroyed.
        if (mPresenter != null) mPresenter.onDestroy();
        if (mAdapter != null) mAdapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void addData(List<Order> list) {
        // Appends a further page; the check covers a call made before initView has created the
        // adapter.
        if (mAdapter != null) {
            mAdapter.addAll(list);
        }
    }

    @Override
    public void setData(List<Order> list) {
        // A null layout means the view is already unbound, so the result is dropped.
        if (multi_status_layout != null) {
            multi_status_layout.showContent();
            // A null or empty first page leaves the adapter untouched and puts the footer in its
            // empty state.
            if (list == null || list.isEmpty()) {
                mFoot.setLoadEmpty();
            } else {
                mAdapter.setData(list);
                // With the footer at load type 1, it is switched to load-more and the next page is
                // requested at once; loadMore still checks for load type 0 itself.
                if (mFoot.getLoadType() == 1) {
                    mFoot.setLoadMore();
                    loadMore();
                }
                if (list.size() > 0) {
                    mFoot.setLoadMore();
                } else {
                    mFoot.setLoadEnd();
                }
                list.clear();
            }
        }
    }

    @Override
    public void showLoading() {
        if (multi_status_layout != null) multi_status_layout.showLoading();
    }

    @Override
    public void closeLoading() {
        if (multi_status_layout != null) multi_status_layout.stopLoading();
    }

    @Override
    public void onLoadAll() {
        if (mFoot != null) mFoot.setLoadEnd();
        // The empty page replaces the list only when no order has been loaded at all; otherwise
        // the footer alone shows the end.
        if (multi_status_layout != null && (mAdapter == null || mAdapter.getDatas() == null ||
                mAdapter.getDatas().isEmpty())) multi_status_layout.showEmpty();
    }

    @Override
    public void onLoadFail() {
        if (mFoot != null) mFoot.setLoadEmpty();
    }

    @Override
    public void setPresenter(OrderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onImmediatelyPay(String orderId,int btn_id) {
        // btn_id is the id of the tapped button in an order row; paying opens PayActivity with the
        // order id under the key "orderId" and request code 23.
        switch (btn_id){
            case R.id.btn_orders_detail:
                start(OrderDetailsFragment.newInstance(orderId));
                break;
            case R.id.btn_orders_paid_immediately:
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("orderId",orderId);
                startActivityForResult(intent,23);
                break;
            case R.id.btn_orders_cancel:
                mPresenter.cancelOrder(orderId);
                break;
        }

    }

    @Override
    public void loadMore() {
        // Load type 0 is the only state that requests another page, so scroll events that arrive
        // while the footer is in any other state send nothing.
        if (mFoot.getLoadType() == 0) {
            mPresenter.loadAllMore();
        }
    }

    @Override
    public void loadPaidPatternResult(final PayMode payMode) {
        List<String> list = new ArrayList<>();
        // settings in the same order as the names offered in the dialog
        final List<PayMode.PaySettingBean> shown = new ArrayList<>();
        for(PayMode.PaySettingBean bean:payMode.paySetting){
            // Blank names and names containing the remittance or transfer keywords are left out of
            // the choice; for settings [card, bank transfer, cash] the dialog lists card and cash.
            if(!TextUtils.isEmpty(bean.payPatternName) &&(!bean.payPatternName.contains("汇款")&&
                    !bean.payPatternName.contains("转账"))) {
                list.add(bean.payPatternName);
                shown.add(bean);
            }
        }
        DialogUtils.showRadioDialog(getFragmentManager(), "修改支付方式", list.toArray(new String[list.size()]), new DialogUtils.DialogListener() {
            @Override
            public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                // The selected index refers to shown, not to payMode.paySetting, because filtered
                // entries are skipped in both lists together; in the card, bank transfer, cash
                // example, index 1 sends cash's id.
                mPresenter.editPayMode(payMode.orderId,String.valueOf(shown.get(builder.getSelectedIndex()).id));
            }

            @Override
            public void onNegativeActionClicked() {

            }
        });
    }

    @Override
    public void refreshData() {
        // The footer is reset and the adapter emptied before the request, so the list stays blank
        // until setData delivers the first page.
        mFoot.setLoadEmpty();
        mAdapter.clear();
        mPresenter.refreshAllData();
    }
}
