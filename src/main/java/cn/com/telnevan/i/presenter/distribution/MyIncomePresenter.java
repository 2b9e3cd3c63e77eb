/*
 * Loads three separate parts of an income screen through one model: the income summary, the list
 * of income records and a ranking list. start issues the three requests in that order, and each
 * result goes to its own view method. The summary and record requests show the loading indicator,
 * and each success and failure callback closes it. When either list request fails, the view
 * receives null instead of a list.
 */
package cn.com.telnevan.i.presenter.distribution;

import cn.com.telnevan.i.bean.my_account.distribution.Income;
import cn.com.telnevan.i.bean.my_account.distribution.MyIncome;
import cn.com.telnevan.i.bean.my_account.distribution.Rankings;
import cn.com.telnevan.i.contract.MyIncomeContract;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.distribution.MyIncomeModel;

import java.util.List;

import okhttp3.Response;

public class MyIncomePresenter implements MyIncomeContract.Presenter {

    private MyIncomeContract.View mView;
    private MyIncomeModel mModle;

    public MyIncomePresenter(MyIncomeContract.View view){
        this.mView = view;
        this.mView.setPresenter(this);
        this.mModle = new MyIncomeModel();
    }

    @Override
    public void start() {
        getMyIncomeInfo();
        getIncomeList();
        getTopData();
    }

    @Override
    public void onDestroy() {
        if(mModle!=null)
            mModle.onDestroy();
    }

    @Override
    public void getMyIncomeInfo() {
        mView.showLoading();
        mModle.getMyIncomeInfo(new LoadObjectListener<MyIncome>() {
            @Override
            public void onSuccess(MyIncome myIncome,Object... flag) {
                mView.resultMyIncomeInfo(myIncome);
                mView.closeLoading();
            }

            @Override
            public void onFail(Response response,Object... flag) {
                // A single extra flag from the model is taken as the error text, so flag
                // {"timeout"} toasts timeout, and a null element prints as null. With no flags the
                // varargs array is empty, so the response message is shown when there is a
                // response, and nothing otherwise.
                if( flag!=null && flag.length == 1 ){
                    mView.showToast(flag[0]+"");
                }else if(response!=null){
                    mView.showToast(response.message());
                }
                mView.closeLoading();
            }
        });
    }

    @Override
    public void getIncomeList() {
        mView.showLoading();
        mModle.getIncomeList(new LoadDataListener<Income.IncomesBean>() {
            @Override
            public void onSuccess(List<Income.IncomesBean> data) {
                mView.resultIncomeList(data);
                mView.closeLoading();
            }

            @Override
            public void onFail(Response response) {
                // On failure the view receives null rather than an empty list, so resultIncomeList
                // must accept null.
                mView.resultIncomeList(null);
                mView.closeLoading();
            }

            // This presenter does no paging, so the end-of-data signal needs no handling.
            @Override
            public void onLoadAll() {

            }
        });
    }

    @Override
    public void getTopData() {
        mModle.getTopData(new LoadDataListener<Rankings.RankBean>() {
            @Override
            public void onSuccess(List<Rankings.RankBean> data) {
                mView.resultTopData(data);
                mView.closeLoading();
            }

            @Override
            public void onFail(Response response) {
                mView.resultTopData(null);
                mView.closeLoading();
            }

            @Override
            public void onLoadAll() {

            }
        });
    }
}
