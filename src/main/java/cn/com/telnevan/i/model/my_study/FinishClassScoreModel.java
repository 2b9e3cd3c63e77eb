/*
 * Fetches a finished class's score summary and the score detail for one module. Each parsed bean
 * is handed to a LoadObjectListener when its success flag is set; otherwise onFail is called with
 * the response. Both requests are tagged with this instance and share the same error path: base
 * handling, the stack trace when an exception exists, then onFail.
 */
package cn.com.telnevan.i.model.my_study;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_study.FinishClassScore;
import cn.com.telnevan.i.bean.my_study.FinishClassScoreDetail;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 获取班级分数
 */

public class FinishClassScoreModel extends BaseModel {

    public void getClassScoresData(int classId, final LoadObjectListener<FinishClassScore> loadDataListener) {
        // The placeholder is filled by String.replace. For example, classId 42 yields
        // .../clazz/42/scores/json.
        String url = "http://www.school-portal.example/lms/home/my/clazz/%d/scores/json".replace("%d", "" + classId);
        GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new JsonCallback<FinishClassScore>(FinishClassScore.class) {
            @Override
            public void onSuccess(FinishClassScore bean, Call call, Response response) {
                // The bean is read without a null check, so this branch depends on JsonCallback
                // passing a parsed object to onSuccess.
                if (bean.success) {
                    loadDataListener.onSuccess(bean);
                } else {
                    loadDataListener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                if (e != null) {
                    e.printStackTrace();
                }
                loadDataListener.onFail(response);
            }
        });
    }

    /**
     * Requests the score detail for one module of a class. The placeholders %d and %r are replaced
     * in turn, so clazzId 7 and referrenceId 3 give .../clazz/7/score/module/details/3/json.
     */
    public void getclazzDetail(int clazzId, int referrenceId, final LoadObjectListener<FinishClassScoreDetail> loadDataListener) {
        String url = "http://www.school-portal.example/lms/home/my/clazz/%d/score/module/details/%r/json"
                .replace("%d", "" + clazzId).replace("%r", "" + referrenceId);
        GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new JsonCallback<FinishClassScoreDetail>(FinishClassScoreDetail.class) {
            @Override
            public void onSuccess(FinishClassScoreDetail detail, Call call, Response response) {
                if (!detail.success) {
                    loadDataListener.onFail(response);
                } else {
                    loadDataListener.onSuccess(detail);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // Same error handling as getClassScoresData: base handling, then the optional
                // stack trace, then onFail with only the response.
                super.onError(call, response, e);
                if (e != null) {
                    e.printStackTrace();
                }
                loadDataListener.onFail(response);
            }
        });
    }
}
