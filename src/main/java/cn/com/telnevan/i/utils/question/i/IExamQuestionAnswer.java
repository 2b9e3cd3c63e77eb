/*
 * Declares one builder that turns a right-answer string and a choice-type string into styled text.
 */
package cn.com.telnevan.i.utils.question.i;

import android.content.Context;
import android.text.SpannableString;

/**
 * 答案
 */
public interface IExamQuestionAnswer {
    SpannableString builderAnswer(Context context, String rightAnswerStr, String choiceTypeStr);
}
