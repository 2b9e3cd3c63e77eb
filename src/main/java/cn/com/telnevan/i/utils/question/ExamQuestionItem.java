/*
 * Builds clickable circular choice views while a question is being answered. Choices already
 * present in the user's answer are shown selected, and each click hands the tapped view and the
 * stored question id to the callback; the correct answer is not used. Calling onDestroy clears the
 * callback, after which clicks on views already built do nothing.
 */
package cn.com.telnevan.i.utils.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.telnevan.i.bean.zk.ZKQuestionChoice;
import cn.com.telnevan.i.utils.question.i.IExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionItem implements IExamQuestionItem {
    /**
     * Read when a click happens, not when the view is built, so clearing it in onDestroy also
     * disables existing views.
     */
    public ExamQuestionItemCallback mCallback;
    /**
     * Also read at click time, so reassigning it changes the id reported for views already built.
     */
    public String mQuestionId;

    public ExamQuestionItem(ExamQuestionItemCallback callback, String questionId) {
        mCallback = callback;
        mQuestionId = questionId;
    }

    @Override
    public ArrayList<ZKExamQuestionItem> builderItem(Context context, String answer, String userAnswer, List<ZKQuestionChoice> choices) {
        ArrayList<ZKExamQuestionItem> items = new ArrayList<>();
        if (choices != null) {
            ZKExamQuestionItem item;
            for (ZKQuestionChoice choice : choices) {
                item = new ZKExamQuestionItem(context);
                item.setContent(choice.content);
                item.setCircleViewText(choice.order);
                // Empty or null user answer means nothing is preselected; otherwise "AC"
                // preselects choices A and C by case-insensitive substring match.
                if (!TextUtils.isEmpty(userAnswer) && userAnswer.toLowerCase().contains(choice.order.toLowerCase())) {
                    item.selectItem();
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Null check lets clicks after onDestroy pass silently instead of
                        // throwing.
                        if (mCallback != null)
                            mCallback.onQuestionSelected((ZKExamQuestionItem) v, mQuestionId);
                    }
                });
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Receives the tapped choice view so the implementer can change its selection state.
     */
    public interface ExamQuestionItemCallback {
        public void onQuestionSelected(ZKExamQuestionItem item, String questionId);
    }

    @Override
    public void onDestroy() {
        mCallback = null;
    }
}
