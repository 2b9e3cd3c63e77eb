/*
 * Hosts the online exam screen by loading ZKExamMainFragment into an empty frame and holding exam
 * state behind getters and setters. Exam and subject IDs and titles are read from intent extras in
 * onCreate. Answers arrive as ZKExamQuestionSelectedEvent posts on RxBus and are recorded in
 * answerMap on the main thread, and an event may also move the fragment to the next question. The
 * subscription is tied to this activity and dropped, with the answers, in onDestroy.
 */
package cn.com.telnevan.i.activity.zk;

import android.os.Build;
import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.zk.ZKExamBean;
import cn.com.telnevan.i.event.ZKExamQuestionSelectedEvent;
import cn.com.telnevan.i.fragment.zk.exam.ZKExamMainFragment;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.StatusBarUtil;

import java.util.HashMap;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 在线考试界面
 */

public class ZKExamActivity extends BaseActivity {

    private ZKExamMainFragment zkExamMainFragment;
    private String mExamId;
    /**
     * False until setStartExam is called; nothing in this class sets it otherwise.
     */
    private boolean mIsStartExam;
    /**
     * Maps question ID to the chosen answer; a later event for the same question replaces the
     * earlier answer.
     */
    private HashMap<String, String> answerMap = new HashMap<>();

    private String mSubjectId;
    private String mExamTitle;
    private String mSubjectTitle;
    /**
     * Null until setZkExamBean is called.
     */
    private ZKExamBean mZkExamBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 23) {
            needSetStatusBar = false;
            StatusBarUtil.setTransparentForWindow(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        addCustomerService();
        // Color 0 is fully transparent, so the window background shows through the fragment
        // container.
        findViewById(R.id.frame_layout_empty).setBackgroundColor(0);
        // Any extra missing from the intent leaves its field null.
        mExamId = getIntent().getStringExtra("exam_id");
        mExamTitle = getIntent().getStringExtra("ZK_EXAM_TITLE");
        mSubjectId = getIntent().getStringExtra("ZK_SUBJECT_ID");
        mSubjectTitle = getIntent().getStringExtra("ZK_SUBJECT_TITLE");

        zkExamMainFragment = ZKExamMainFragment.newInstance();
        loadRootFragment(R.id.frame_layout_empty, zkExamMainFragment);
        setFragmentAnimator(new DefaultHorizontalAnimator());

        // Events are delivered on the main thread, so answerMap and the fragment are touched only
        // there.
        Subscription rxSubscription = RxBus.getDefault().toObserverable(ZKExamQuestionSelectedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ZKExamQuestionSelectedEvent>() {
                    @Override
                    public void call(ZKExamQuestionSelectedEvent zkExamQuestionSelectedEvent) {
                        answerMap.put(zkExamQuestionSelectedEvent.questionId, zkExamQuestionSelectedEvent.answer);
                        // Advances only when the event asks for it and the fragment exists.
                        if (zkExamQuestionSelectedEvent.autoNext && zkExamMainFragment != null) {
                            zkExamMainFragment.nextQuestion();
                        }
                    }
                });
        // Registering under this activity lets onDestroy end the subscription with
        // unSubscribe(this).
        RxBus.getDefault().addSubscription(this, rxSubscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing before clearing means no later event adds answers to the emptied map.
        RxBus.getDefault().unSubscribe(this);
        answerMap.clear();
    }

    /**
     * Returns the live map, not a copy, so changes made through it are seen here.
     */
    public HashMap<String, String> getAnswerMap() {
        return answerMap;
    }

    public boolean isStartExam() {
        return mIsStartExam;
    }

    public void setStartExam(boolean startExam) {
        mIsStartExam = startExam;
    }

    public String examId() {
        return mExamId;
    }

    public ZKExamBean getZkExamBean() {
        return mZkExamBean;
    }

    public void setZkExamBean(ZKExamBean zkExamBean) {
        mZkExamBean = zkExamBean;
    }

    public String getSubjectId() {
        return mSubjectId;
    }

    public String getExamTitle() {
        return mExamTitle;
    }

    public String getSubjectTitle() {
        return mSubjectTitle;
    }
}
