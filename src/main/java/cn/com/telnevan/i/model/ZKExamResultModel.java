/*
 * Fetches two results of a finished exam, each keyed by the same user exam id: the score and the
 * right-or-wrong details of every question. Each method sends one tagged GET and hands the typed
 * bean to its own listener. Both follow the same rule. A body that is not null and has success
 * true goes to onSuccess. Any other body goes to onFail, with the server's errMsg when it is
 * present. A transport error goes to onFail with the response alone.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.ZKExamResultAnswerBean;
import cn.com.telnevan.i.bean.ZKExamResultScoreBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ZKExamResultModel extends BaseModel {


    /**
     * 获取考试得分
     * @param userExamId 考试id
     * @param loadObjectListener LoadObjectListener<ZKExamResultScoreBean>
     * */
    public void getExamScore(String userExamId,LoadObjectListener<ZKExamResultScoreBean> loadObjectListener){
        // userExamId fills the single %s in the path; a null id becomes "null".
        OkGo.<ZKExamResultScoreBean>get(String.format("http://www.study-portal.example/exam-admin/home/my/real/exam/score/json/%s",userExamId))
                .tag(this).execute(new JsonCallback<ZKExamResultScoreBean>() {
            @Override
            public void onSuccess(ZKExamResultScoreBean zkExamResultScoreBean, Call call, Response response) {
                if (zkExamResultScoreBean != null && zkExamResultScoreBean.success){
                    loadObjectListener.onSuccess(zkExamResultScoreBean);
                }else {
                    // Forwards errMsg only when the body exists and the message is not empty. A
                    // null body gives the generic failure.
                    if (zkExamResultScoreBean != null && !TextUtils.isEmpty(zkExamResultScoreBean.errMsg))
                        loadObjectListener.onFail(response, zkExamResultScoreBean.errMsg);
                    else
                        loadObjectListener.onFail(response);
                }
            }
            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // The exception is not passed on, and the response here may be null.
                loadObjectListener.onFail(response);
            }
        });
    }



    /***
     * 获取对错答案
     * @param userExamId  考试id
     * */
    public void getExamAnswer(String userExamId, final LoadObjectListener<ZKExamResultAnswerBean> loadObjectListener){
        // This request is independent of getExamScore; the two can run in any order, or both at
        // once.
        OkGo.<ZKExamResultAnswerBean>get(String.format("http://www.study-portal.example/exam-admin/home/my/real/exam/all/questions/details/json/%s",userExamId))
                .tag(this)
                .execute(new JsonCallback<ZKExamResultAnswerBean>() {
                    @Override
                    public void onSuccess(ZKExamResultAnswerBean zkExamResultAnswerBean, Call call, Response response) {
                        if (zkExamResultAnswerBean != null && zkExamResultAnswerBean.success){
                            loadObjectListener.onSuccess(zkExamResultAnswerBean);
                        }else{
                            // Same fallback as the score request: the server message when there is
                            // one, otherwise the generic onFail.
                            if (zkExamResultAnswerBean != null && !TextUtils.isEmpty(zkExamResultAnswerBean.errMsg))
                                loadObjectListener.onFail(response, zkExamResultAnswerBean.errMsg);
                            else
                                loadObjectListener.onFail(response);
                        }
                    }
                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // Transport errors reach the listener only as onFail with the response.
                        loadObjectListener.onFail(response);
                    }
                });
    }
}
