package cn.com.telnevan.i.exam_gk.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.bean.my_study.exam.ExamResultDetail;
import cn.com.telnevan.i.bean.my_study.exam.FinishExamBean;
import cn.com.telnevan.i.exam_gk.bean.ExamPaper;

import java.io.File;

/**
 * Contract for taking an exam: loading the paper, the answers given so far, submitting, and the
 * media of its questions.
 */
public interface ExamContract {

    /**
     * What every exam screen's presenter does: fetch the media of a question.
     */
    interface ExamBasePresenter extends BasePresenter {

        /**
         * Downloads url to the local path; with isPlay the file is played once it is there.
         */
        void downloadVideo(String url, String localPath, boolean isPlay);
    }

    interface View extends BaseView<Presenter> {

        void loadExamPaperResult(ExamPaper result, ExamResultDetail detail);

        void loadExamPaperFail(String msg);

        void loadPaperResult(String result);

        void loadPaperFail(String msg);

        void loadExamAnswerResult(String result);

        void loadUserAnswersResult(String result);

        void finishExamResult(FinishExamBean bean);

        void finishExamFail();

        /**
         * The server refused a step (when, for example "submit") with errMsg.
         */
        void onServiceError(ExamPaper examPaper, String when, Object exam, String errMsg);

        void startMediaPlayer(File file);
    }

    interface Presenter extends ExamBasePresenter {

        /**
         * Loads the exam; answer is the unsent answer kept on the device, or null.
         */
        void loadExamPaper(String url, Integer type, ExamResultDetail answer);

        void loadPaper(String url);

        void loadExamAnswer(String url);

        void loadUserAnswers(String url);

        void finishExam(ExamPaper examPaper, boolean forceSubmit);

        void downloadAttachFile(String url, String savePath);
    }
}
