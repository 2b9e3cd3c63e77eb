/*
 * Pairs the distribution income view with its presenter. The view takes each part of the screen
 * through its own result method, and the presenter has one load call per part.
 */
package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.my_account.distribution.Income;
import cn.com.telnevan.i.bean.my_account.distribution.MyIncome;
import cn.com.telnevan.i.bean.my_account.distribution.Rankings;

import java.util.List;

/**
 * Contract for the distribution income screen: totals, recent incomes and the top distributors.
 */
public interface MyIncomeContract {

    interface View extends BaseView<Presenter> {

        void resultMyIncomeInfo(MyIncome data);

        void resultIncomeList(List<Income.IncomesBean> data);

        void resultTopData(List<Rankings.RankBean> list);

        void onLoadAll();

        /**
         * Accepts any Object, so callers are not limited to passing strings.
         */
        void showToast(Object msg);

        void showLoading();

        void closeLoading();
    }

    interface Presenter extends BasePresenter {

        void getMyIncomeInfo();

        void getIncomeList();

        void getTopData();
    }
}
