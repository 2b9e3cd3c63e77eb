/*
 * Builds clickable rectangular choice views for answering a question. A choice is shown selected
 * when the user's answer contains its label; each click passes the tapped view and the question id
 * to the callback. The correct answer parameter is ignored. onDestroy nulls the callback, which
 * silences clicks on views already created.
 */
package cn.com.telnevan.i.utils.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.telnevan.i.bean.zk.ZKQuestionChoice;
import cn.com.telnevan.i.utils.question.i.IExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionRectangleItem;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionRectangleItem implements IExamQuestionItem {
    /**
     * Looked up on every click, so nulling it in onDestroy affects views already handed out.
     */
    public ExamQuestionRectangleItemCallback mCallback;
    /**
     * Read at click time; changing it later changes the id sent for earlier views.
     */
    public String mQuestionId;

    public ExamQuestionRectangleItem(ExamQuestionRectangleItemCallback callback, String questionId) {
        mCallback = callback;
        mQuestionId = questionId;
    }

    @Override
    public ArrayList<ZKExamQuestionItem> builderItem(Context context, String answer, String userAnswer, List<ZKQuestionChoice> choices) {
        ArrayList<ZKExamQuestionItem> items = new ArrayList<>();
        if (choices != null) {
            ZKExamQuestionRectangleItem item;
            for (ZKQuestionChoice choice : choices) {
                item = new ZKExamQuestionRectangleItem(context);
                item.setContent(choice.content);
                item.setCircleViewText(choice.order);
                // No preselection when the user answer is null or empty; "bd" preselects B and D
                // regardless of case.
                if (!TextUtils.isEmpty(userAnswer) && userAnswer.toLowerCase().contains(choice.order.toLowerCase())) {
                    item.selectItem();
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards against clicks arriving after onDestroy cleared the callback.
                        if (mCallback != null)
                            mCallback.onQuestionSelected((ZKExamQuestionRectangleItem) v, mQuestionId);
                    }
                });
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Receives the rectangular view itself so its selected state can be toggled by the
     * implementer.
     */
    public interface ExamQuestionRectangleItemCallback {
        public void onQuestionSelected(ZKExamQuestionRectangleItem item, String questionId);
    }

    @Override
    public void onDestroy() {
        mCallback = null;
    }
}
