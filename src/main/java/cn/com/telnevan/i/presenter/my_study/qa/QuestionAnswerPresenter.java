/*
 * Serves several question-and-answer screens through one contract. It loads a page of questions or
 * a single question, uploads attachments for a question or an answer, and submits questions,
 * answers, replies and choiceness marks. Results that only some screens can display are delivered
 * only after checking the view for the CommonQuestionView or SuperadditionQuestionView subtype;
 * otherwise they are dropped. start() does nothing, so each screen calls these operations
 * directly. Room and question ids are read from the view at call time.
 */
package cn.com.telnevan.i.presenter.my_study.qa;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.my_study.qa.Accessory;
import cn.com.telnevan.i.bean.my_study.qa.CommonQuestion;
import cn.com.telnevan.i.bean.my_study.qa.Question;
import cn.com.telnevan.i.contract.QuestionAnswerContract;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.my_study.QuestionAnswerModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 答疑室界面调度器对象
 */

public class QuestionAnswerPresenter implements QuestionAnswerContract.Presenter {

    private QuestionAnswerModel mModle;
    private QuestionAnswerContract.View mView;

    public QuestionAnswerPresenter(QuestionAnswerContract.View view) {
        this.mModle = new QuestionAnswerModel();
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void onLoadQuestionsList(String pageNumber) {
        // The page number passes through as a String, and the room id comes from the view; no
        // loading indicator is shown, and failure and load-all callbacks do nothing.
        mModle.onLoadQuestionsList(pageNumber, mView.getRoomId(), new LoadDataListener<Question>() {
            @Override
            public void onSuccess(List<Question> questionList) {
                // Only a view that also implements CommonQuestionView can take the list; for any
                // other view the result is dropped.
                if (QuestionAnswerPresenter.this.mView instanceof QuestionAnswerContract.CommonQuestionView) {
                    ((QuestionAnswerContract.CommonQuestionView) QuestionAnswerPresenter.this.mView).onLoadQuestionsDataResult(questionList);
                }
            }

            @Override
            public void onFail(Response response) {

            }

            @Override
            public void onLoadAll() {

            }
        });
    }

    @Override
    public void uploadingQuestionAccessory(String path) {
        mView.showLoading();
        // A question attachment is uploaded under the view's room id, while answer attachments
        // below use the view's question id; both report through the same uploadingSuccess
        // callback.
        mModle.uploadingQuestionAccessory(path, mView.getRoomId(), new LoadObjectListener<Accessory>() {
            @Override
            public void onSuccess(Accessory accessory, Object... args) {
                mView.uploadingSuccess(accessory);
                mView.closeLoading();
            }

            @Override
            public void onFail(Response response, Object... args) {
                // The hard-coded toast text is the same for both upload kinds.
                mView.showToast("上传附件失败");
                mView.closeLoading();
            }
        });
    }

    @Override
    public void uploadingAnswerAccessory(String path) {
        mView.showLoading();
        mModle.uploadingAnswerAccessory(path, mView.getQuestionId(), new LoadObjectListener<Accessory>() {
            @Override
            public void onSuccess(Accessory attachment, Object... args) {
                mView.uploadingSuccess(attachment);
                mView.closeLoading();
            }

            @Override
            public void onFail(Response response, Object... args) {
                mView.showToast("上传附件失败");
                mView.closeLoading();
            }
        });
    }

    @Override
    public void submitQuestion(String title, String questionRoomId, String
            content, String attachments) {
        // No loading indicator is shown for this submit; on success the view is told with a toast
        // and then submitQuestionResult.
        mModle.submitQuestion(title, questionRoomId, content, attachments, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Object... args) {
                mView.showToast(R.string.submit_success);
                mView.submitQuestionResult();
            }

            @Override
            public void onFail(Response response, Object... args) {
                // The failure toast appends args[0], so the model is expected to pass the reason
                // as the first argument.
                mView.showToast("提交失败 " + args[0]);
            }
        });
    }

    @Override
    public void onLoadQuestionData(String questionId) {
        mView.showLoading();
        mModle.loadQuestionData(questionId, new LoadObjectListener<CommonQuestion>() {
            @Override
            public void onSuccess(CommonQuestion commonQuestion, Object... args) {
                // The loaded question reaches only a SuperadditionQuestionView, but the loading
                // indicator is closed for any view.
                if (QuestionAnswerPresenter.this.mView instanceof QuestionAnswerContract.SuperadditionQuestionView) {
                    ((QuestionAnswerContract.SuperadditionQuestionView) QuestionAnswerPresenter.this.mView).onLoadQuestionDataResult(commonQuestion);
                }
                QuestionAnswerPresenter.this.mView.closeLoading();
            }

            @Override
            public void onFail(Response response, Object... args) {
                QuestionAnswerPresenter.this.mView.closeLoading();
            }
        });
    }

    @Override
    public void submitAnswer(String questionId, String content, String attachments, ArrayList<String> anonymity) {
        // The anonymity list is handed to the model unchanged.
        mModle.submitAnswer(questionId, content, attachments, anonymity, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Object... args) {
                QuestionAnswerPresenter.this.mView.showToast(R.string.submit_success);
                // Answers reuse submitQuestionResult as their completion callback, as do replies
                // and choiceness marks below.
                QuestionAnswerPresenter.this.mView.submitQuestionResult();
            }

            @Override
            public void onFail(Response response, Object... args) {
                QuestionAnswerPresenter.this.mView.showToast("提交失败, " + args[0]);
            }
        });
    }

    @Override
    public void onReply(String questionOrAnswerId, String replyAccontId, String replyName, String content) {
        mView.showLoading();
        // replyAccontId and replyName identify who is being replied to and pass through untouched.
        mModle.onReply(questionOrAnswerId, replyAccontId, replyName, content, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Object... args) {
                QuestionAnswerPresenter.this.mView.showToast(R.string.submit_success);
                QuestionAnswerPresenter.this.mView.submitQuestionResult();
                QuestionAnswerPresenter.this.mView.closeLoading();
            }

            @Override
            public void onFail(Response response, Object... args) {
                QuestionAnswerPresenter.this.mView.showToast("提交失败 ");
                QuestionAnswerPresenter.this.mView.closeLoading();
            }
        });
    }

    @Override
    public void onChoiceness(String type, String questionId) {
        mView.showLoading();
        // The model takes the question id first and the type second, the reverse of this method's
        // parameter order.
        mModle.onChoiceness(questionId, type, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Object... args) {
                QuestionAnswerPresenter.this.mView.showToast(R.string.submit_success);
                QuestionAnswerPresenter.this.mView.submitQuestionResult();
                QuestionAnswerPresenter.this.mView.closeLoading();
            }

            @Override
            public void onFail(Response response, Object... args) {
                QuestionAnswerPresenter.this.mView.showToast("提交失败");
                QuestionAnswerPresenter.this.mView.closeLoading();
            }
        });
    }

    /**
     * Left empty; screens start work through the specific operations above.
     */
    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        // Passes teardown to the model.
        mModle.onDestroy();
    }
}
