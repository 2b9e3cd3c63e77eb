/*
 * Answer sheet contract: the presenter submits an exam id together with all answers as one string,
 * and the view gets a success callback, messages and loading controls.
 */
package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;

public interface ZKAnswerSheetContract {
    interface View extends BaseView<Presenter> {
        void showMessage(String message);

        void showLoading();

        void closeLoading();

        void submitExamSuccess();
    }

    interface Presenter extends BasePresenter {
        void submitExam(String examId, String answers);
    }
}
