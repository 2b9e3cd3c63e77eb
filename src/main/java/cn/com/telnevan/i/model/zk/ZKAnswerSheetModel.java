/*
 * Submits a user's answers for an exam and reports the outcome to a listener. The answers string
 * is sent as the "answers" query parameter of a GET request, and the user exam id fills the last
 * segment of the path. The parsed BaseBean decides between onSuccess and onFail. Every failure
 * path also goes to ErrorModel before the listener is told.
 */
package cn.com.telnevan.i.model.zk;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.ErrorModel;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ZKAnswerSheetModel extends BaseModel {

    public void submitExam(String answer,String userExamId,final LoadObjectListener<BaseBean> loadObjectListener){
        GetRequest query = OkGo.get(String.format("http://www.exam-portal.example/exam-admin/home/my/real/exam/submit/%s",userExamId)).params("answers", answer);
        // Tagging the request with this model ties it to this instance, so it can be looked up or
        // cancelled by that tag.
        query.tag(this);
        query.execute(new JsonCallback<BaseBean>(){
            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                if(baseBean!=null&&baseBean.success){
                    loadObjectListener.onSuccess(baseBean);
                }else{
                    // A non-empty errMsg is passed on so the listener can show the server's own
                    // text; otherwise the plain onFail overload is used. Both branches log the
                    // serialized bean first.
                    if(baseBean!=null&&!TextUtils.isEmpty(baseBean.errMsg)){
                        new ErrorModel().sendError(response, JSON.toJSONString(baseBean));
                        loadObjectListener.onFail(response,baseBean.errMsg);
                    }else{
                        new ErrorModel().sendError(response, JSON.toJSONString(baseBean));
                        loadObjectListener.onFail(response);
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // e may be null, so ErrorModel gets its message or null.
                new ErrorModel().sendError(response, e != null ? e.getMessage() : null);
                loadObjectListener.onFail(response);
            }
        });
    }
}
