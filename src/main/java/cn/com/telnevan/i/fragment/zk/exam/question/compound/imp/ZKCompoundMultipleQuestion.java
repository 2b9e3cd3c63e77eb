/*
 * Multiple-choice strategy: it builds rectangle option items, and each tap flips only the tapped
 * option. It then posts the answer orders of all selected options joined into one string.
 */
package cn.com.telnevan.i.fragment.zk.exam.question.compound.imp;

import android.view.View;

import cn.com.telnevan.i.event.ZKExamQuestionSelectedEvent;
import cn.com.telnevan.i.fragment.zk.exam.question.compound.ZKCompoundQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.compound.i.IZKCompoundQuestion;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

import java.util.ArrayList;

public class ZKCompoundMultipleQuestion implements IZKCompoundQuestion {

    @Override
    public void onDestroyView(ZKCompoundQuestionFragment zkCompoundQuestionFragment) {
        if (zkCompoundQuestionFragment.getItemList() != null) {
            zkCompoundQuestionFragment.getItemList().clear();
            zkCompoundQuestionFragment.setItemList(null);
        }
    }

    @Override
    public void initView(ZKCompoundQuestionFragment zkCompoundQuestionFragment, View baseView) {
        zkCompoundQuestionFragment.initExamQuestionRectangleItem();
        zkCompoundQuestionFragment.initDefaultQuestion();
        zkCompoundQuestionFragment.buildDefaultQuestion();
        zkCompoundQuestionFragment.setItemList(zkCompoundQuestionFragment.buildItem(null,zkCompoundQuestionFragment.getUserAnswer()));
    }

    @Override
    public void onQuestionSelected(ZKCompoundQuestionFragment zkCompoundQuestionFragment, ZKExamQuestionItem view, String id) {
        // The toggle happens before the null check, so the tapped view changes even with no stored
        // list, though no event is posted then.
        boolean currentStat = view.getSelectedStats();
        if (currentStat) {
            view.unSelectItem();
        } else {
            view.selectItem();
        }

        ArrayList<ZKExamQuestionItem> items = zkCompoundQuestionFragment.getItemList();
        if (items == null) {
            return;
        }

        // The tapped view's new state is counted; selected items join in list order, so orders "A"
        // and "C" selected give "AC" and none selected gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (ZKExamQuestionItem item : items) {
            if (item.getSelectedStats()) {
                stringBuilder.append(item.getAnswerOrder());
            }
        }

        // Two-argument event, unlike the radio and text strategies, which also pass a selected
        // flag.
        RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(id, stringBuilder.toString()));
    }
}
