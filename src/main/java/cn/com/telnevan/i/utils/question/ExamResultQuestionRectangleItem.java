/*
 * Builds the rectangular choice views for an exam result. Each choice the user picked turns green
 * when the correct answer also contains it and red when it does not; unpicked choices are left
 * plain.
 */
package cn.com.telnevan.i.utils.question;

import android.content.Context;

import cn.com.telnevan.i.bean.zk.ZKQuestionChoice;
import cn.com.telnevan.i.utils.question.i.IExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionRectangleItem;

import java.util.ArrayList;
import java.util.List;

public class ExamResultQuestionRectangleItem implements IExamQuestionItem {
    @Override
    public ArrayList<ZKExamQuestionItem> builderItem(Context context, String answer, String userAnswer, List<ZKQuestionChoice> choices) {
        ArrayList<ZKExamQuestionItem> items = new ArrayList<>();
        // A null choice list gives an empty result.
        if (choices != null) {
            // Missing answers become "" and lowercasing removes case differences before the
            // substring tests.
            final String temp_userAnswer = userAnswer == null ? "" : userAnswer.toLowerCase();
            final String temp_rightAnswer = answer == null ? "" : answer.toLowerCase();

            for (ZKQuestionChoice choice : choices) {
                // The list is typed as ZKExamQuestionItem, so this rectangular view must extend
                // that class.
                ZKExamQuestionRectangleItem item = new ZKExamQuestionRectangleItem(context);
                item.setContent(choice.content);
                item.setCircleViewText(choice.order);
                // Example: userAnswer "CD", answer "C" makes C green here.
                if (temp_userAnswer.contains(choice.order.toLowerCase()) && temp_rightAnswer.contains(choice.order.toLowerCase())) {
                    item.green();
                } else if (temp_userAnswer.contains(choice.order.toLowerCase()) && !temp_rightAnswer.contains(choice.order.toLowerCase())) {
                    item.red();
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
