/*
 * Reveals a question's answer text and its heading when answer text exists.
 */
package cn.com.telnevan.i.utils.question;

import android.text.TextUtils;
import android.view.View;

import cn.com.telnevan.i.view.ZKExamTextImageView;

public class ExamTextQuestionAnswer {
    public void builderAnswer(ZKExamTextImageView mTxtAnswer, View mTxtTitleAnswer, String strAnswer) {
        // Null or empty answers leave both views exactly as the caller set them.
        if (!TextUtils.isEmpty(strAnswer)) {
            mTxtAnswer.setDisplayContent(strAnswer);
            mTxtTitleAnswer.setVisibility(View.VISIBLE);
            mTxtAnswer.setVisibility(View.VISIBLE);
        }
    }
}
