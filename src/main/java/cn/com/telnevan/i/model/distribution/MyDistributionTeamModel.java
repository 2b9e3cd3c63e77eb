/*
 * Pages through the user's team members for a given level, ten per request. The page field is the
 * shared cursor. refreshData resets it to 1 and loadMore advances it before each fetch, so a
 * loadMore asks for the page after the last one requested. Successful pages go to the listener.
 * Request errors are instead posted on RxBus as a NetworkErrorEvent tagged with the caller's
 * eventType.
 */
package cn.com.telnevan.i.model.distribution;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_account.distribution.MyTeam;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.RxBus;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class MyDistributionTeamModel extends BaseModel {
    private int page = 1;

    public void refreshData(String level, String eventType, LoadObjectListener listener){
        page = 1;
        getTeamMember(level, page, eventType, listener);
    }

    public void loadMore(String level, String eventType, LoadObjectListener listener){
        // The counter is advanced before the request is sent and is kept whether the request
        // succeeds or fails.
        page++;
        getTeamMember(level, page, eventType, listener);
    }

    /**
     * The page parameter shadows the field, so a direct call fetches any page without moving the
     * cursor that loadMore uses.
     */
    public void getTeamMember(String level, int page, final String eventType, final LoadObjectListener<MyTeam> listener) {
        String url = "https://api.training-portal.example/sale/home/user/my/distribution/team/%p?level=%l&pageCount=10";
        // With page 2 and level "1", the URL becomes .../team/2?level=1&pageCount=10.
        url = url.replace("%p",""+page).replace("%l",level);
        GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new JsonCallback<MyTeam>(MyTeam.class) {
            @Override
            public void onSuccess(MyTeam myTeam, Call call, Response response) {
                if (myTeam != null && myTeam.Success)
                    listener.onSuccess(myTeam);
                else
                    listener.onFail(response);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // Errors bypass the listener. RxBus subscribers tell the requesting screens apart
                // by the eventType carried in the event.
                RxBus.getDefault().post(new NetworkErrorEvent(response, e, eventType));
            }
        });
    }
}
