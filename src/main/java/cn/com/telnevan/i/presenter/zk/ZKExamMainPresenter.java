/*
 * Presenter for the exam main screen: it asks the model to start an exam by id and to favourite a
 * question, then passes each result to the view. The constructor stores the view and registers
 * this presenter with it, and onDestroy clears the view before destroying the model.
 */
package cn.com.telnevan.i.presenter.zk;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.zk.ZKExamBean;
import cn.com.telnevan.i.contract.ZKExamContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.zk.ZKExamModel;

import okhttp3.Response;

public class ZKExamMainPresenter implements ZKExamContract.Presenter {

    private ZKExamContract.View mView;
    private ZKExamModel mModel;

    public ZKExamMainPresenter(ZKExamContract.View view){
        mView = view;
        mView.setPresenter(this);
        mModel = new ZKExamModel();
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
    public void startExam(String examId) {
        mModel.startExam(examId, new LoadObjectListener<ZKExamBean>() {
            @Override
            public void onSuccess(ZKExamBean zkExamBean, Object... msgs) {
                // The start button is disabled once the exam has started, before the exam data
                // reaches the view; on failure it is re-enabled so the user can try again.
                mView.setStartExamButtonEnabled(false);
                mView.startExamSuccess(zkExamBean);
            }

            @Override
            public void onFail(Response response, Object... msgs) {
                mView.setStartExamButtonEnabled(true);
                mView.showMessage("开始考试失败");
            }
        });
    }

    @Override
    public void onFavorite(String examId, String questionId, final int pos) {
        mModel.onFavorite(examId, questionId, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o, Object... msgs) {
                mView.onFavoriteSuccess(pos);
            }

            @Override
            public void onFail(Response response, Object... msgs) {
                // Failures show the model's first message when one is given, otherwise a fixed
                // text saying the favourite failed.
                if(msgs.length > 0){
                    mView.showMessage(msgs[0].toString());
                }else{
                    mView.showMessage("收藏失败");
                }
            }
        });
    }
}
