/*
 * Shows one multiple-choice exam question. Each choice is a toggleable rectangle item. The initial
 * selection comes from the exam activity's answer map, keyed by question id. After each toggle,
 * the answer orders of all selected items are joined and posted on RxBus.
 */
package cn.com.telnevan.i.fragment.zk.exam.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamActivity;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.event.ZKExamQuestionSelectedEvent;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.question.ExamQuestionRectangleItem;
import cn.com.telnevan.i.view.ZKExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionRectangleItem;

import java.util.ArrayList;

/**
 * 多选题
 */

public class ZKMultipleQuestionFragment extends ZKBaseQuestionFragment<ZKExamActivity> implements ExamQuestionRectangleItem.ExamQuestionRectangleItemCallback {

    /**
     * Holds the choice views from buildItem, so each toggle can re-read every item's state.
     */
    private ArrayList<ZKExamQuestionItem> mItemList;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mItemList != null){
            mItemList.clear();
            mItemList = null;
        }
    }

    public static ZKMultipleQuestionFragment newInstance(int questionNum, int position, ZKQuestionsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(QUESTION_BEAN, bean);
        args.putInt(QUESTION_NUM, questionNum);
        args.putInt(QUESTION_POSITION, position);
        ZKMultipleQuestionFragment fragment = new ZKMultipleQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zk_fragment_exam_question, container, false);
        initView(v);
        return v;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // This fragment is the callback, so taps come back to onQuestionSelected together with
        // this question's id.
        mExamQuestionItem = new ExamQuestionRectangleItem(this, mQuestionBean.id);
        initDefaultQuestion();
        buildDefaultQuestion();
        // No right answer is passed during the exam. The user's earlier answer, or null if none is
        // stored, preselects choices.
        mItemList = buildItem(null, (String) getZKParentActivity().getAnswerMap().get(mQuestionBean.id));
    }

    @Override
    public void onQuestionSelected(ZKExamQuestionRectangleItem item, String id) {
        if(item.getSelectedStats()){
            item.unSelectItem();
        }else{
            item.selectItem();
        }

        // After onDestroyView the list is null, so a late tap only toggles the item and posts
        // nothing.
        if(null == mItemList){
            return;
        }
            // Orders are joined in list order, not tap order. If the first and third items are
            // selected with orders A and C, "AC" is built; with none selected, the result is
            // empty.
            StringBuilder stringBuilder = new StringBuilder();
            for(ZKExamQuestionItem eItem : mItemList){
                if(eItem.getSelectedStats()){
                    stringBuilder.append(eItem.getAnswerOrder());
                }
            }
        // The full current answer is posted on every toggle, including an empty one.
        RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(id, stringBuilder.toString()));
    }
}
