/*
 * Builds circular choice views for the result screen after an exam. A picked choice is green if it
 * is in the correct answer and red if not; unpicked choices, correct ones included, stay
 * uncoloured.
 */
package cn.com.telnevan.i.utils.question;

import android.content.Context;

import cn.com.telnevan.i.bean.zk.ZKQuestionChoice;
import cn.com.telnevan.i.utils.question.i.IExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

import java.util.ArrayList;
import java.util.List;

public class ExamResultQuestionItem implements IExamQuestionItem {
    @Override
    public ArrayList<ZKExamQuestionItem> builderItem(Context context, String answer, String userAnswer, List<ZKQuestionChoice> choices) {
        ArrayList<ZKExamQuestionItem> items = new ArrayList<>();
        if (choices != null) {
            // Null answers become "" so nothing is coloured; both sides are lowercased.
            final String temp_userAnswer = userAnswer == null ? "" : userAnswer.toLowerCase();
            final String temp_rightAnswer = answer == null ? "" : answer.toLowerCase();

            for (ZKQuestionChoice choice : choices) {
                ZKExamQuestionItem item = new ZKExamQuestionItem(context);
                item.setContent(choice.content);
                item.setCircleViewText(choice.order);
                // With userAnswer "AB" and answer "AC", A passes this test and turns green.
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
