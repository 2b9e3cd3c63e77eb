/*
 * Strategy for the text compound type: it sets up the standard option builder plus a short-note
 * helper. Taps are handled the same way as in the radio strategy, leaving at most the tapped
 * option selected.
 */
package cn.com.telnevan.i.fragment.zk.exam.question.compound.imp;

import android.view.View;

import cn.com.telnevan.i.event.ZKExamQuestionSelectedEvent;
import cn.com.telnevan.i.fragment.zk.exam.question.compound.ZKCompoundQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.compound.i.IZKCompoundQuestion;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

import java.util.ArrayList;

public class ZKCompoundTextQuestion implements IZKCompoundQuestion {

    @Override
    public void onDestroyView(ZKCompoundQuestionFragment zkCompoundQuestionFragment) {
        // After this, getItemList returns null, so later taps exit early without posting.
        if (zkCompoundQuestionFragment.getItemList() != null) {
            zkCompoundQuestionFragment.getItemList().clear();
            zkCompoundQuestionFragment.setItemList(null);
        }
    }

    @Override
    public void initView(ZKCompoundQuestionFragment zkCompoundQuestionFragment, View baseView) {

        zkCompoundQuestionFragment.initExamQuestionItem();

        // Only this strategy creates the short-note helper, before initDefaultQuestion and
        // buildDefaultQuestion run.
        zkCompoundQuestionFragment.initExamQuestionShortNote();

        zkCompoundQuestionFragment.initDefaultQuestion();

        zkCompoundQuestionFragment.buildDefaultQuestion();

        zkCompoundQuestionFragment.setItemList(zkCompoundQuestionFragment.buildItem(null,
                zkCompoundQuestionFragment.getUserAnswer()));
    }

    @Override
    public void onQuestionSelected(ZKCompoundQuestionFragment zkCompoundQuestionFragment, ZKExamQuestionItem view, String id) {
        // Captured before the clearing loop, because that loop also unselects the tapped view when
        // it belongs to the list.
        boolean stats = view.getSelectedStats();
        ArrayList<ZKExamQuestionItem> items = zkCompoundQuestionFragment.getItemList();
        if (items == null) {
            return;
        }
        for (ZKExamQuestionItem item : items) {
            item.unSelectItem();
        }

        // A second tap on the selected option deselects it and posts an empty answer with false;
        // otherwise the option's answer order is posted with true.
        if (stats) {
            view.unSelectItem();
            RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(id, "", false));
        } else {
            view.selectItem();
            RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(id, view.getAnswerOrder(), true));
        }
    }
}
