/*
 * Declares one builder that turns a number string and a type name into styled text.
 */
package cn.com.telnevan.i.utils.question.i;

import android.content.Context;
import android.text.SpannableString;

/**
 * 题目数字
 */
public interface IExamQuestionNum {
    SpannableString builderQuestionNum(Context context, String numStr, String typeStrName);

}
