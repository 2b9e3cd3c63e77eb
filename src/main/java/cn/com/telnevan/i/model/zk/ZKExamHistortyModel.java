/*
 * Fetches one page of a user's exam history for a subject and hands the parsed
 * ZKMyExamHistoriesBean to a listener. The subject id, page and page size are formatted straight
 * into the URL. A null bean and a bean with success false both end in onFail with the response.
 */
package cn.com.telnevan.i.model.zk;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.zk.ZKMyExamHistoriesBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ZKExamHistortyModel extends BaseModel {
    public void requestExamHistory(String subjectid,int page,int pageCount,final LoadObjectListener listener){
        String url = String.format("http://www.exam-portal.example/exam-admin/home/my/real/exam/view/result/json/%s?page=%s&pageCount=%s",subjectid,page,pageCount);
        // Unlike the other requests in these models, this one is given no tag.
        OkGo.get(url).execute(new JsonCallback<ZKMyExamHistoriesBean>(){
            @Override
            public void onSuccess(ZKMyExamHistoriesBean zkMyExamHistoriesBean, Call call, Response response) {
                if(zkMyExamHistoriesBean!=null&&zkMyExamHistoriesBean.success){
                    listener.onSuccess(zkMyExamHistoriesBean);
                }else{
                    listener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // The parent JsonCallback's error handling runs first, then the listener is told
                // of the failure.
                super.onError(call, response, e);
                listener.onFail(response);
            }
        });
    }
}
