/*
 * Connects an account balance screen to AccountBalanceModel. The view asks this presenter for
 * data, the model fetches it asynchronously, and the listener callbacks pass each result back to
 * the view or show the shared load-error toast. start() only fetches the balance, so transaction
 * records load only when the view calls loadRecode() itself.
 */
package cn.com.telnevan.i.presenter;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.my_account.AccountTransactionRecord;
import cn.com.telnevan.i.bean.my_account.Balance;
import cn.com.telnevan.i.contract.AccountBalanceContract;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.AccountBalanceModel;

import java.util.List;

import okhttp3.Response;

public class AccountBalancePresenter implements AccountBalanceContract.Presenter {

    private AccountBalanceContract.View mView;
    private AccountBalanceModel mModle;
    /**
     * Hands itself to the view through setPresenter, so the view gets its presenter as a side
     * effect of constructing this one.
     */
    public AccountBalancePresenter(AccountBalanceContract.View mView) {
        this.mView = mView;
        this.mModle = new AccountBalanceModel();
        this.mView.setPresenter(this);
    }


    @Override
    public void loadBalance() {
        mModle.loadBalance(new LoadObjectListener<Balance>() {
            @Override
            public void onSuccess(Balance data, Object... params) {
                mView.loadBalanceResult(data);
            }

            @Override
            public void onFail(Response response, Object... params) {
                mView.showToast(R.string.load_error_msg);
            }
        });
    }

    @Override
    public void loadRecode() {
        mModle.loadRecode(new LoadDataListener<AccountTransactionRecord>() {
            @Override
            public void onSuccess(List<AccountTransactionRecord> data) {
                mView.setDatas(data);
            }

            @Override
            public void onLoadAll() {

            }

            // Both loads report failure with the same message, so the toast does not say whether
            // the balance or the record list failed.
            @Override
            public void onFail(Response response) {
                mView.showToast(R.string.load_error_msg);
            }
        });
    }

    @Override
    public void start() {
        loadBalance();
    }

    @Override
    public void onDestroy() {
        mModle.onDestroy();
    }
}
