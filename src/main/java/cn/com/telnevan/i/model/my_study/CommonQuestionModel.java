/*
 * Loads the answers and follow-up questions of an image-and-text question, submits a vote, and
 * fetches the users who picked a vote choice. The two lists are paged by pageAnswer and
 * pageAddQuestion, which the init methods reset to 1, with up to pageCount (50) items per page.
 * Results go to a LoadDataListener or LoadObjectListener, and an empty page is reported as
 * onLoadAll. On a network error the listener is not called; instead a NetworkErrorEvent carrying a
 * fragment name is posted on RxBus. Every request is tagged with this model.
 */
package cn.com.telnevan.i.model.my_study;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.my_study.qa.Answer;
import cn.com.telnevan.i.bean.my_study.qa.Question;
import cn.com.telnevan.i.bean.my_study.qa.QuestionList;
import cn.com.telnevan.i.bean.my_study.qa.VoteUserInfo;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.okhttp.JsonMapCallback;
import cn.com.telnevan.i.utils.RxBus;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 图文问题 Model
 */
public class CommonQuestionModel extends QuestionModel {
    private int pageAnswer = 1, pageAddQuestion = 1, pageCount = 50;

    public CommonQuestionModel() {

    }

    /**
     * 初始加载回答列表
     */
    public void initAnswer(String pageId, final LoadDataListener<Answer> listener) {
        pageAnswer = 1;

        // For example, pageId q1 gives answer/list/1?pageCount=50&_questionId=q1.
        GetRequest getRequest = OkGo.get("http://www.study-portal.example/qa/home/room/question/answer/list/" + pageAnswer +
                "?pageCount=" + pageCount + "&_questionId=" + pageId);
        getRequest.tag(this);
        // JsonMapCallback is built with Answer.class, so the reply is parsed into a list of
        // Answer.
        getRequest.execute(new JsonMapCallback<Answer>(Answer.class) {
            @Override
            public void onSuccess(List<Answer> answerLists, Call call, Response response) {
                if (null == answerLists)
                    listener.onFail(response);
                else {
                    // An empty list means the question has no answers, so onLoadAll is sent
                    // instead of onSuccess.
                    if (0 == answerLists.size())
                        listener.onLoadAll();
                    else
                        listener.onSuccess(answerLists);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                RxBus.getDefault().post(new NetworkErrorEvent(response, e, "QuestionDetailFragment"));
            }
        });
    }

    /**
     * 初始加载追问列表
     */
    public void initAddQuestion(String questionId, final LoadDataListener<Question> listener) {
        pageAddQuestion = 1;

        GetRequest getRequest = OkGo.get("http://www.study-portal.example/qa/home/room/question/" +
                questionId + "/appendquestions/list/" + pageAddQuestion + "?pageCount=" + pageCount);
        getRequest.tag(this);
        // QuestionList wraps the list, so its success flag and appendQuestions are checked here by
        // hand.
        getRequest.execute(new JsonCallback<QuestionList>() {
            @Override
            public void onSuccess(QuestionList questionList, Call call, Response response) {
                // Any status other than 200 fails first. After that, the bean must report success
                // and carry a non-null appendQuestions list, and whether that list is empty
                // decides between onLoadAll and onSuccess.
                if (response.code() != 200)
                    listener.onFail(response);
                else if (questionList.success && !(null == questionList.appendQuestions))
                    if (0 == questionList.appendQuestions.size())
                        listener.onLoadAll();
                    else
                        listener.onSuccess(questionList.appendQuestions);
                else
                    listener.onFail(response);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                RxBus.getDefault().post(new NetworkErrorEvent(response, e, "QuestionDetailFragment"));
            }
        });
    }

    /**
     * 提交投票
     * @param userChoice    选择
     * @param loadObjectListener    结果
     */
    public void submitVote(String pageId, String userChoice, final LoadObjectListener<BaseBean> loadObjectListener) {
        // The choices go as the form field _choices on a POST, and the path holds the question id.
        PostRequest postRequest = OkGo.post("http://www.study-portal.example/qa//home/room/question/answer/vote/" + pageId);
        postRequest.tag(this);
        postRequest.params("_choices", userChoice);
        postRequest.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                // A 200 reply whose success flag is false fails with the server's errMsg passed to
                // onFail; a non-200 reply fails with the response alone.
                if (response.code() != 200)
                    loadObjectListener.onFail(response);
                else if (!baseBean.success)
                    loadObjectListener.onFail(response, baseBean.errMsg);
                else
                    loadObjectListener.onSuccess(baseBean);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                RxBus.getDefault().post(new NetworkErrorEvent(response, e, "VoteQuestionFragment"));
            }
        });
    }

    /**
     * 加载投票结果明细
     * @param pageId    问题 ID
     * @param questionChoiceId  问题选择 ID
     * @param loadObjectListener    选择数据
     */
    public void loadVoterData(final String label, String pageId, String questionChoiceId, final LoadObjectListener<VoteUserInfo> loadObjectListener) {
        // offset=0 and count=1000 ask for up to 1000 voters in one request, so there is no paging
        // here.
        GetRequest getRequest = OkGo.get("http://www.study-portal.example/qa/home/room/question/choice/users/" + pageId + "/" + questionChoiceId + "/json?offset=0&count=1000");
        getRequest.tag(this);
        getRequest.execute(new JsonCallback<VoteUserInfo>() {
            @Override
            public void onSuccess(VoteUserInfo voteUserInfo, Call call, Response response) {
                if (response.code() != 200)
                    loadObjectListener.onFail(response);
                else if (voteUserInfo.success) {
                    // The caller's label is attached to the result before it is handed on, which
                    // lets the listener match each voter list to the call that carried that label.
                    voteUserInfo.label = label;
                    loadObjectListener.onSuccess(voteUserInfo);
                } else
                    loadObjectListener.onFail(response, voteUserInfo.errMsg);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                RxBus.getDefault().post(new NetworkErrorEvent(response, e, "VoteQuestionFragment"));
            }
        });
    }
}
