/*
 * Lists the user's favorite questions through ZKQuestionListActivity: it supplies the favorites
 * URL and a toolbar title, extracts favoriteQuestions from ZKMyFavoritesBean, and opens
 * ZKViewFavoriteQuesActivity with the tapped question's id.
 */
package cn.com.telnevan.i.activity;

import android.content.Intent;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.ZKMyFavoritesBean;
import cn.com.telnevan.i.bean.zk.ZKUserQuestion;

import java.util.List;

public class ZKMyFavoriteActivity extends ZKQuestionListActivity<ZKMyFavoritesBean> {

    @Override
    protected String getUrl() {
        // String.format in the base class puts the current subject id into %s and the page number
        // and page size into the two %d.
        return "http://www.study-portal.example/exam-admin/home/user/real/favorite/questions/list/%s/json?page=%d&pageCount=%d";
    }

    @Override
    protected void initToolBar() {
        setTitleAndBackspace(getString(R.string.toolbar_title_my_favorities));
    }

    @Override
    protected void initListener(ZKUserQuestion question) {
        Intent intent = new Intent(ZKMyFavoriteActivity.this, ZKViewFavoriteQuesActivity.class);
        intent.putExtra("question_id", question.id);
        startActivity(intent);
    }

    @Override
    protected List<ZKUserQuestion> parseData(ZKMyFavoritesBean data) {
        return data.favoriteQuestions;
    }

}
