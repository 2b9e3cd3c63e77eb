package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.my_account.Order;
import cn.com.telnevan.i.bean.my_account.PayMode;

import java.util.List;

/**
 * Contract for the order list and the order details: paging, cancelling and changing how an order
 * is paid.
 */
public interface OrderContract {

    interface View extends BaseView<Presenter> {

        /**
         * Replaces the list with the first page; addData appends later pages.
         */
        void setData(List<Order> list);

        void addData(List<Order> list);

        void onLoadAll();

        /**
         * Loading the list failed; the shown list is left as it is.
         */
        void onLoadFail();

        /**
         * The payment methods the order can be switched to.
         */
        void loadPaidPatternResult(PayMode payMode);

        /**
         * An order changed (cancelled or its payment method changed), so the shown data is stale.
         */
        void refreshData();

        void showLoading();

        void closeLoading();
    }

    interface Presenter extends BasePresenter {

        void refreshAllData();

        void loadAllMore();

        /**
         * A successful cancel reaches the view as refreshData, not as a new list.
         */
        void cancelOrder(String orderId);

        /**
         * The result comes back through loadPaidPatternResult. editPayMode then takes one of the
         * setting ids it lists.
         */
        void loadPaidPattern(String orderId);

        void editPayMode(String orderId, String paySettingId);
    }
}
