/*
 * Answer sheet for an exam in progress, hosted by ZKExamActivity. initView reads the host's exam
 * bean, lays out one titled section per question type, and then creates a ZKAnswerSheetPresenter
 * for this view. On submit, the host's answer map is flattened into one string for the presenter,
 * whose success comes back through submitExamSuccess to the callback. Question selection and
 * answered state are passed to the ZKAnswerSheetFragmentCallback given to setCallback; without
 * one, clicks do nothing and no circle shows as checked.
 */
package cn.com.telnevan.i.fragment.exam;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamActivity;
import cn.com.telnevan.i.bean.zk.ZKQTypeQsBean;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.contract.ZKAnswerSheetContract;
import cn.com.telnevan.i.presenter.zk.ZKAnswerSheetPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 自考答题卡Fragment
 */

public class ZKAnswerSheetFragment extends ZKAnswerSheetBaseFragment<ZKExamActivity> implements ZKAnswerSheetContract.View {
    private Toolbar mToolbar;
    private Button mSubmitButton;
    private LinearLayout mAnswerSheetLayout;
    private ZKAnswerSheetContract.Presenter mPresenter;
    private ZKAnswerSheetFragmentCallback mCallback;
    private AppBarLayout mAppBarLayout;

    public static ZKAnswerSheetFragment newInstance() {
        Bundle args = new Bundle();
        ZKAnswerSheetFragment fragment = new ZKAnswerSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_exam_sheet, container, false);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super has already returned the circles to the pool and emptied their groups, so clearing
        // the container here only detaches the empty groups, titles and dividers.
        mAnswerSheetLayout.removeAllViews();
        mAnswerSheetLayout = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is released before the presenter is told the view is going away.
        mCallback = null;
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }


    private void initView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mSubmitButton = (Button) view.findViewById(R.id.btn_submit_exam);
        mAnswerSheetLayout = (LinearLayout) view.findViewById(R.id.layout_answer_sheet);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        initToolbarNav(mToolbar, getString(R.string.str_answer_sheet));
        adapterToolbar(mAppBarLayout);
        buildToolbarCustomerService(mToolbar);
        // Without a host or exam bean the sheet stays empty and no presenter is created, so the
        // submit button does nothing.
        if (getZKParentActivity() == null || getZKParentActivity().getZkExamBean() == null) {
            return;
        }
        ArrayList<ZKQTypeQsBean> list = getZKParentActivity().getZkExamBean().qTypeQs;
        // index is a running count across all sections, so positions continue between them: a
        // first section of 3 questions takes 0 to 2 and the next starts at 3. The divider check
        // uses this count rather than the section number, so no divider appears until some earlier
        // section has added questions.
        int index = 0;
        for (ZKQTypeQsBean bean : list) {
            if (index > 0) {
                //添加分隔线
                addDividerView(mAnswerSheetLayout);
            }
            this.buildTitle(bean.title, mAnswerSheetLayout);
            // 题型4的题目带有子题，按子题逐个生成答题卡
            if (bean.baseType != 4) {
                this.buildAnswerSheet(mAnswerSheetLayout, bean.questions, index);
                index += bean.questions.size();
            } else {
                // For base type 4 each parent question adds one group built from its citems, and
                // only the sub-items are counted. The parents themselves get no circle.
                for (ZKQuestionsBean bean1 : bean.questions) {
                    this.buildAnswerSheet(mAnswerSheetLayout, bean1.citems, index);
                    index += bean1.citems.size();
                }
            }
        }
        // Created only after the sheet is built; mPresenter itself is assigned only in
        // setPresenter.
        new ZKAnswerSheetPresenter(this);
    }

    private void initEvent() {
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting is ignored until setPresenter has supplied a presenter.
                if (mPresenter == null) {
                    return;
                }
                // Joins non-empty answers as id:answer pairs separated by commas, in HashMap
                // iteration order rather than question order, then drops the trailing comma.
                // Example: {q1=A, q2=, q3=BC} gives q1:A,q3:BC. If every answer is empty, an empty
                // string is submitted.
                StringBuilder sb = new StringBuilder();
                HashMap<String, String> temp = getZKParentActivity().getAnswerMap();
                for (Map.Entry<String, String> entry : temp.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        sb.append(entry.getKey());
                        sb.append(":");
                        sb.append(entry.getValue());
                        sb.append(",");
                    }
                }
                String answer = sb.toString();
                if (!temp.isEmpty() && !TextUtils.isEmpty(answer)) {
                    answer = answer.substring(0, answer.length() - 1);
                }
                mPresenter.submitExam(answer, getZKParentActivity().getZkExamBean().userExamId);
            }
        });
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void submitExamSuccess() {
        if (mCallback != null) {
            mCallback.submitExam();
        }
    }

    @Override
    protected void selectQuestion(int type, int position) {
        if (mCallback != null) {
            mCallback.selectQuestion(type, position);
        }
    }

    @Override
    protected boolean hasQuestionAnswer(String questionId) {
        // Without a callback every circle is built unchecked.
        return mCallback != null ? mCallback.hasQuestionAnswer(questionId) : false;
    }

    @Override
    public int transitionPos(int type, int position) {
        // Labels are one-based: position 0 shows as 1. The zero-based position stays in the tag.
        return position + 1;
    }

    @Override
    public void setPresenter(ZKAnswerSheetContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setCallback(ZKAnswerSheetFragmentCallback callback) {
        mCallback = callback;
    }

    /**
     * Implemented by the host side. submitExam runs after a successful submission, selectQuestion
     * gets the tag's type and position, and hasQuestionAnswer is asked once per circle while the
     * sheet is built.
     */
    public interface ZKAnswerSheetFragmentCallback {
        void submitExam();

        void selectQuestion(int type, int position);

        boolean hasQuestionAnswer(String questionId);
    }
}
