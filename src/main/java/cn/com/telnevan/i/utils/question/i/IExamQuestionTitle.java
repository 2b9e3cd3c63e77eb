/*
 * Declares one builder that wraps a title string in a TextView.
 */
package cn.com.telnevan.i.utils.question.i;

import android.content.Context;
import android.widget.TextView;

/**
 * 题目标题
 */
public interface IExamQuestionTitle {
    TextView builderTitle(Context context,String titleStr);
}
