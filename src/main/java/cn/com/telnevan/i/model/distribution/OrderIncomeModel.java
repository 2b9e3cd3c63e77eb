/*
 * Pages through order income records for a team level, ten per request, keeping the current page
 * in one field shared by refreshData and loadMore. refreshData restarts at page 1 and loadMore
 * moves to the next page. Both then call getOrderIncome, which parses the reply into an Income
 * bean for the listener. Request errors are not given to the listener but posted on RxBus as a
 * NetworkErrorEvent carrying the caller's eventType.
 */
package cn.com.telnevan.i.model.distribution;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_account.distribution.Income;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.RxBus;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class OrderIncomeModel extends BaseModel {

    private int page = 1;

    public void refreshData(int teamLevel, String eventType, LoadObjectListener listener){
        page = 1;
        getOrderIncome(teamLevel, page, eventType, listener);
    }

    public void loadMore(int teamLevel, String eventType, LoadObjectListener listener){
        // The counter is advanced before the request and kept whether the request succeeds or
        // fails.
        page++;
        getOrderIncome(teamLevel, page, eventType, listener);
    }

    /**
     * The page parameter shadows the field, so calling this directly fetches any page without
     * moving the cursor used by loadMore.
     */
    public void getOrderIncome(int teamLevel, int page, final String eventType, final LoadObjectListener<Income> listener) {

        String url = "https://api.training-portal.example/sale/home/user/my/distribution/order/income/%p?teamLevel=%l&pageCount=10";
        // With teamLevel 2 on page 3, the URL becomes .../order/income/3?teamLevel=2&pageCount=10.
        url = url.replace("%p",""+page).replace("%l",teamLevel+"");

        GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new JsonCallback<Income>() {

            @Override
            public void onSuccess(Income incomeDetailData, Call call, Response response) {
                if (incomeDetailData != null && incomeDetailData.Success)
                    listener.onSuccess(incomeDetailData);
                else
                    listener.onFail(response);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // RxBus subscribers match the event by eventType to learn which list's request
                // failed.
                RxBus.getDefault().post(new NetworkErrorEvent(response, e, eventType));
            }

        });
    }
}
