/*
 * Behaviour for a text-type compound question. Like the single-choice variant, it keeps at most
 * one option item selected and posts that item's answer order or an empty answer, but its view
 * setup also initialises the short-note part.
 */
package cn.com.telnevan.i.fragment.exam.question.compound.imp;

import android.view.View;

import cn.com.telnevan.i.event.ZKExamQuestionSelectedEvent;
import cn.com.telnevan.i.fragment.exam.question.compound.ZKCompoundQuestionFragment;
import cn.com.telnevan.i.fragment.exam.question.compound.i.IZKCompoundQuestion;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

public class ZKCompoundTextQuestion implements IZKCompoundQuestion {
    @Override
    public void onDestroyView(ZKCompoundQuestionFragment fragment) {
        // Clear and drop the list; the null check makes a repeated call do nothing.
        if(fragment.getItemList()!=null){
            fragment.getItemList().clear();
            fragment.setItemList(null);
        }
    }

    @Override
    public void initView(ZKCompoundQuestionFragment fragment, View parentView) {
        // Plain option items and the short-note view are set up before the default question is
        // built; the item list is then created from the saved user answer.
        fragment.initExamQuestionItem();
        fragment.initExamQuestionShortNote();
        fragment.initDefaultQuestion();
        fragment.buildDefaultQuestion();
        fragment.setItemList(fragment.buildItem(null, fragment.getUserAnswer()));
    }

    @Override
    public void onQuestionSelected(ZKCompoundQuestionFragment fragment, ZKExamQuestionItem zkExamQuestionItem, String questionId) {
        // Captured first because the loop below unselects every item, the tapped one included.
        boolean isSelected = zkExamQuestionItem.getSelectedStats();
        // With no item list, the tap changes nothing and posts nothing.
        if (fragment.getItemList() != null) {
            for (ZKExamQuestionItem temp : fragment.getItemList()) {
                temp.unSelectItem();
            }
            // A second tap on the selected item deselects it and posts an empty answer with false;
            // otherwise the tapped item alone is selected and its answer order is posted with
            // true.
            if (isSelected) {
                zkExamQuestionItem.unSelectItem();
                RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(questionId, "", false));
            } else {
                zkExamQuestionItem.selectItem();
                RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(questionId, zkExamQuestionItem.getAnswerOrder(), true));

            }
        }

    }
}
