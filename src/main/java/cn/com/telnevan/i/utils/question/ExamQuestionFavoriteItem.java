/*
 * Builds circular choice views for a favourited question, marking green every choice the correct
 * answer contains. The user's answer parameter is ignored, so no choice is ever coloured red.
 */
package cn.com.telnevan.i.utils.question;

import android.content.Context;

import cn.com.telnevan.i.bean.zk.ZKQuestionChoice;
import cn.com.telnevan.i.utils.question.i.IExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionFavoriteItem implements IExamQuestionItem {
    @Override
    public ArrayList<ZKExamQuestionItem> builderItem(Context context, String answer, String userAnswer, List<ZKQuestionChoice> choices) {
        ArrayList<ZKExamQuestionItem> items = new ArrayList<>();
        if (choices != null) {
            // A null answer becomes "", leaving every choice uncoloured.
            final String temp_rightAnswer = answer == null ? "" : answer.toLowerCase();

            for (ZKQuestionChoice choice : choices) {
                ZKExamQuestionItem item = new ZKExamQuestionItem(context);
                item.setContent(choice.content);
                item.setCircleViewText(choice.order);
                // Case-insensitive substring match: answer "AC" highlights A and C.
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
