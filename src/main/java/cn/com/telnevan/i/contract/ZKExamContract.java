/*
 * Exam contract: the presenter starts an exam from a paper id and sets a question's favorite
 * state. The view receives the resulting ZKExamBean and favorite int, and can enable or disable
 * its start button.
 */
package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.zk.ZKExamBean;

public interface ZKExamContract {
    interface View extends BaseView<Presenter> {
        void showMessage(String message);

        void showLoading();

        void closeLoading();

        void startExamSuccess(ZKExamBean exam);

        void onFavoriteSuccess(int favorite);

        void setStartExamButtonEnabled(boolean enable);
    }

    interface Presenter extends BasePresenter {
        void startExam(String paperId);

        void onFavorite(String examId, String questionId, int favorite);
    }
}
