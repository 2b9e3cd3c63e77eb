/*
 * Produces the styled TextView that shows a question's note in parentheses, full width with a 10dp
 * bottom margin to separate it from what follows.
 */
package cn.com.telnevan.i.utils.question;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.utils.question.i.IExamQuestionNote;

public class ExamQuestionNote implements IExamQuestionNote {
    @Override
    public TextView builderNote(Context context, String note) {
        TextView txtNote = new TextView(context);
        // String concatenation wraps the note, so "single choice" shows as "(single choice)" and a
        // null note shows as "(null)".
        txtNote.setText("(" + note + ")");
        txtNote.setTextColor(context.getResources().getColor(R.color.secondary_text));
        txtNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // DensityUtils.dp2px converts the 10dp gap to pixels for setMargins.
        lp.setMargins(0, 0, 0, DensityUtils.dp2px(10));
        txtNote.setLayoutParams(lp);
        return txtNote;
    }
}
