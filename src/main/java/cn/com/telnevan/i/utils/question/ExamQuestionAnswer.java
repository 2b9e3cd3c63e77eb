package cn.com.telnevan.i.utils.question;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.question.i.IExamQuestionAnswer;

/**
 * Answer line for choice questions, e.g. "正确答案：A    您的答案：B". The correct answer is in the
 * primary colour; the user's answer is too when it matches, and red when it doesn't. An empty
 * user answer reads "未作答".
 */
public class ExamQuestionAnswer implements IExamQuestionAnswer {
    @Override
    public SpannableString builderAnswer(Context context, String rightAnswerStr, String choiceTypeStr) {
        String rightAnswer = rightAnswerStr == null ? "" : rightAnswerStr;
        // A null or empty answer is shown as "未作答" but compared as "".
        String userAnswer = TextUtils.isEmpty(choiceTypeStr) ? "未作答" : choiceTypeStr;
        String rightLabel = "正确答案：";
        String userLabel = "    您的答案：";
        SpannableString spannableString = new SpannableString(rightLabel + rightAnswer + userLabel + userAnswer);

        int rightStart = rightLabel.length();
        // For right answer "A": rightStart is 5 (label length), and userStart is 5 + 1 + 9 = 15.
        int userStart = rightStart + rightAnswer.length() + userLabel.length();
        int primary = context.getResources().getColor(R.color.primary);
        // The comparison ignores case, so "a" matches "A". Two empty answers count as correct.
        boolean correct = rightAnswer.equalsIgnoreCase(choiceTypeStr == null ? "" : choiceTypeStr);
        int userColor = correct ? primary : context.getResources().getColor(R.color.red_text);
        // An empty right answer gives a zero-length span, so nothing is coloured there.
        spannableString.setSpan(new ForegroundColorSpan(primary), rightStart, rightStart + rightAnswer.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(userColor), userStart, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
