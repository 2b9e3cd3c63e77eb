/*
 * Presenter for the exam result screen: it fetches the score and the answer details for one user
 * exam through the model. Each result goes to its own view callback. The two requests do not
 * depend on each other, so the view may call them in either order, and each reports its own
 * failure text.
 */
package cn.com.telnevan.i.presenter.zk;

import cn.com.telnevan.i.bean.zk.ZKExamResultAnswerBean;
import cn.com.telnevan.i.bean.zk.ZKExamResultScoreBean;
import cn.com.telnevan.i.contract.ZKExamResultContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.zk.ZKExamResultModel;

import okhttp3.Response;

public class ZKExamResultPresenter implements ZKExamResultContract.Presenter{
    private ZKExamResultContract.View mView;
    private ZKExamResultModel mModel;

    public ZKExamResultPresenter(ZKExamResultContract.View view){
        mView = view;
        mView.setPresenter(this);
        mModel = new ZKExamResultModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        mView = null;
        mModel.onDestroy();
    }

    @Override
    public void getExamScore(String userExamId) {
        // The score bean is handed to the view unchanged; the presenter does no checking of its
        // contents.
        mModel.getExamScore(userExamId, new LoadObjectListener<ZKExamResultScoreBean>() {
            @Override
            public void onSuccess(ZKExamResultScoreBean zkExamResultScoreBean, Object... msgs) {
                mView.getExamScoreSuccess(zkExamResultScoreBean);
            }

            @Override
            public void onFail(Response response, Object... msgs) {
                // A failure shows the model's first message when one is passed, otherwise a fixed
                // text saying the score could not be fetched.
                if(msgs.length > 0){
                    mView.showMessage(msgs[0].toString());
                }else{
                    mView.showMessage("获取得分失败");
                }
            }
        });
    }

    @Override
    public void getExamAnswer(String userExamId) {
        mModel.getExamAnswer(userExamId, new LoadObjectListener<ZKExamResultAnswerBean>() {
            @Override
            public void onSuccess(ZKExamResultAnswerBean zkExamResultAnswerBean, Object... msgs) {
                mView.getExamAnswerSuccess(zkExamResultAnswerBean);
            }

            @Override
            public void onFail(Response response, Object... msgs) {
                // Same fallback rule as the score request, with a text saying the answer details
                // could not be loaded.
                if(msgs.length > 0){
                    mView.showMessage(msgs[0].toString());
                }else{
                    mView.showMessage("获取答案信息失败");
                }
            }
        });
    }


}
