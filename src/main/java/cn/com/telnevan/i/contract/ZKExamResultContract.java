/*
 * Exam result contract with two independent requests keyed by the same examUserId. One returns a
 * ZKExamResultScoreBean and the other a ZKExamResultAnswerBean, each through its own view
 * callback.
 */
package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.zk.ZKExamResultAnswerBean;
import cn.com.telnevan.i.bean.zk.ZKExamResultScoreBean;

public interface ZKExamResultContract {
    interface View extends BaseView<Presenter> {

        void showMessage(String message);

        void showLoading();

        void closeLoading();

        void getExamScoreSuccess (ZKExamResultScoreBean result);

        void getExamAnswerSuccess (ZKExamResultAnswerBean result);
    }

    interface Presenter extends BasePresenter {

        void getExamScore(String examUserId);

        void getExamAnswer(String examUserId);
    }
}
