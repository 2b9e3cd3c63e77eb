/*
 * Shows a single-choice question inside ZKExamActivity. The option rows come from
 * ExamQuestionItem, with this fragment as the tap callback, and the answer saved in the activity's
 * map is passed in when the rows are built. On each tap it clears every row, then either selects
 * the tapped row or leaves it cleared if it was already selected. Each change is posted on RxBus
 * as a ZKExamQuestionSelectedEvent.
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
import cn.com.telnevan.i.utils.question.ExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

import java.util.ArrayList;

public class ZKRadioQuestionFragment extends ZKBaseQuestionFragment<ZKExamActivity>
        implements ExamQuestionItem.ExamQuestionItemCallback {
    private ArrayList<ZKExamQuestionItem> mItemList;

    /**
     * Packs the question bean, its number and its position into the argument bundle under the keys
     * "question", "question_num" and "question_position".
     */
    public static ZKRadioQuestionFragment newInstance(int questionNum, int questionPosition, ZKQuestionsBean questionBean) {
        Bundle args = new Bundle();
        args.putSerializable("question", questionBean);
        args.putInt("question_num", questionNum);
        args.putInt("question_position", questionPosition);
        ZKRadioQuestionFragment fragment = new ZKRadioQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zk_fragment_exam_question, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the row list with the view. The null check in onQuestionSelected turns a late tap
        // after this into a no-op.
        if (mItemList != null) {
            mItemList.clear();
            mItemList = null;
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The builder is tied to the question id so each tap callback receives that id.
        mExamQuestionItem = new ExamQuestionItem(this, mQuestionBean.id);
        initDefaultQuestion();
        buildDefaultQuestion();
        // The correct answer is passed as null during the exam. The user's earlier choice is
        // looked up by question id and cast to String, and null means none yet.
        mItemList = buildItem(null, (String) getZKParentActivity().getAnswerMap().get(mQuestionBean.id));

    }



    @Override
    public void onQuestionSelected(ZKExamQuestionItem selectedItem, String questionId) {
        //switch flag
        boolean isSelected = selectedItem.getSelectedStats();
        if (mItemList == null) return;
        for (ZKExamQuestionItem item : mItemList) {
            item.unSelectItem();
        }
        // Tapping the selected row toggles it off and posts an empty answer with false. Otherwise
        // only the tapped row is selected and its answer order is posted with true, so at most one
        // row is ever selected.
        if (isSelected) {
            selectedItem.unSelectItem();
            RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(questionId, "", false));
        } else {
            selectedItem.selectItem();
            RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(questionId, selectedItem.getAnswerOrder(), true));
        }
    }
}
