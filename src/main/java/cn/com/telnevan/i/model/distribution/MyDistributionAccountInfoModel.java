/*
 * Loads the user's distribution account summary with a tagged GET and hands it to a
 * LoadObjectListener. A reply whose Success flag is false is still delivered through onSuccess,
 * after showJoinDistribution is set to true, so the caller receives the bean and can act on that
 * flag. Only errors raised by the network callback reach onFail.
 */
package cn.com.telnevan.i.model.distribution;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_account.distribution.MyDistributionAccountInfo;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class MyDistributionAccountInfoModel extends BaseModel {

    public void getDistributionAccountInfo(final LoadObjectListener<MyDistributionAccountInfo> listener) {
        String url = "https://api.training-portal.example/sale/home/user/my/distribution/myAccountInfo";
        GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new JsonCallback<MyDistributionAccountInfo>() {
            @Override
            public void onSuccess(MyDistributionAccountInfo distributionAccountInfo, Call call,  Response response) {
                // A null body triggers neither onSuccess nor onFail, so the caller gets no
                // callback at all in that case.
                if (distributionAccountInfo != null) {

                    if(!distributionAccountInfo.Success)
                        distributionAccountInfo.showJoinDistribution = true;

                    listener.onSuccess(distributionAccountInfo);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // A failed request is reported with the response alone, which may be null.
                listener.onFail(response);
            }
        });
    }
}
