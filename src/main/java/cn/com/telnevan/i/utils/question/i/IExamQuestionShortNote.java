/*
 * Declares one builder that creates a TextView from only a Context.
 */
package cn.com.telnevan.i.utils.question.i;

import android.content.Context;
import android.widget.TextView;

public interface IExamQuestionShortNote {
    TextView builderShortNote(Context context);

}
