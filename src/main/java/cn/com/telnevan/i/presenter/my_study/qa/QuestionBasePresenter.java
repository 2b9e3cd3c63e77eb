/*
 * Package-private base class that holds the behaviour shared by question screens. It creates a
 * CommonQuestionModel, kept protected so subclasses can call the model too, and keeps the view
 * private. start() loads the question whose id the view reports and initialises the view with it.
 * Downloading a file and deleting a question are forwarded to the model, and their results become
 * toasts or view callbacks.
 */
package cn.com.telnevan.i.presenter.my_study.qa;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.my_study.qa.CommonQuestion;
import cn.com.telnevan.i.contract.QuestionContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.my_study.CommonQuestionModel;

import okhttp3.Response;

/**
 * 答疑室问题界面调度器基类
 */

class QuestionBasePresenter {

    protected CommonQuestionModel mModle;
    private QuestionContract.View mView;

    QuestionBasePresenter(QuestionContract.View view) {
        this.mModle = new CommonQuestionModel();
        this.mView = view;
    }

    public void onDownLoadFile(String url, String fileName) {
        // On success the toast shows the saved file path on a second line.
        mModle.onDownLoadFile(url, fileName, new LoadObjectListener<String>() {
            @Override
            public void onSuccess(String filePath, Object... args) {
                // 下载成功
                mView.showToast("下载成功\n" + filePath);
            }

            @Override
            public void onFail(Response response, Object... args) {
                // The length check lets a failure with no arguments still show the plain
                // download-failed toast, without reading args[0].
                if (args.length > 0) {
                    mView.showToast("下载失败 " + args[0]);
                } else {
                    mView.showToast("下载失败 ");
                }
            }
        });
    }

    /**
     * 加载questionId对应的问题数据并初始化界面
     */
    public void initQuestion() {
        mView.showLoading();
        // The question id is read from the view each time initQuestion runs.
        mModle.loadQuestionData(mView.getQuestionId(), new LoadObjectListener<CommonQuestion>() {
            @Override
            public void onSuccess(CommonQuestion question, Object... args) {
                // 数据加载成功
                mView.initView(question);
                mView.closeLoading();
            }

            @Override
            public void onFail(Response response, Object... args) {
                // 数据加载失败
                if (response.code() == 403) {
                    QuestionBasePresenter.this.mView.showToast("暂无权限进入答疑室");
                }
                mView.showToast(R.string.load_error_msg);
                mView.closeLoading();
            }
        });
    }

    public void deleteQuestion(String questionId, String rommId, boolean isToAnswer) {
        // The room id and isToAnswer flag pass straight to the model; no loading indicator is
        // shown.
        mModle.deleteQuestion(questionId, rommId, isToAnswer, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Object... args) {
                mView.deleteQuestionResult();
            }

            @Override
            public void onFail(Response response, Object... args) {
                // The failure toast shows the HTTP response message as it is.
                mView.showToast(response.message());
            }
        });
    }

    /**
     * Starting a question screen means loading its question.
     */
    public void start() {
        initQuestion();
    }

    public void onDestroy() {
        mModle.onDestroy();
    }
}
