/*
 * Submits the answers to a finished exam and reports the outcome to a LoadObjectListener. All
 * answers go as one query parameter on a GET whose path carries the user exam id, and the request
 * is tagged with this model. A reply counts as success only when the body is not null and its
 * success flag is true. Otherwise the server's errMsg is forwarded when it is present.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ZKAnswerSheetModel extends BaseModel {


    /**
     * 提交答案
     * @param answer 答案
     * @param userExamId 用户考试id
     * @param loadObjectListener LoadObjectListener<extends BaseBean>
     * */
    public void submitExam(String answer, String userExamId, LoadObjectListener<BaseBean> loadObjectListener){
        // userExamId is formatted into the path with %s, so a null id becomes the text "null" in
        // the URL.
        GetRequest request = OkGo.get(String.format("http://www.study-portal.example/exam-admin/home/my/real/exam/submit/%s",userExamId))
                .params("answers", answer)
                .tag(this);
        request.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                if (baseBean != null && baseBean.success){
                    loadObjectListener.onSuccess(baseBean);
                }else{
                    // A server message is preferred over the generic failure whenever the body
                    // exists and errMsg is not empty.
                    if (baseBean != null && !TextUtils.isEmpty(baseBean.errMsg))
                        loadObjectListener.onFail(response,baseBean.errMsg);
                    else
                        loadObjectListener.onFail(response);
                }
            }
            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // Transport errors pass only the response, which may be null; the exception itself
                // is not forwarded.
                loadObjectListener.onFail(response);
            }
        });
    }
}
