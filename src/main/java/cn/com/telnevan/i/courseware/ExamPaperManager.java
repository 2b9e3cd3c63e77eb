/*
 * Coordinates the quiz dialogs for a video courseware. It opens the shared ExamDialog for a
 * VideoCwTag's quizId, stores the right answer when it arrives, and later opens an ExamParseDialog
 * for the same quizId with the learner's answer. It also builds the signature triple that both
 * dialogs add to exam requests. showExamDialog must run before showExamParseDialog, since the
 * parse dialog reads quizId from the stored videoCwTag.
 */
package cn.com.telnevan.i.courseware;

import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.my_study.cws.ExamAnswer;
import cn.com.telnevan.i.bean.my_study.cws.VideoCwTag;
import cn.com.telnevan.i.utils.MD5Utils;

import com.orhanobut.logger.Logger;

import java.util.Date;

/**
 * 测验试题Manager
 */
public class ExamPaperManager {

    public static final String EXAM_BASE_URL = "http://www.learning-portal.example/exam-admin";

    private BaseActivity activity;
    private ExamDialog mExamDoalog;
    private ExamParseDialog mExamParseDialog;
    private ExamDialog.OnJsListener onJsListener;
    private ExamParseDialog.Callback callback;
    /**
     * Filled in asynchronously when the answer request succeeds; until then it is null or still
     * holds the previous quiz's answer.
     */
    public String currentExamRightAnswer;
    public VideoCwTag videoCwTag;

    public ExamPaperManager(BaseActivity activity, ExamDialog.OnJsListener onJsListener, ExamParseDialog.Callback callback) {
        this.activity = activity;
        this.onJsListener = onJsListener;
        this.callback = callback;
    }

    /**
     * Synchronized so two calls cannot both see the dialog as hidden and show it twice; any
     * exception thrown while showing or loading is swallowed, so the call then does nothing.
     */
    public synchronized void showExamDialog(VideoCwTag videoCwTag) {
        try {
            this.videoCwTag = videoCwTag;
            mExamDoalog = ExamDialog.newInstance();
            mExamDoalog.setOnJsListener(onJsListener);
            // When the shared dialog is already on screen, nothing is shown or reloaded; only
            // videoCwTag is replaced by the new tag.
            if (!mExamDoalog.isVisible()) {
                mExamDoalog.show(activity.getSupportFragmentManager(), "exam");
                mExamDoalog.loadExamPaper(videoCwTag.quizId, new OnResponseListener<ExamAnswer>() {
                    @Override
                    public void onSuccess(ExamAnswer result, String model) {
                        currentExamRightAnswer = result.answer;
                    }
                });
            }
        }catch (Exception e){
        }
    }

    public void letExamDialogGoBack(){
        if (mExamDoalog != null){
            mExamDoalog.goBack();
        }
    }

    public void hideExamDialog() {
        if (mExamDoalog != null) {
            mExamDoalog.dismissAllowingStateLoss();
        }
    }

    /**
     * isRight is one of ExamParseDialog.RIGHT, ERRER or NONE; each call creates a new parse dialog
     * wired to the same callback.
     */
    public void showExamParseDialog(int isRight, String userAnswer) {
        mExamParseDialog = ExamParseDialog.newInstance(isRight);
        mExamParseDialog.setCallback(callback);
        mExamParseDialog.show(activity.getSupportFragmentManager(), "exam_parse");
        mExamParseDialog.loadExamParsePaper(videoCwTag.quizId, userAnswer);
    }

    public void hideExamParseDialog() {
        if (mExamParseDialog != null) {
            mExamParseDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 生成Exambin必须参数
     * @param selfCode
     * @return 0: selfCode, 1: 当前时间+1h , 2: md5( selfCode + md5(priKey) + (当前时间+1h) )
     */
    public static String[] generate(String selfCode) {
        long datetime;
        String modeCode;
        if (selfCode != null) {
            // Expiry is the current time plus one hour in milliseconds; e.g. a current time of
            // 1000000 gives 4601000.
            datetime = new Date().getTime() + 3600*1000L;
            String prikey = "<PRIVATE_KEY>";
            try {
                // The hash input is selfCode, then the MD5 of the key, then the expiry as decimal
                // text, concatenated in that order; changing the order changes the hash.
                modeCode = selfCode + MD5Utils.encodeMD5String(prikey) + datetime;
                modeCode = MD5Utils.encodeMD5String(modeCode);
                Logger.i("0: " + selfCode + "\n1: " + datetime + "\n2: " + modeCode);
                return new String[]{selfCode, datetime + "", modeCode};
            } catch (Exception e) {
            }
        }
        // Reached when selfCode is null or hashing throws.
        return null;
    }
}
