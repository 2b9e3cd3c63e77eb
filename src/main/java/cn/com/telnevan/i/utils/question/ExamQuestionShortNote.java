/*
 * Creates the fixed full-width message telling the user this question cannot be answered here and
 * its analysis appears after submitting.
 */
package cn.com.telnevan.i.utils.question;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.question.i.IExamQuestionShortNote;

public class ExamQuestionShortNote implements IExamQuestionShortNote {
    @Override
    public TextView builderShortNote(Context context) {
        TextView txtNote = new TextView(context);
        txtNote.setText("本题不支持作答，请提交后查看解析。");
        txtNote.setTextColor(context.getResources().getColor(R.color.secondary_text));
        txtNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Unlike the parenthesised note, no bottom margin is set.
        txtNote.setLayoutParams(lp);
        return txtNote;
    }
}
