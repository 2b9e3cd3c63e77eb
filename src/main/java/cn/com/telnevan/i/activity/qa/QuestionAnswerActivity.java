/*
 * Hosts one question screen chosen from the intent: the vote fragment when qa_type is 0, the
 * detail fragment otherwise, each given the question id from AddQuestionActivity.KEY_QUESTIONID.
 */
package cn.com.telnevan.i.activity.qa;

import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.fragment.my_study.child.qa.QuestionDetailFragment;
import cn.com.telnevan.i.fragment.my_study.child.qa.VoteQuestionFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 查看问题: qa_type 为 0 的投票问题显示投票界面, 其他问题显示问题详情(回答和追问)
 */
public class QuestionAnswerActivity extends BaseActivity {

    public static final String KEY_QA_TYPE = "qa_type";

    private SupportFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        String questionId = getIntent().getStringExtra(AddQuestionActivity.KEY_QUESTIONID);
        // A missing qa_type defaults to 1, so the detail view is shown.
        boolean isVote = getIntent().getIntExtra(KEY_QA_TYPE, 1) == 0;
        // Loading only when there is no saved state avoids adding a second copy on top of the
        // fragment already restored, which is instead looked up by class.
        if (savedInstanceState == null) {
            if (isVote) {
                fragment = VoteQuestionFragment.newInstance(questionId);
            } else {
                fragment = QuestionDetailFragment.newInstance(questionId);
            }
            loadRootFragment(R.id.frame_layout_empty, fragment);
        } else {
            // 重建时由FragmentManager恢复
            if (isVote) {
                fragment = findFragment(VoteQuestionFragment.class);
            } else {
                fragment = findFragment(QuestionDetailFragment.class);
            }
        }
    }
}
