/*
 * Declares one builder that wraps a note string in a TextView.
 */
package cn.com.telnevan.i.utils.question.i;

import android.content.Context;
import android.widget.TextView;

/**
 * 解析
 */
public interface IExamQuestionNote {
    TextView builderNote(Context context, final String note);

}
