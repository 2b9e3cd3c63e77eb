/*
 * Presents a paged income list filtered by an integer type, passing that type and the view's bus
 * type to a model. refreshData shows the loading indicator and replaces the list with the first
 * page, while onLoadMoreIncomeList appends the next page. Both write the total count before
 * looking at the records, and a null or empty page marks the list as fully loaded. The constructor
 * hands the presenter to the view through setPresenter before the model is created.
 */
package cn.com.telnevan.i.presenter.distribution;

import cn.com.telnevan.i.bean.my_account.distribution.Income;
import cn.com.telnevan.i.contract.OrderIncomeContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.distribution.OrderIncomeModel;

import okhttp3.Response;

public class OrderIncomePresenter implements OrderIncomeContract.Presenter {

    private OrderIncomeContract.View mView;
    private OrderIncomeModel mModle;

    public OrderIncomePresenter(OrderIncomeContract.View view){
        this.mView = view;
        this.mView.setPresenter(this);
        this.mModle = new OrderIncomeModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        if(this.mModle!=null)
            this.mModle.onDestroy();
    }

    @Override
    public void refreshData(int type) {
        mView.showLoading();
        mModle.refreshData(type, mView.getRxBusType(), new LoadObjectListener<Income>() {
            @Override
            public void onSuccess(Income income,Object... flag) {
                mView.setTotalCount(income.totalCount);
                // Null or empty incomes mean no more data; the view is told to stop paging and the
                // spinner is closed here and in onFail.
                if (income.incomes != null && income.incomes.size() != 0) {
                    mView.resultIncomeList(income.incomes);
                } else {
                    mView.onLoadAll();
                    mView.closeLoading();
                }
            }

            // A failed refresh closes the loading indicator shown above.
            @Override
            public void onFail(Response response, Object... flag) {
                mView.closeLoading();
            }
        });

    }

    /**
     * Unlike refreshData, this does not show the loading indicator before calling the model.
     */
    @Override
    public void onLoadMoreIncomeList(int type) {
        mModle.loadMore(type, mView.getRxBusType(), new LoadObjectListener<Income>() {
            @Override
            public void onSuccess(Income income,Object... flag) {
                mView.setTotalCount(income.totalCount);
                if (income.incomes != null && income.incomes.size() != 0) {
                    mView.addIncomeList(income.incomes);
                } else {
                    mView.onLoadAll();
                    mView.closeLoading();
                }
            }

            // A failed page load leaves the view untouched, so the list keeps the pages it already
            // has.
            @Override
            public void onFail(Response response, Object... flag) {

            }
        });
    }
}
