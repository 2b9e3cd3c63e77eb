/*
 * Loads one question's details and deletes a question through HTTP GET calls, each tagged with the
 * model and answered through a LoadObjectListener. Neither call overrides onError, so the listener
 * hears only about replies that reach onSuccess.
 */
package cn.com.telnevan.i.model.my_study;

import androidx.annotation.NonNull;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_study.qa.CommonQuestion;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class QuestionModel extends BaseModel {
    public void loadQuestionData(@NonNull String questionId, final LoadObjectListener<CommonQuestion> listener) {
        GetRequest quest = OkGo.get("http://www.learning-portal.example/qa/home/room/question/" + questionId + "/json");
        quest.tag(this);
        quest.execute(new JsonCallback<CommonQuestion>() {
            @Override
            public void onSuccess(CommonQuestion commonQuestion, Call call, Response response) {
                // Only a 200 reply whose bean has success true reaches onSuccess; any other reply
                // goes to onFail with the raw response.
                if (response.code() != 200) {
                    listener.onFail(response);
                } else {
                    if (commonQuestion.success)
                        listener.onSuccess(commonQuestion);
                    else
                        listener.onFail(response);
                }
            }
        });
    }

    public void deleteQuestion(@NonNull String questionId, String roomId, boolean isAdmin, final LoadObjectListener<BaseBean> loadObjectListener) {
        // isAdmin is concatenated as "true" or "false" for _isManager, while _keywords is always
        // sent empty and _which always as "latest".
        String requestUrl = "http://www.learning-portal.example/qa/home/room/questions/del/" + questionId +
                "?_roomId=" + roomId +
                "&_isManager=" + isAdmin +
                "&_keywords=&_which=latest";
        GetRequest quest = OkGo.get(requestUrl);
        quest.tag(this);
        quest.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Call call, Response response) {
                // The HTTP status code is not checked; the outcome depends only on a non-null bean
                // with success true.
                if (bean!=null && bean.success) {
                    loadObjectListener.onSuccess(bean);
                } else {
                    loadObjectListener.onFail(response);
                }
            }
        });
    }
}
