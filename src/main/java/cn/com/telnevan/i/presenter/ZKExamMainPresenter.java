/*
 * Drives the exam main screen through its model. Starting an exam and favoriting a question each
 * go out as a model request whose callback updates the view. The constructor registers with the
 * view before the model is created, and onDestroy clears the view reference and tells the model to
 * release.
 */
package cn.com.telnevan.i.presenter;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.ZKExamBean;
import cn.com.telnevan.i.contract.ZKExamContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.ZKExamModel;

import okhttp3.Response;

public class ZKExamMainPresenter implements ZKExamContract.Presenter {
    private ZKExamContract.View mView;
    private ZKExamModel mModel;

    public ZKExamMainPresenter(ZKExamContract.View view) {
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
            public void onSuccess(ZKExamBean obj, Object... args) {
                // On success the start button is disabled before the view receives the exam. On
                // failure it is re-enabled below, so another attempt is possible.
                mView.setStartExamButtonEnabled(false);
                mView.startExamSuccess(obj);
            }

            @Override
            public void onFail(okhttp3.Response response, Object... obj) {
                mView.setStartExamButtonEnabled(true);
                mView.showMessage("开始考试失败");
            }
        });
    }

    @Override
    public void onFavorite(String examId, String questionId, final int pos) {
        mModel.onFavorite(examId, questionId, new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Object... o) {
                mView.onFavoriteSuccess(pos);
            }

            @Override
            public void onFail(Response response, Object... obj) {
                if (obj.length > 0) {
                    mView.showMessage(obj[0].toString());
                } else {
                    mView.showMessage("收藏失败");
                }
            }
        });
    }
}
