/*
 * Builds the rectangular choice views for a favourited question, colouring green each choice
 * contained in the correct answer. The user's answer is not consulted, so nothing is marked red
 * and picks made by the user leave no trace.
 */
package cn.com.telnevan.i.utils.question;

import android.content.Context;

import cn.com.telnevan.i.bean.zk.ZKQuestionChoice;
import cn.com.telnevan.i.utils.question.i.IExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionRectangleItem;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionFavoriteRectangleItem implements IExamQuestionItem {
    @Override
    public ArrayList<ZKExamQuestionItem> builderItem(Context context, String answer, String userAnswer, List<ZKQuestionChoice> choices) {
        ArrayList<ZKExamQuestionItem> items = new ArrayList<>();
        if (choices != null) {
            // Null answer becomes "" and nothing is highlighted; lowercasing makes "bd" match
            // choices "B" and "D".
            final String temp_rightAnswer = answer == null ? "" : answer.toLowerCase();

            for (ZKQuestionChoice choice : choices) {
                // Added to a list typed as ZKExamQuestionItem, so this rectangular view must
                // extend that class.
                ZKExamQuestionRectangleItem item = new ZKExamQuestionRectangleItem(context);
                item.setContent(choice.content);
                item.setCircleViewText(choice.order);
                if (temp_rightAnswer.contains(choice.order.toLowerCase())) {
                    item.green();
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
