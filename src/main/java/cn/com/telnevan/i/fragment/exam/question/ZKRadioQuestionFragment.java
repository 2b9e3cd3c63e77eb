/*
 * Shows a single-choice question. Its options are restored from the host ZKExamActivity's answer
 * map, keyed by question id. A tap leaves at most one option selected, and each tap posts a
 * ZKExamQuestionSelectedEvent over RxBus that carries the chosen order and whether an option is
 * selected.
 */
package cn.com.telnevan.i.fragment.exam.question;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamActivity;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.event.ZKExamQuestionSelectedEvent;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.question.ExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

import java.util.ArrayList;

/**
 * Implements the item callback so option taps reach onQuestionSelected.
 */
public class ZKRadioQuestionFragment extends ZKBaseQuestionFragment<ZKExamActivity> implements ExamQuestionItem.ExamQuestionItemCallback {
    private ArrayList<ZKExamQuestionItem> mItemList;

    public static ZKRadioQuestionFragment newInstance(int questionNum, int mPosition, ZKQuestionsBean questionsBean) {
        Bundle args = new Bundle();
        args.putSerializable(QUESTION_BEAN, questionsBean);
        args.putInt(QUESTION_NUM, questionNum);
        args.putInt(QUESTION_POSITION, mPosition);
        ZKRadioQuestionFragment f = new ZKRadioQuestionFragment();
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_exam_question, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mItemList != null) {
            mItemList.clear();
            mItemList = null;
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The item builder is created with this fragment as callback and with the question id,
        // which is echoed back in onQuestionSelected.
        mExamQuestionItem = new ExamQuestionItem(this, mQuestionBean.id);
        initDefaultQuestion();
        buildDefaultQuestion();
        // A null correct answer hides the solution; the stored user answer, possibly null, marks
        // the preselected option.
        mItemList = buildItem(null, ((ZKExamActivity) getZKParentActivity()).getAnswerMap().get(mQuestionBean.id));
    }

    @Override
    public void onQuestionSelected(ZKExamQuestionItem item, String id) {
        // The state is read before the loop because the loop also unselects the tapped item.
        boolean isSelect = item.getSelectedStats();
        if (mItemList != null) {
            for (ZKExamQuestionItem temp : mItemList) {
                temp.unSelectItem();
            }
            // Tapping the selected option leaves nothing selected and posts "" with false. Tapping
            // any other option leaves only that one selected and posts its order with true.
            if (isSelect) {
                // 取消选中
                item.unSelectItem();
                RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(id, "",false));
            } else {
                // 选中本项
                item.selectItem();
                RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(id, item.getAnswerOrder(),true));
            }

        }
    }
}
