/*
 * Starts a real exam and adds a question to the user's favorites, each through a tagged GET whose
 * JSON JsonCallback parses. startExam takes the user exam id and delivers a ZKExamBean; onFavorite
 * delivers a BaseBean. In both methods a bean reaches onSuccess only when it is non-null with
 * success set. Anything else, including a network error, ends in onFail.
 */
package cn.com.telnevan.i.model.zk;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.zk.ZKExamBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ZKExamModel extends BaseModel {
    /**
     * The listener is raw-typed, so the ZKExamBean it receives is not checked at compile time.
     */
    public void startExam(String userExamId,final LoadObjectListener listener){
        GetRequest quest = OkGo.get(String.format("http://www.exam-portal.example/exam-admin/home/my/real/exam/startNew/json/%s",userExamId));
        quest.tag(this);
        quest.execute(new JsonCallback<ZKExamBean>(){

            @Override
            public void onSuccess(ZKExamBean zkExamBean, Call call, Response response) {
                if(zkExamBean!=null&&zkExamBean.success){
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

    public void onFavorite(String examId,String questionId,final LoadObjectListener<BaseBean> listener){
        // The path takes the question id first and the exam id second, the reverse of the
        // parameter order.
        GetRequest quest = OkGo.get(String.format("http://www.exam-portal.example/exam-admin/home/user/real/favorite/questions/add/%s/%s/json",questionId,examId));
        quest.tag(this);
        quest.execute(new JsonCallback<BaseBean>(){
            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                if(baseBean!=null&&baseBean.success){
                    listener.onSuccess(baseBean);
                }else{
                    // The server's errMsg is passed on only when it is present; a null bean or an
                    // empty message falls back to the plain onFail.
                    if(baseBean!=null&&!TextUtils.isEmpty(baseBean.errMsg)){
                        listener.onFail(response,baseBean.errMsg);
                    }else{
                        listener.onFail(response);
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // Network errors drop e and report only the response, which may be null.
                listener.onFail(response);
            }
        });
    }
}
