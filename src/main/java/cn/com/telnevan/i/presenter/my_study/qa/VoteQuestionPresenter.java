/*
 * Handles a vote question through mModle from QuestionBasePresenter: showing who picked a choice
 * and submitting the user's choice. Both requests open a loading dialog and close it on success
 * and on failure alike, and the question id comes from the view each time.
 */
package cn.com.telnevan.i.presenter.my_study.qa;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.my_study.qa.VoteUserInfo;
import cn.com.telnevan.i.contract.QuestionContract;
import cn.com.telnevan.i.listener.LoadObjectListener;

import okhttp3.Response;

/**
 * 答疑室投票问题界面调度器: 投票和查看各选项的投票人
 */

public class VoteQuestionPresenter extends QuestionBasePresenter implements QuestionContract.VotePresenter {

    private QuestionContract.VoteView mView;

    public VoteQuestionPresenter(QuestionContract.VoteView view) {
        super(view);
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void loadVoterData(String label, String questionChoiceId) {
        mView.showLoading();
        // label is passed to the model unchanged, together with the question id and the choice id.
        mModle.loadVoterData(label, mView.getQuestionId(), questionChoiceId, new LoadObjectListener<VoteUserInfo>() {
            @Override
            public void onSuccess(VoteUserInfo info, Object... args) {
                mView.closeLoading();
                mView.loadVoterDataResult(info);
            }

            @Override
            public void onFail(Response response, Object... args) {
                mView.closeLoading();
                mView.showToast(R.string.load_error_msg);
            }
        });
    }

    @Override
    public void submitVote(String userChoice) {
        // 没有选择任何选项时不提交
        if (userChoice == null || userChoice.isEmpty()) {
            // This return comes before showLoading, so an empty choice never reaches the model and
            // leaves no dialog open.
            mView.showToast("请选择投票选项");
            return;
        }
        mView.showLoading();
        mModle.submitVote(mView.getQuestionId(), userChoice, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Object... args) {
                mView.closeLoading();
                mView.showToast(R.string.submit_success);
                // After a successful vote the view handles what follows; the presenter loads
                // nothing again.
                mView.submitVoteResult();
            }

            @Override
            public void onFail(Response response, Object... args) {
                mView.closeLoading();
                if (args.length > 0) {
                    // Example: args ("已投票") shows "投票失败 已投票".
                    mView.showToast("投票失败 " + args[0]);
                } else {
                    mView.showToast("投票失败");
                }
            }
        });
    }
}
