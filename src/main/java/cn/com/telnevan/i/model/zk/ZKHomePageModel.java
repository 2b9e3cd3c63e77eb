/*
 * Backs the home page. getExamList loads the exams for a subject through the ZKUrls.GET_EXAMLIST
 * template, and existSubject asks the server whether a subject exists for a given code. Both are
 * tagged GETs whose JSON JsonCallback parses. existSubject gives only a yes or no: it passes null
 * to both onSuccess and onFail, so callers receive no bean or response from it.
 */
package cn.com.telnevan.i.model.zk;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.zk.ZKExamListBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.ZKUrls;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ZKHomePageModel extends BaseModel{

    public void getExamList(String subjectId, final LoadObjectListener loadObjectListener){
        // The subject id fills the template's format placeholder.
        GetRequest quest = OkGo.get(String.format(ZKUrls.GET_EXAMLIST,subjectId));
        quest.tag(this);
        quest.execute(new JsonCallback<ZKExamListBean>() {
            @Override
            public void onSuccess(ZKExamListBean bannerBean, Call call, Response response) {
                // Only the success flag is read here; the whole bean is handed to the listener.
                if(bannerBean.success){
                    loadObjectListener.onSuccess(bannerBean);
                }else{
                    loadObjectListener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                loadObjectListener.onFail(response);
            }
        });

    }

    public void existSubject(String sizeCode, final LoadObjectListener loadObjectListener){
        GetRequest quest = OkGo.get(String.format("http://www.exam-portal.example/exam-admin/real/public/subjects/%s/json",sizeCode));
        quest.tag(this);
        quest.execute(new JsonCallback<ExistSubjectResult>() {
            @Override
            public void onSuccess(ExistSubjectResult result, Call call, Response response) {
                // A subject counts as existing only when success is true and code is 1. Success
                // with any other code, such as 0, is treated as failure.
                if(result.success&&result.code==1){
                    loadObjectListener.onSuccess(null);
                }else{
                    loadObjectListener.onFail(null);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                loadObjectListener.onFail(null);
            }
        });
    }

    /**
     * Holds the existence reply; only code and success are read from it.
     */
    public static class ExistSubjectResult {
        public int code;
        public boolean success;
    }
}
