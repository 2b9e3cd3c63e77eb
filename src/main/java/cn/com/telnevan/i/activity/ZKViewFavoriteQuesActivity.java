/*
 * Shows one favorite question in detail. It gives ZKViewQuestionActivity the favorite preview URL
 * and title, and shows the question it receives in a ZKFavoriteQuestionParseFragment loaded as the
 * root fragment of layout_content.
 */
package cn.com.telnevan.i.activity;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.zk.ZKUserQuestion;
import cn.com.telnevan.i.fragment.zk.exam.question.ZKFavoriteQuestionParseFragment;

public class ZKViewFavoriteQuesActivity extends ZKViewQuestionActivity {


    @Override
    protected String getUrl() {
        return "http://www.study-portal.example/exam-admin/home/user/real/favorite/questions/preview/%s";
    }

    @Override
    protected void initToolbar() {
        setTitleAndBackspace("收藏详情");
    }

    @Override
    protected void openQuestionFragment(ZKUserQuestion zkUserQuestion) {
        loadRootFragment(R.id.layout_content, ZKFavoriteQuestionParseFragment.newInstance(zkUserQuestion, 0));
    }


}
