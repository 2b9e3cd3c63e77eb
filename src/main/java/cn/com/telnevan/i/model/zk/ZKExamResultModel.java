/*
 * Loads the outcome of a finished exam for a user exam id: getExamScore fetches the score and
 * getExamAnswer fetches the per-question answer details. Both methods send a GET tagged with this
 * model, parsed by a JsonCallback typed to the expected bean. A request succeeds only when the
 * bean is non-null and its success flag is set; otherwise onFail receives the server's errMsg when
 * it is non-empty. The two calls share no state and can run in either order or at the same time.
 */
package cn.com.telnevan.i.model.zk;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.zk.ZKExamResultAnswerBean;
import cn.com.telnevan.i.bean.zk.ZKExamResultScoreBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ZKExamResultModel extends BaseModel {
    /**
     * Example: a bean with success false and errMsg "not graded" reaches onFail(response, "not
     * graded"); with errMsg null or "" it reaches onFail(response).
     */
    public void getExamScore(String userExamId, final LoadObjectListener<ZKExamResultScoreBean> listener){
        GetRequest query = OkGo.get(String.format("http://www.exam-portal.example/exam-admin/home/my/real/exam/score/json/%s",userExamId));
        query.tag(this);
        query.execute(new JsonCallback<ZKExamResultScoreBean>(){

            @Override
            public void onSuccess(ZKExamResultScoreBean bean, Call call, Response response) {
                if(bean!=null&&bean.success){
                    listener.onSuccess(bean);
                }else{
                    if(bean!=null&&!TextUtils.isEmpty(bean.errMsg)){
                        listener.onFail(response,bean.errMsg);
                    }else{
                        listener.onFail(response);
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // Transport errors always use the one-argument onFail; the exception is not passed
                // on.
                listener.onFail(response);
            }
        });

    }

    /**
     * Follows the same success and failure rules as getExamScore; only the endpoint and the bean
     * type differ.
     */
    public void getExamAnswer(String userExamId,final LoadObjectListener<ZKExamResultAnswerBean> listener){
        GetRequest query = OkGo.get(String.format("http://www.exam-portal.example/exam-admin/home/my/real/exam/all/questions/detailsNew/json/%s",userExamId));
        query.tag(this);
        query.execute(new JsonCallback<ZKExamResultAnswerBean>(){
            @Override
            public void onSuccess(ZKExamResultAnswerBean bean, Call call, Response response) {
                if(bean!=null&&bean.success){
                    listener.onSuccess(bean);
                }else{
                    if(bean!=null&&!TextUtils.isEmpty(bean.errMsg)){
                        listener.onFail(response,bean.errMsg);
                    }else{
                        listener.onFail(response);
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                listener.onFail(response);
            }
        });
    }
}
