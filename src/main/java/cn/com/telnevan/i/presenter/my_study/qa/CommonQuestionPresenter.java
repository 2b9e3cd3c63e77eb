/*
 * Loads the answer list and the follow-up list of a text question through mModle from
 * QuestionBasePresenter, both keyed by the view's getQuestionId. For both lists a failed request
 * reaches the view the same way as an empty list.
 */
package cn.com.telnevan.i.presenter.my_study.qa;

import cn.com.telnevan.i.bean.my_study.qa.Answer;
import cn.com.telnevan.i.bean.my_study.qa.Question;
import cn.com.telnevan.i.contract.QuestionContract;
import cn.com.telnevan.i.listener.LoadDataListener;

import java.util.List;

import okhttp3.Response;

/**
 * 答疑室图文问题界面调度器: 问题详情、回答列表和追问列表
 */

public class CommonQuestionPresenter extends QuestionBasePresenter implements QuestionContract.CommonPresenter {

    private QuestionContract.CommonView mView;

    public CommonQuestionPresenter(QuestionContract.CommonView view) {
        super(view);
        // Kept as CommonView so the answer and follow-up callbacks, which the base view type may
        // not offer, can be called.
        this.mView = view;
        this.mView.setPresenter(this);
    }

    /**
     * 加载回答列表
     */
    @Override
    public void initAnswer() {
        // The question id is read from the view at call time, not stored in the presenter.
        mModle.initAnswer(mView.getQuestionId(), new LoadDataListener<Answer>() {
            @Override
            public void onSuccess(List<Answer> list) {
                mView.initAnswerResult(list);
            }

            @Override
            public void onLoadAll() {
                // 第一页就没有数据, 即没有回答
                mView.onLoadAnswerEmpty();
            }

            @Override
            public void onFail(Response response) {
                // A failure ends like an empty list: the view shows its no-answer state and no
                // error message.
                mView.onLoadAnswerEmpty();
            }
        });
    }

    /**
     * 加载追问列表
     */
    @Override
    public void initAddQuestion() {
        mModle.initAddQuestion(mView.getQuestionId(), new LoadDataListener<Question>() {
            @Override
            public void onSuccess(List<Question> list) {
                mView.initAddQuestion(list);
            }

            @Override
            public void onLoadAll() {
                mView.onLoadAddQuestionEmpty();
            }

            @Override
            public void onFail(Response response) {
                // As with answers, a failure shows the empty follow-up state.
                mView.onLoadAddQuestionEmpty();
            }
        });
    }
}
