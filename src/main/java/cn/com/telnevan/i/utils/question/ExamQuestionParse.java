/*
 * Shows the analysis section of a question when analysis text is present.
 */
package cn.com.telnevan.i.utils.question;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.telnevan.i.view.ZKExamTextImageView;

public class ExamQuestionParse {
    public void buildParse(View txtTitleParse, TextView txtParse, ZKExamTextImageView mTxtParse, String strParse) {
        // An empty or null analysis leaves the views' visibility untouched, so the caller's
        // starting state decides whether they show.
        if (!TextUtils.isEmpty(strParse)) {
            txtTitleParse.setVisibility(View.VISIBLE);
            txtParse.setVisibility(View.VISIBLE);
            mTxtParse.setDisplayContent(strParse);
        }
    }
}
