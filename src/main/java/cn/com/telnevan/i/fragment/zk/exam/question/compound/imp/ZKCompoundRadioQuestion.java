/*
 * Single-choice strategy: a tap clears every option, then selects the tapped one and posts its
 * answer order. If it was already selected, all stay cleared and an empty answer is posted.
 */
package cn.com.telnevan.i.fragment.zk.exam.question.compound.imp;

import android.view.View;

import cn.com.telnevan.i.event.ZKExamQuestionSelectedEvent;
import cn.com.telnevan.i.fragment.zk.exam.question.compound.ZKCompoundQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.compound.i.IZKCompoundQuestion;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

import java.util.ArrayList;

public class ZKCompoundRadioQuestion implements IZKCompoundQuestion {

    @Override
    public void onDestroyView(ZKCompoundQuestionFragment zkCompoundQuestionFragment) {
        if (zkCompoundQuestionFragment.getItemList() != null) {
            zkCompoundQuestionFragment.getItemList().clear();
            zkCompoundQuestionFragment.setItemList(null);
        }
    }

    @Override
    public void initView(ZKCompoundQuestionFragment zkCompoundQuestionFragment, View baseView) {

        zkCompoundQuestionFragment.initExamQuestionItem();

        zkCompoundQuestionFragment.initDefaultQuestion();

        zkCompoundQuestionFragment.buildDefaultQuestion();

        zkCompoundQuestionFragment.setItemList(zkCompoundQuestionFragment.buildItem(null,
                zkCompoundQuestionFragment.getUserAnswer()));
    }


    @Override
    public void onQuestionSelected(ZKCompoundQuestionFragment zkCompoundQuestionFragment, ZKExamQuestionItem view, String id) {
        // Read before the loop, which also unselects the tapped view when that view is in the
        // list.
        boolean currentStat = view.getSelectedStats();
        ArrayList<ZKExamQuestionItem> items = zkCompoundQuestionFragment.getItemList();
        // With no list, no item changes and no event is posted.
        if (items == null) {
            return;
        }
        for (ZKExamQuestionItem item : items) {
            item.unSelectItem();
        }
        // A tap on the selected option posts ("", false) and leaves none selected; a tap on any
        // other posts its order with true and makes it the only selection.
        if (currentStat) {
            view.unSelectItem();
            RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(id, "", false));
        } else {
            view.selectItem();
            RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(id, view.getAnswerOrder(), true));
        }
    }
}
