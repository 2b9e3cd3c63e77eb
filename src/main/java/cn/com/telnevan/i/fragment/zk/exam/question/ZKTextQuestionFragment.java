/*
 * Shows a text-type question inside ZKExamActivity. The selection flow is the same as
 * ZKRadioQuestionFragment: rows come from ExamQuestionItem with this fragment as callback, the
 * saved answer is taken from the activity's map, and at most one row stays selected. It also
 * creates an ExamQuestionShortNote before the default question is built.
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
import cn.com.telnevan.i.utils.question.ExamQuestionShortNote;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

import java.util.ArrayList;

public class ZKTextQuestionFragment extends ZKBaseQuestionFragment<ZKExamActivity>
        implements ExamQuestionItem.ExamQuestionItemCallback {
    private ArrayList<ZKExamQuestionItem> mItemList;

    /**
     * Packs the bean, number and position into the argument bundle.
     */
    public static ZKTextQuestionFragment newInstance(int questionNum, int questionPosition, ZKQuestionsBean questionBean) {
        Bundle args = new Bundle();
        args.putSerializable("question", questionBean);
        args.putInt("question_num", questionNum);
        args.putInt("question_position", questionPosition);
        ZKTextQuestionFragment fragment = new ZKTextQuestionFragment();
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
        // Releases the row list with the view. A tap arriving afterwards hits the null check in
        // onQuestionSelected and is ignored.
        if (mItemList != null) {
            mItemList.clear();
            mItemList = null;
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Set before initDefaultQuestion, so anything built there can use the short-note builder.
        mExamQuestionShortNote = new ExamQuestionShortNote();
        mExamQuestionItem = new ExamQuestionItem(this, mQuestionBean.id);
        initDefaultQuestion();
        buildDefaultQuestion();
        // The correct answer is null during the exam. The saved choice is read from the activity's
        // map by question id, and null means no answer yet.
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
        // A second tap on the same row deselects it and posts an empty answer with false. Any
        // other tap selects that row alone and posts its answer order with true.
        if (isSelected) {
            selectedItem.unSelectItem();
            RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(questionId, "", false));
        } else {
            selectedItem.selectItem();
            RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(questionId, selectedItem.getAnswerOrder(), true));
        }
    }


}
