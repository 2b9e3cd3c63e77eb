/*
 * Connects the answer sheet screen to its model. Submitting answers goes through the model, and
 * the callback reports either success or a message back to the view. The constructor registers
 * itself with the view, and onDestroy drops the view and releases the model.
 */
package cn.com.telnevan.i.presenter;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.contract.ZKAnswerSheetContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.ZKAnswerSheetModel;

import okhttp3.Response;

public class ZKAnswerSheetPresenter implements ZKAnswerSheetContract.Presenter {

    private ZKAnswerSheetContract.View mView;
    private ZKAnswerSheetModel mModel;

    public ZKAnswerSheetPresenter(ZKAnswerSheetContract.View view) {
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
            public void onSuccess(BaseBean baseBean, Object... obj) {
                mView.submitExamSuccess();
            }

            @Override
            public void onFail(Response response, Object... obj) {
                // When the model passes extra arguments, the first one's text is shown; otherwise
                // a fixed network-failure message is used.
                if (obj.length > 0) {
                    mView.showMessage(obj[0].toString());
                } else {
                    mView.showMessage("提交失败请检查网络");
                }
            }
        });

    }
}
