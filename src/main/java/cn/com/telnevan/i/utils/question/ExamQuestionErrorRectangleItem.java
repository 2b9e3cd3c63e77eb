/*
 * Builds the rectangular variant of the wrong-answer review choices, one view per choice. A choice
 * the user picked is green if the correct answer contains it and red if not; unpicked choices,
 * correct or not, stay uncoloured.
 */
package cn.com.telnevan.i.utils.question;

import android.content.Context;

import cn.com.telnevan.i.bean.zk.ZKQuestionChoice;
import cn.com.telnevan.i.utils.question.i.IExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionRectangleItem;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionErrorRectangleItem implements IExamQuestionItem {
    @Override
    public ArrayList<ZKExamQuestionItem> builderItem(Context context, String answer, String userAnswer, List<ZKQuestionChoice> choices) {
        ArrayList<ZKExamQuestionItem> items = new ArrayList<>();
        // Null choices give an empty list.
        if (choices != null) {
            // Null answers become "" so nothing is coloured, and both sides are lowercased so case
            // does not affect matching.
            final String temp_userAnswer = userAnswer == null ? "" : userAnswer.toLowerCase();
            final String temp_rightAnswer = answer == null ? "" : answer.toLowerCase();

            for (ZKQuestionChoice choice : choices) {
                // The rectangular view is stored in a list typed as ZKExamQuestionItem, so it must
                // be a subtype of that class.
                ZKExamQuestionRectangleItem item = new ZKExamQuestionRectangleItem(context);
                item.setContent(choice.content);
                item.setCircleViewText(choice.order);
                // Substring test: userAnswer "BD" against answer "B" colours B green and D red.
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
