/*
 * Fetches the score and the answer details of a finished exam, both keyed by the same userExamId,
 * and hands each result to the view. The two requests are independent, so either can be called
 * alone. Failures become a message, using the first extra callback argument when one is given and
 * a fixed text otherwise. onDestroy clears the view and releases the model.
 */
package cn.com.telnevan.i.presenter;

import cn.com.telnevan.i.bean.ZKExamResultAnswerBean;
import cn.com.telnevan.i.bean.ZKExamResultScoreBean;
import cn.com.telnevan.i.contract.ZKExamResultContract;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.ZKExamResultModel;

import okhttp3.Response;

public class ZKExamResultPresenter implements ZKExamResultContract.Presenter {

    private ZKExamResultContract.View mView;
    private ZKExamResultModel mModel;

    public ZKExamResultPresenter(ZKExamResultContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mModel = new ZKExamResultModel();
    }


    @Override
    public void getExamScore(String userExamId) {
        mModel.getExamScore(userExamId, new LoadObjectListener<ZKExamResultScoreBean>() {
            @Override
            public void onSuccess(ZKExamResultScoreBean zkExamResultScoreBean, Object... obj) {
                // The score bean is passed to the view as received, with no checks on its fields
                // here.
                mView.getExamScoreSuccess(zkExamResultScoreBean);
            }

            @Override
            public void onFail(Response response, Object... obj) {
                // An error text supplied by the model takes priority over the fixed fallback
                // message.
                if (obj.length > 0) {
                    mView.showMessage(obj[0].toString());
                } else {
                    mView.showMessage("获取得分失败");
                }
            }
        });
    }

    @Override
    public void getExamAnswer(String userExamId) {
        mModel.getExamAnswer(userExamId, new LoadObjectListener<ZKExamResultAnswerBean>() {
            @Override
            public void onSuccess(ZKExamResultAnswerBean zkExamResultAnswerBean, Object... obj) {
                mView.getExamAnswerSuccess(zkExamResultAnswerBean);
            }

            @Override
            public void onFail(Response response, Object... obj) {
                if (obj.length > 0) {
                    mView.showMessage(obj[0].toString());
                } else {
                    mView.showMessage("获取答案信息失败");
                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        mView = null;
        mModel.onDestroy();
    }
}
