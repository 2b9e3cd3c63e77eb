/*
 * Hosts the exam result fragment and holds the data that it and later pages read back. onCreate
 * takes the user exam id, the exam and subject titles and the subject id from intent extras. The
 * answers arrive later through setZkExamResultAnswerBean, which also builds the flat list returned
 * by getQuestionList; getExamId returns null until that call.
 */
package cn.com.telnevan.i.activity.zk;

import android.os.Build;
import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.zk.ZKExamResultAnswerBean;
import cn.com.telnevan.i.bean.zk.ZKQTypeQsBean;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.fragment.zk.exam.ZKExamResultFragment;
import cn.com.telnevan.i.utils.StatusBarUtil;

import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;

/**
 * 考试结果界面 (written from its callers: ZKExamMainFragment.submitExam, ZKMyExamHistoryActivity
 * and the result fragments it hosts; ZKExamActivity is its model)
 */
public class ZKExamResultActivity extends BaseActivity {

    private String mUserExamId;
    private String mSubjectId;
    private String mExamTitle;
    private String mSubjectTitle;
    private ZKExamResultAnswerBean mZkExamResultAnswerBean;
    private ArrayList<ZKQuestionsBean> mQuestionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 23 and above the status bar is made transparent here, with needSetStatusBar
        // cleared before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= 23) {
            needSetStatusBar = false;
            StatusBarUtil.setTransparentForWindow(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        addCustomerService();
        // Color 0 is fully transparent, letting the window background show through.
        findViewById(R.id.frame_layout_empty).setBackgroundColor(0);
        mUserExamId = getIntent().getStringExtra("zk_user_exam_id");
        mExamTitle = getIntent().getStringExtra("ZK_EXAM_TITLE");
        mSubjectId = getIntent().getStringExtra("ZK_SUBJECT_ID");
        mSubjectTitle = getIntent().getStringExtra("ZK_SUBJECT_TITLE");
        loadRootFragment(R.id.frame_layout_empty, ZKExamResultFragment.newInstance());
        setFragmentAnimator(new DefaultHorizontalAnimator());
    }

    public String getUserExamId() {
        return mUserExamId;
    }

    public String getExamId() {
        return mZkExamResultAnswerBean != null ? mZkExamResultAnswerBean.examId : null;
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

    public ZKExamResultAnswerBean getZkExamResultAnswerBean() {
        return mZkExamResultAnswerBean;
    }

    /**
     * Keeps the answers and flattens them into the analysis pages the way the exam pages do:
     * compound questions (baseType 4) give one page per child item.
     */
    public void setZkExamResultAnswerBean(ZKExamResultAnswerBean zkExamResultAnswerBean) {
        // The bean is kept even when qTypeQs is null, which leaves an empty list. Example: a type
        // with baseType 1 and 3 questions adds 3 entries; a baseType 4 type with 2 questions of 2
        // child items each adds 4 child entries. Each child gets the type title and its parent's
        // title, moves its own baseType into compoundType and takes the parent's baseType; the
        // beans are changed in place.
        mZkExamResultAnswerBean = zkExamResultAnswerBean;
        mQuestionList.clear();
        if (zkExamResultAnswerBean.qTypeQs == null) return;
        for (ZKQTypeQsBean qType : zkExamResultAnswerBean.qTypeQs) {
            if (qType.baseType != 4) {
                for (ZKQuestionsBean question : qType.questions) {
                    question.typeTitle = qType.title;
                    mQuestionList.add(question);
                }
            } else {
                for (ZKQuestionsBean question : qType.questions) {
                    for (ZKQuestionsBean citem : question.citems) {
                        citem.typeTitle = qType.title;
                        citem.parentTitle = question.title;
                        citem.compoundType = citem.baseType;
                        citem.baseType = question.baseType;
                        mQuestionList.add(citem);
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, so callers holding it see a later rebuild.
     */
    public ArrayList<ZKQuestionsBean> getQuestionList() {
        return mQuestionList;
    }
}
