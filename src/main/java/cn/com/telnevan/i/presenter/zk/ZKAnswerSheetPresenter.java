/*
 * Presenter for the answer sheet screen: it passes the answer string and user exam id to the model
 * for submission and reports the outcome to the view. The constructor registers this presenter
 * with the view, and onDestroy drops the view reference before shutting the model down.
 */
package cn.com.telnevan.i.presenter.zk;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.contract.ZKAnswerSheetContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.zk.ZKAnswerSheetModel;

import okhttp3.Response;

public class ZKAnswerSheetPresenter implements ZKAnswerSheetContract.Presenter {
    private ZKAnswerSheetContract.View mView;
    private ZKAnswerSheetModel mModel;

    public ZKAnswerSheetPresenter(ZKAnswerSheetContract.View view){
        mView = view;
        mView.setPresenter(this);
        mModel = new ZKAnswerSheetModel();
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
    public void submitExam(String answer, String userExamId) {
        mModel.submitExam(answer, userExamId, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o, Object... msgs) {
                mView.submitExamSuccess();
            }

            @Override
            public void onFail(Response response, Object... msgs) {
                // On failure the model's first extra message is shown when one is passed; with no
                // extras a fixed fallback text is used instead.
                if(msgs.length > 0){
                    mView.showMessage(msgs[0].toString());
                }else{
                    mView.showMessage("提交失败");
                }
            }
        });
    }
}
