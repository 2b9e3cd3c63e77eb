package cn.com.telnevan.i.exam_gk.contract;

import cn.com.telnevan.i.exam_gk.bean.ExamResult;

import java.io.File;

/**
 * Contract for the result of an exam: the paper with the user's and the right answers.
 */
public interface ExamResultContract {

    interface View extends BaseView<Presenter> {

        void loadExamPaperResult(ExamResult result);

        void loadExamPaperFail(String url);

        void loadResultPaperResult(String result);

        void loadResultPaperFail();

        void loadUserAnswerResult(String result);

        void loadPaperAnswerResult(String result);

        void startMediaPlayer(File file);
    }

    interface Presenter extends ExamContract.ExamBasePresenter {

        void loadExamPaper(String viewPaperUrl);

        /**
         * Loads the result and then the paper it belongs to.
         */
        void loadResultPaper(String resultUrl, String paperUrl);

        void loadUserAnswer(String url);

        void loadPaperAnswer(String url);
    }
}
