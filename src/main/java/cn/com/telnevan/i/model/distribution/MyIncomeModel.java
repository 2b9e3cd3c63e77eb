/*
 * Fetches three views of the user's distribution earnings: the income summary, the recent income
 * list, and the subordinate-count ranking. Each is a tagged GET whose JSON is parsed into a bean,
 * and data reaches the listener only when the bean is non-null and its Success flag is set. The
 * summary hands the whole bean to a LoadObjectListener and passes the server's Msg on failure. The
 * two lists unwrap one field for a LoadDataListener and report failures with the response alone.
 */
package cn.com.telnevan.i.model.distribution;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_account.distribution.Income;
import cn.com.telnevan.i.bean.my_account.distribution.MyIncome;
import cn.com.telnevan.i.bean.my_account.distribution.Rankings;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class MyIncomeModel extends BaseModel {

    public void getMyIncomeInfo(final LoadObjectListener<MyIncome> loadObjectListener) {
        String url = "https://api.training-portal.example/sale/home/user/my/distribution/myIncomeInfo";
        GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new JsonCallback<MyIncome>() {
            @Override
            public void onSuccess(MyIncome myIncome, Call call, Response response) {
                if (myIncome != null && myIncome.Success)
                    loadObjectListener.onSuccess(myIncome);
                else
                    loadObjectListener.onFail(response, myIncome == null ? null : myIncome.Msg);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                loadObjectListener.onFail(response);
            }
        });

    }

    public void getIncomeList(final LoadDataListener<Income.IncomesBean> loadDataListener) {
        String url = "https://api.training-portal.example/sale/home/user/my/distribution//order/income/recent";
        GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new JsonCallback<Income>() {
            @Override
            public void onSuccess(Income income, Call call, Response response) {
                if (income != null && income.Success)
                    loadDataListener.onSuccess(income.incomes);
                else
                    loadDataListener.onFail(response);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // Network errors and unsuccessful bodies both end in the same onFail(response), so
                // the listener cannot tell them apart.
                loadDataListener.onFail(response);
            }
        });
    }

    public void getTopData(final LoadDataListener<Rankings.RankBean> loadDataListener) {
        String url = "https://api.training-portal.example/sale/home/user/my/distribution/subordinateCount/rank";
        GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new JsonCallback<Rankings>() {
            @Override
            public void onSuccess(Rankings rankings, Call call, Response response) {
                if (rankings != null && rankings.Success)
                    loadDataListener.onSuccess(rankings.rank);
                else
                    loadDataListener.onFail(response);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // As with the income list, transport errors and unsuccessful bodies share the one
                // onFail path.
                loadDataListener.onFail(response);
            }
        });
    }
}
