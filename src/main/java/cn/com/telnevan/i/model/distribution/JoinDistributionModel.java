/*
 * Wraps four GET calls to the distribution service: joining with an invitation code, joining by
 * sending apply=true, looking up the account behind an invitation code, and querying the
 * join/condition endpoint. Each call parses JSON into a bean and passes it to a LoadObjectListener
 * only when the bean is non-null and its Success flag is true. On an unsuccessful body, the two
 * join calls and the account lookup also pass the server's Msg to onFail. The condition check
 * passes only the response.
 */
package cn.com.telnevan.i.model.distribution;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_account.distribution.SuperiorInfo;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class JoinDistributionModel extends BaseModel {

    public void joinDistribution(String invitationCode, final LoadObjectListener<BaseBean> loadDataListener) {
        String url = "https://api.training-portal.example/sale/home/user/my/distribution/save?";
        GetRequest request = OkGo.get(url);
        // Tagging the request with this model lets OkGo cancel it, together with the model's other
        // tagged requests, through cancelTag(this).
        request.tag(this);
        // The code goes out under the key _invitationCode. showSuperiorInfo sends the same kind of
        // value under invitationCode, without the underscore.
        request.params("_invitationCode", invitationCode);
        request.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                if (baseBean != null && baseBean.Success)
                    loadDataListener.onSuccess(baseBean);
                else
                    loadDataListener.onFail(response, baseBean == null ? null : baseBean.Msg);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // Transport and parse errors reach only the one-argument onFail, so no server
                // message accompanies them.
                super.onError(call, response, e);
                loadDataListener.onFail(response);
            }
        });
    }

    public void autoJoinDistribution(final LoadObjectListener<BaseBean> loadDataListener) {
        String url = "https://api.training-portal.example/sale/home/user/my/distribution/save?";
        GetRequest request = OkGo.get(url);
        request.tag(this);
        // Instead of a code, apply=true is sent to the same save endpoint, with the same success
        // and failure handling as joinDistribution.
        request.params("apply", true);
        request.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                if (baseBean != null && baseBean.Success)
                    loadDataListener.onSuccess(baseBean);
                else
                    loadDataListener.onFail(response, baseBean == null ? null : baseBean.Msg);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                loadDataListener.onFail(response);
            }
        });
    }

    public void showSuperiorInfo(String invitationCode, final LoadObjectListener<SuperiorInfo> listener){
        String url = "https://api.training-portal.example/sale/home/user/my/distribution/invitationCode/accountInfo";
        // Unlike the join calls, this request is not tagged, so cancelling by this model's tag
        // leaves it running.
        GetRequest request = OkGo.get(url);
        request.params("invitationCode",invitationCode);
        request.execute(new JsonCallback<SuperiorInfo>() {
            @Override
            public void onSuccess(SuperiorInfo superiorInfo, Call call, Response response) {
                if (superiorInfo != null && superiorInfo.Success)
                    listener.onSuccess(superiorInfo);
                else
                    listener.onFail(response, superiorInfo == null ? null : superiorInfo.Msg);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                listener.onFail(response);
            }
        });
    }

    /**
     * Only the Success flag of the parsed BaseBean decides the outcome. True ends in onSuccess and
     * false ends in onFail without the Msg.
     */
    public void isAutoJoin(final LoadObjectListener<BaseBean> listener){
        String url = "https://api.training-portal.example/sale/home/user/my/distribution/join/condition";
        OkGo.get(url).execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                if (baseBean != null && baseBean.Success)
                    listener.onSuccess(baseBean);
                else
                    listener.onFail(response);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                listener.onFail(response);
            }
        });
    }
}
