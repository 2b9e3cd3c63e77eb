/*
 * Single-choice behaviour for a compound question. Option items are built from the saved user
 * answer, and each tap leaves at most one item selected and posts either that item's answer order
 * or an empty answer on the RxBus.
 */
package cn.com.telnevan.i.fragment.exam.question.compound.imp;

import android.view.View;

import cn.com.telnevan.i.event.ZKExamQuestionSelectedEvent;
import cn.com.telnevan.i.fragment.exam.question.compound.ZKCompoundQuestionFragment;
import cn.com.telnevan.i.fragment.exam.question.compound.i.IZKCompoundQuestion;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

public class ZKCompoundRadioQuestion implements IZKCompoundQuestion {


    @Override
    public void onDestroyView(ZKCompoundQuestionFragment fragment) {
        // Clear and drop the list; the null check makes a repeated call do nothing.
        if (fragment.getItemList() != null) {
            fragment.getItemList().clear();
            fragment.setItemList(null);
        }
    }

    @Override
    public void initView(ZKCompoundQuestionFragment fragment, View parentView) {
        fragment.initExamQuestionItem();
        fragment.initDefaultQuestion();
        fragment.buildDefaultQuestion();
        fragment.setItemList(fragment.buildItem(null, fragment.getUserAnswer()));
    }

    @Override
    public void onQuestionSelected(ZKCompoundQuestionFragment fragment, ZKExamQuestionItem zkExamQuestionItem, String questionId) {
        // Read before the loop below, because that loop also unselects the tapped item and would
        // otherwise lose whether it was already chosen.
        boolean isSelected = zkExamQuestionItem.getSelectedStats();
        // If the list is null, nothing changes and no event is posted.
        if (fragment.getItemList() != null) {
            for (ZKExamQuestionItem temp : fragment.getItemList()) {
                temp.unSelectItem();
            }
            // Tapping the item that is already selected clears the answer: the event carries an
            // empty string and false.
            if (isSelected) {
                zkExamQuestionItem.unSelectItem();
                RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(questionId, "", false));
            } else {
                // Otherwise only the tapped item ends up selected, and its answer order is posted
                // with true.
                zkExamQuestionItem.selectItem();
                RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(questionId, zkExamQuestionItem.getAnswerOrder(), true));

            }
        }
    }
}
