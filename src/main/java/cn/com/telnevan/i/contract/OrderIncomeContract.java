package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.my_account.distribution.Income;

import java.util.List;

/**
 * Contract for a paged list of distribution incomes of one type.
 */
public interface OrderIncomeContract {

    interface View extends BaseView<Presenter> {

        /**
         * Replaces the list with the first page; addIncomeList appends later pages.
         */
        void resultIncomeList(List<Income.IncomesBean> list);

        void addIncomeList(List<Income.IncomesBean> list);

        void setTotalCount(int count);

        void onLoadAll();

        /**
         * The tag network errors of this list are posted with.
         */
        String getRxBusType();

        void showLoading();

        void closeLoading();
    }

    /**
     * Every list call takes the income type. Pass the same type to onLoadMoreIncomeList as to
     * refreshData, or pages of two types get mixed.
     */
    interface Presenter extends BasePresenter {

        void refreshData(int type);

        void onLoadMoreIncomeList(int type);
    }
}
