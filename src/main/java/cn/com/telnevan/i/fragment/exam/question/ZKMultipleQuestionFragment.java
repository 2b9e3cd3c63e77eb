/*
 * Shows a multiple-choice question whose options are rectangle items. Prior selections are
 * restored from the host ZKExamActivity's answer map, keyed by question id. Each tap toggles the
 * tapped option, then posts one ZKExamQuestionSelectedEvent over RxBus carrying the answer orders
 * of all options that are currently selected.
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
import cn.com.telnevan.i.utils.question.ExamQuestionRectangleItem;
import cn.com.telnevan.i.view.ZKExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionRectangleItem;

import java.util.ArrayList;

/**
 * Implements the rectangle item callback so taps on options are reported to onQuestionSelected.
 */
public class ZKMultipleQuestionFragment extends ZKBaseQuestionFragment<ZKExamActivity> implements ExamQuestionRectangleItem.ExamQuestionRectangleItemCallback {
    private ArrayList<ZKExamQuestionItem> mItemList;

    /**
     * Packs the bean, total count and position under the base class keys that initView reads back.
     */
    public static ZKMultipleQuestionFragment newInstance(int questionNum, int mPosition, ZKQuestionsBean mQuestionBean) {
        Bundle args = new Bundle();
        args.putSerializable(QUESTION_BEAN, mQuestionBean);
        args.putInt(QUESTION_NUM, questionNum);
        args.putInt(QUESTION_POSITION, mPosition);
        ZKMultipleQuestionFragment f = new ZKMultipleQuestionFragment();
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
        // Runs after the base cleanup has removed the views; dropping the list stops taps from
        // building an answer from stale items.
        if (mItemList != null) {
            mItemList.clear();
            mItemList = null;
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The item builder must exist before buildItem; super.initView has already loaded
        // mQuestionBean, so its id is available.
        mExamQuestionItem = new ExamQuestionRectangleItem(this, mQuestionBean.id);
        initDefaultQuestion();
        buildDefaultQuestion();
        // No correct answer is shown while answering; the stored user answer, possibly null when
        // not yet answered, marks the options to show as selected.
        mItemList = buildItem(null, ((ZKExamActivity) getZKParentActivity()).getAnswerMap().get(mQuestionBean.id));
    }

    @Override
    public void onQuestionSelected(ZKExamQuestionRectangleItem item, String id) {
        // 处理结果，发送RxBus事件
        if (item.getSelectedStats()) {
            item.unSelectItem();
        } else {
            item.selectItem();
        }
        // Builds the answer by appending the order of every selected item in list order, so orders
        // "A" and "C" give "AC" whatever the tap order; with nothing selected an empty string is
        // posted.
        if (mItemList != null) {
            StringBuilder builder = new StringBuilder();
            for (ZKExamQuestionItem temp : mItemList) {
                if (temp.getSelectedStats()) {
                    builder.append(temp.getAnswerOrder());
                }
            }
            RxBus.getDefault().post(new ZKExamQuestionSelectedEvent(id, builder.toString()));

        }
    }
}
