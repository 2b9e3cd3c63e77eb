/*
 * Multiple-choice behaviour for a compound question. The fragment's rectangle option items are
 * built from the saved user answer, each tap toggles a single item, and the whole set of selected
 * answers is posted on the RxBus.
 */
package cn.com.telnevan.i.fragment.exam.question.compound.imp;

import android.view.View;

import cn.com.telnevan.i.event.ZKExamQuestionSelectedEvent;
import cn.com.telnevan.i.fragment.exam.question.compound.ZKCompoundQuestionFragment;
import cn.com.telnevan.i.fragment.exam.question.compound.i.IZKCompoundQuestion;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

public class  ZKCompoundMultipleQuestion implements IZKCompoundQuestion {

    @Override
    public void onDestroyView(ZKCompoundQuestionFragment fragment) {
        // Clearing and then nulling releases the items; a second call finds null and does nothing.
        if(fragment.getItemList()!=null){
            fragment.getItemList().clear();
            fragment.setItemList(null);
        }
    }

    @Override
    public void initView(ZKCompoundQuestionFragment fragment, View parentView) {
        // Rectangle items are set up first, then the default question is built, and last the item
        // list is created from the user's saved answer.
        fragment.initExamQuestionRectangleItem();
        fragment.initDefaultQuestion();
        fragment.buildDefaultQuestion();
        fragment.setItemList(fragment.buildItem(null, fragment.getUserAnswer()));
    }

    @Override
    public void onQuestionSelected(ZKCompoundQuestionFragment fragment, ZKExamQuestionItem zkExamQuestionItem, String questionId) {
        // Only the tapped item is toggled and the other selections stay, which is what lets
        // several answers be chosen.
        if (zkExamQuestionItem.getSelectedStats()) {
            zkExamQuestionItem.unSelectItem();
        } else {
            zkExamQuestionItem.selectItem();

        }

        // With no item list, for example after onDestroyView, the tap still toggles the item but
        // no event is posted.
        if (fragment.getItemList() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // The tapped item was toggled above, so its new state counts here; the selected answer
            // orders are joined in list order with no separator, e.g. if the first and third of
            // three items are selected, the answer is the first one's order followed by the third
            // one's.
            for (ZKExamQuestionItem temp : fragment.getItemList()) {
                if (temp.getSelectedStats()) {
                    stringBuilder.append(temp.getAnswerOrder());
                }
            }
            RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(questionId, stringBuilder.toString()));
        }
    }
}
