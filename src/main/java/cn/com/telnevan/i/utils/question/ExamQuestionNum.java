/*
 * Formats a question counter such as "3/20", colouring the current number with the primary colour
 * and leaving the slash and total uncoloured.
 */
package cn.com.telnevan.i.utils.question;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.question.i.IExamQuestionNum;

public class ExamQuestionNum implements IExamQuestionNum {
    @Override
    public SpannableString builderQuestionNum(Context context, String currentItem, String itemSize) {
        final SpannableString spannableString = new SpannableString(currentItem + "/" + itemSize);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.primary));
        // The span covers index 0 up to the length of currentItem, so "12/40" colours "12"; a null
        // currentItem throws here.
        spannableString.setSpan(colorSpan, 0, currentItem.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
