/*
 * Fetches one order's income detail with an OkGo GET and reports the parsed result to a
 * LoadObjectListener. The listener's onSuccess runs only when the body parses to a non-null bean
 * whose Success flag is set. Every other outcome goes to onFail with the raw response, including
 * an unsuccessful body or a transport error.
 */
package cn.com.telnevan.i.model.distribution;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_account.distribution.IncomeDetail;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class IncomeDetailModel extends BaseModel {

    public void getIncomeDetail(String orderId, final LoadObjectListener<IncomeDetail> loadObjectListener) {
        String url = "https://api.training-portal.example/sale/home/user/my/distribution/order/income/detail/%d";
        // The order id is spliced into the path by plain text replacement, so an id of "42" yields
        // .../income/detail/42. A null id would make replace throw.
        url = url.replace("%d", orderId);

        OkGo.get(url)
                .execute(new JsonCallback<IncomeDetail>() {
                    @Override
                    public void onSuccess(IncomeDetail incomeDetail, Call call, Response response) {
                        if (incomeDetail != null && incomeDetail.Success)
                            loadObjectListener.onSuccess(incomeDetail);
                        else
                            loadObjectListener.onFail(response);
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // The base callback's error handling runs first, then the listener is
                        // told. The response may be null here, as its annotation allows.
                        super.onError(call, response, e);
                        loadObjectListener.onFail(response);
                    }
                });

    }
}
