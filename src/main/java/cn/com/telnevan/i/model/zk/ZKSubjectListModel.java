/*
 * Loads the subject list from the ZKUrls.GET_SUBJECTLIST address and gives the parsed
 * ZKSubjectInfoBean to a listener. The request is tagged with this model. The listener gets
 * onSuccess only when the bean's success flag is set, and onFail with the response otherwise or on
 * a network error.
 */
package cn.com.telnevan.i.model.zk;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.zk.ZKSubjectInfoBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.ZKUrls;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ZKSubjectListModel extends BaseModel {
    public void getSubjectList(final LoadObjectListener loadObjectListener){
        GetRequest quest = OkGo.get(ZKUrls.GET_SUBJECTLIST);
        quest.tag(this);
        quest.execute(new JsonCallback<ZKSubjectInfoBean>() {
            @Override
            public void onSuccess(ZKSubjectInfoBean bannerBean, Call call, Response response) {
                if(bannerBean.success){
                    loadObjectListener.onSuccess(bannerBean);
                }else{
                    loadObjectListener.onFail(response);
                }

            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // The parent callback's error handling runs before the listener is told.
                super.onError(call, response, e);
                loadObjectListener.onFail(response);
            }
        });

    }
}
