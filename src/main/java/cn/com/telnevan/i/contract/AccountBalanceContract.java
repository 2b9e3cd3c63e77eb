/*
 * Declares the view and presenter of the balance screen. The view takes a Balance, a list of
 * transaction records and a message; the presenter offers one load request for the balance and one
 * for the records.
 */
package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.my_account.AccountTransactionRecord;
import cn.com.telnevan.i.bean.my_account.Balance;

import java.util.List;

/**
 * Contract for the account balance screen: the balance and its transaction records.
 */
public interface AccountBalanceContract {

    interface View extends BaseView<Presenter> {

        void loadBalanceResult(Balance balance);

        void setDatas(List<AccountTransactionRecord> records);

        /**
         * The message is typed as Object, so values other than text can be passed.
         */
        void showToast(Object msg);
    }

    interface Presenter extends BasePresenter {

        void loadBalance();

        void loadRecode();
    }
}
