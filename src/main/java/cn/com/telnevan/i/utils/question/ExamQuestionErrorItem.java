/*
 * Builds one circular choice view per answer choice for reviewing a wrongly answered question.
 * Only choices the user picked get a colour: green when the correct answer also contains them, red
 * otherwise, so an unpicked correct choice stays plain.
 */
package cn.com.telnevan.i.utils.question;

import android.content.Context;

import cn.com.telnevan.i.bean.zk.ZKQuestionChoice;
import cn.com.telnevan.i.utils.question.i.IExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionErrorItem implements IExamQuestionItem {
    @Override
    public ArrayList<ZKExamQuestionItem> builderItem(Context context, String answer, String userAnswer, List<ZKQuestionChoice> choices) {
        ArrayList<ZKExamQuestionItem> items = new ArrayList<>();
        // A null choice list yields an empty list rather than an exception.
        if (choices != null) {
            // Null answers become empty strings, so with no user answer no choice is coloured;
            // lowercasing makes "ab" and "AB" match alike.
            final String temp_userAnswer = userAnswer == null ? "" : userAnswer.toLowerCase();
            final String temp_rightAnswer = answer == null ? "" : answer.toLowerCase();

            for (ZKQuestionChoice choice : choices) {
                ZKExamQuestionItem item = new ZKExamQuestionItem(context);
                item.setContent(choice.content);
                item.setCircleViewText(choice.order);
                // Matching is by substring: with userAnswer "AB" and answer "AC", A turns green, B
                // red and C stays plain.
                if (temp_userAnswer.contains(choice.order.toLowerCase())) {
                    if (temp_rightAnswer.contains(choice.order.toLowerCase())) {
                        item.green();
                    } else {
                        item.red();
                    }
                }
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public void onDestroy() {
    }
}
