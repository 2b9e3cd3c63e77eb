/*
 * Lists the user's wrong answers by filling in the hooks of ZKQuestionListActivity: the error-list
 * URL, a toolbar title, how to pull questions out of ZKMyErrorsBean, and a tap that opens
 * ZKViewErrorQuesActivity with the question's id.
 */
package cn.com.telnevan.i.activity;

import android.content.Intent;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.ZKMyErrorsBean;
import cn.com.telnevan.i.bean.ZKUserQuestion;

import java.util.List;

public class ZKMyErrorActivity extends ZKQuestionListActivity<ZKMyErrorsBean> {

    @Override
    protected String getUrl() {
        // The base class fills %s with the current subject id and the two %d with the page number
        // and the page size.
        return "http://www.study-portal.example/exam-admin/home/user/real/error/questions/list/%s/json?page=%d&pageCount=%d";
    }

    @Override
    protected void initToolBar() {
        setTitleAndBackspace(getString(R.string.toolbar_title_my_errors));
    }

    @Override
    protected void initListener(ZKUserQuestion question) {
        Intent intent = new Intent(ZKMyErrorActivity.this, ZKViewErrorQuesActivity.class);
        intent.putExtra("question_id", question.id);
        startActivity(intent);
    }

    @Override
    protected List<ZKUserQuestion> parseData(ZKMyErrorsBean data) {
        return data.errorQuestions;
    }

}
