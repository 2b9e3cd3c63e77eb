/*
 * Shows one wrong-answer question in detail. It gives ZKViewQuestionActivity the error preview URL
 * and title, and shows the question it receives in a ZKErrorQuestionParseFragment loaded as the
 * root fragment of layout_content.
 */
package cn.com.telnevan.i.activity;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.zk.ZKUserQuestion;
import cn.com.telnevan.i.fragment.zk.exam.question.ZKErrorQuestionParseFragment;

public class ZKViewErrorQuesActivity extends ZKViewQuestionActivity {


    @Override
    protected String getUrl() {
        return "http://www.study-portal.example/exam-admin/home/user/real/error/questions/preview/%s";
    }

    @Override
    protected void initToolbar() {
        setTitleAndBackspace("错题详情");
    }

    @Override
    protected void openQuestionFragment(ZKUserQuestion zkUserQuestion) {
        loadRootFragment(R.id.layout_content, ZKErrorQuestionParseFragment.newInstance(zkUserQuestion, 0));
    }

}
