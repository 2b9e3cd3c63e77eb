/*
 * Connects the order screens to OrderModel: each call passes an anonymous listener whose callbacks
 * update OrderContract.View. The full refresh and the cancel open a loading dialog and close it on
 * every outcome, while paging, loading the payment pattern and changing the pay mode show none.
 * After a successful cancel or pay-mode change the presenter asks the view to refreshData instead
 * of loading pages itself.
 */
package cn.com.telnevan.i.presenter;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.my_account.Order;
import cn.com.telnevan.i.bean.my_account.PayMode;
import cn.com.telnevan.i.contract.OrderContract;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.OrderModel;
import cn.com.telnevan.i.utils.ToastUtils;

import java.util.List;

import okhttp3.Response;

/**
 * Presenter for the order list and the order details: pages the orders, cancels an order and
 * changes how it is paid. It registers itself with the view on construction.
 */
public class OrderPresenter implements OrderContract.Presenter {

    private OrderModel mModle;
    private OrderContract.View mView;

    public OrderPresenter(OrderContract.View view) {
        mView = view;
        mModle = new OrderModel();
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Opening the screen behaves like a full refresh: the first page, with the loading dialog.
        refreshAllData();
    }

    @Override
    public void refreshAllData() {
        mView.showLoading();
        mModle.refreshAllData(new LoadDataListener<Order>() {
            @Override
            public void onSuccess(List<Order> data) {
                // closeLoading comes first in each callback so the dialog goes away whatever the
                // outcome.
                mView.closeLoading();
                mView.setData(data);
            }

            @Override
            public void onLoadAll() {
                mView.closeLoading();
                mView.onLoadAll();
            }

            @Override
            public void onFail(Response response) {
                mView.closeLoading();
                mView.onLoadFail();
            }
        });
    }

    @Override
    public void loadAllMore() {
        // Unlike refreshAllData no loading dialog is shown, and pages go to addData so they are
        // appended to the rows already shown instead of replacing them.
        mModle.loadAllMore(new LoadDataListener<Order>() {
            @Override
            public void onSuccess(List<Order> data) {
                mView.addData(data);
            }

            @Override
            public void onLoadAll() {
                // Tells the view there are no more pages, so it can stop asking for them.
                mView.onLoadAll();
            }

            @Override
            public void onFail(Response response) {
                mView.onLoadFail();
            }
        });
    }

    /**
     * A refused cancel (for example an order that is no longer unpaid) only shows a toast; the
     * shown data is reloaded only after a cancel that went through.
     */
    @Override
    public void cancelOrder(String orderId) {
        mView.showLoading();
        mModle.cancelOrder(orderId, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Object... args) {
                mView.closeLoading();
                ToastUtils.showToast("订单已取消");
                // The view decides how to reload; the presenter does not call refreshAllData
                // itself.
                mView.refreshData();
            }

            @Override
            public void onFail(Response response, Object... args) {
                mView.closeLoading();
                ToastUtils.showToast("取消订单失败");
            }
        });
    }

    @Override
    public void loadPaidPattern(String orderId) {
        mModle.loadPaidPattern(orderId, new LoadObjectListener<PayMode>() {
            @Override
            public void onSuccess(PayMode payMode, Object... args) {
                mView.loadPaidPatternResult(payMode);
            }

            @Override
            public void onFail(Response response, Object... args) {
                // A failed load only shows the generic error toast; the view gets no result
                // callback and keeps what it showed.
                ToastUtils.showToast(R.string.load_error_msg);
            }
        });
    }

    @Override
    public void editPayMode(String orderId, String paySettingId) {
        mModle.editPayMode(orderId, paySettingId, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Object... args) {
                ToastUtils.showToast("支付方式已修改");
                mView.refreshData();
            }

            @Override
            public void onFail(Response response, Object... args) {
                // The model passes the server's message when there is one.
                if (args != null && args.length > 0 && args[0] != null) {
                    // Example: args ("余额不足") shows "修改支付方式失败：余额不足"; a null or empty args shows the
                    // message alone.
                    ToastUtils.showToast("修改支付方式失败：" + args[0]);
                } else {
                    ToastUtils.showToast("修改支付方式失败");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the model is told; mView is kept.
        mModle.onDestroy();
    }
}
