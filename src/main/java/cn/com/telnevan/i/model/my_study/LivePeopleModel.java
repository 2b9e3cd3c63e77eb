/*
 * Reads the live room's viewer data and posts a presence heartbeat for a channel. getPeopleData
 * treats a body code of 200 as success; any other code goes to onFail with the server's errMsg. A
 * network error goes to onFail with only the response. postHeartbeat sends cid and i=true and
 * ignores the reply.
 */
package cn.com.telnevan.i.model.my_study;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_study.cws.LivePeopleBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.Urls;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 直播人数
 */

public class LivePeopleModel extends BaseModel {

    public void getPeopleData(String channelId, final LoadObjectListener<LivePeopleBean> listener){

        // LIVE_CHAT_PEOPLE is a format string filled with channelId. The request is tagged with
        // this model instance.
        GetRequest request = OkGo.get(String.format(Urls.LIVE_CHAT_PEOPLE,channelId)).tag(this);
            request.execute(new JsonCallback<LivePeopleBean>() {
                @Override
                public void onSuccess(LivePeopleBean livePeopleBean, Call call, Response response) {
                    // Success is judged by the code field in the body, not by the HTTP status.
                    if (livePeopleBean.code==200){
                        listener.onSuccess(livePeopleBean);
                    }else {
                        listener.onFail(response,livePeopleBean.errMsg);
                    }
                }

                @Override
                public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(call, response, e);
                    listener.onFail(response);
                }
            });
    }

    /**
     * Sends a single heartbeat. Both callbacks do nothing beyond the base error handling, so any
     * repetition is left to the caller.
     */
    public void postHeartbeat(String channelId){
        PostRequest request = OkGo.post(Urls.LIVE_CHAT_HEARTBEAT)
                              .params("cid",channelId)
                              .params("i", true)
                              .tag(this);
                              request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
            }
        });
    }

}
