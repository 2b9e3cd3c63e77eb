/*
 * Starts an exam and adds questions to favourites, each through one tagged GET with the results
 * reported to a LoadObjectListener. startExam delivers a ZKExamBean when the reply's success flag
 * is true. onFavorite delivers a BaseBean and, on failure, forwards the server's errMsg if there
 * is one. Both methods send transport errors to onFail with the response only.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.ZKExamBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ZKExamModel extends BaseModel {

    /**
     * 开始考试做题
     * @param examId 试题id
     * @param listener  参数 ZKExamBean
     * */
    public void startExam(String examId, final LoadObjectListener listener){
        // examId is joined straight onto the path, so a null id becomes "null".
        OkGo.<ZKExamBean>get("http://www.study-portal.example/exam-admin/home/my/real/exam/start/json/"+examId)
                .tag(this).execute(new JsonCallback<ZKExamBean>() {
            @Override
            public void onSuccess(ZKExamBean zkExamBean, Call call, Response response) {
                // Success needs a body that is not null and has success true; every other reply
                // goes to onFail with the raw response.
                if (zkExamBean != null && zkExamBean.success){
                    listener.onSuccess(zkExamBean);
                }else {
                    listener.onFail(response);
                }
            }
            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                listener.onFail(response);
            }
        });
    }


    /***
     * 加入收藏
     * @param examId 试题id
     * @param questionId 题目id
     * @param loadObjectListener LoadObjectListener<extends BaseBean>
    * */
    public void onFavorite(String examId, String questionId, LoadObjectListener<BaseBean> loadObjectListener){
        // The path takes questionId first and examId second, the reverse of the parameter order.
        OkGo.<BaseBean>get(String.format("http://www.study-portal.example/exam-admin/home/user/real/favorite/questions/add/%s/%s/json",questionId,examId))
                .tag(this)
                .execute(new JsonCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, Call call, Response response) {
                        if (baseBean != null && baseBean.success){
                            loadObjectListener.onSuccess(baseBean);
                        }else {
                            // On failure the server's errMsg is used when it is not empty;
                            // otherwise the generic onFail is called.
                            if (baseBean != null && !TextUtils.isEmpty(baseBean.errMsg))
                                loadObjectListener.onFail(response, baseBean.errMsg);
                            else
                                loadObjectListener.onFail(response);
                        }
                    }
                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // The exception is dropped; only the response, which may be null, reaches
                        // the listener.
                        loadObjectListener.onFail(response);
                    }
                });
    }
}
