/*
 * Builds a question title view that renders through ZKExamTextImageView, styled in the primary
 * text colour at 16 and laid out full width.
 */
package cn.com.telnevan.i.utils.question;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.question.i.IExamQuestionTitle;
import cn.com.telnevan.i.view.ZKExamTextImageView;

public class ExamQuestionTitle implements IExamQuestionTitle {
    @Override
    public TextView builderTitle(Context context, String title) {
        // Returned as a TextView, so ZKExamTextImageView must extend TextView.
        ZKExamTextImageView txtTitle = new ZKExamTextImageView(context);
        // Content is set through setDisplayContent rather than setText.
        txtTitle.setDisplayContent(title);
        txtTitle.setTextColor(context.getResources().getColor(R.color.primary_text));
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txtTitle.setLayoutParams(lp);
        return txtTitle;
    }
}
