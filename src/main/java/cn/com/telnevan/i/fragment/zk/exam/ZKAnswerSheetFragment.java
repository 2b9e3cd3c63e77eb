/*
 * Shows the exam answer sheet from the question groups in the hosting ZKExamActivity's exam bean.
 * It builds one titled grid per group, or one grid per composite item for baseType 4, and numbers
 * every question consecutively from 1 across all groups. Answered state, tap navigation and what
 * happens after submission are delegated to the ZKAnswerSheetFragmentCallback given to
 * setCallback. The submit button joins the activity's answer map into an "id:answer" list and
 * passes it with the userExamId to the presenter, which reports back through submitExamSuccess or
 * showMessage.
 */
package cn.com.telnevan.i.fragment.zk.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamActivity;
import cn.com.telnevan.i.bean.zk.ZKQTypeQsBean;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.contract.ZKAnswerSheetContract;
import cn.com.telnevan.i.presenter.zk.ZKAnswerSheetPresenter;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZKAnswerSheetFragment extends ZKAnswerSheetBaseFragment<ZKExamActivity>
        implements ZKAnswerSheetContract.View {

    private Toolbar mToolbar;
    private Button mSubmitButton;
    private LinearLayout mAnswerSheetLayout;
    private AppBarLayout mAppBarLayout;

    private ZKAnswerSheetContract.Presenter mPresenter;
    private ZKAnswerSheetFragmentCallback mCallback;

    public ZKAnswerSheetFragment() {
    }

    public static ZKAnswerSheetFragment newInstance() {
        Bundle args = new Bundle();
        ZKAnswerSheetFragment fragment = new ZKAnswerSheetFragment();
        // The arguments bundle is empty, because all the data is read from the host activity.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.zk_fragment_exam_sheet, container, false);
        initView(contentView);
        initEvent();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super runs first and moves the grid circles into the pool. This call then removes the
        // remaining titles, dividers and empty grids.
        mAnswerSheetLayout.removeAllViews();
        mAnswerSheetLayout = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the callback cleared, a late submitExamSuccess or a tap does nothing.
        mCallback = null;
        // mPresenter is set only when initView reaches the presenter creation; if the activity or
        // exam bean was missing there is no presenter to destroy.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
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
    public int transitionPos(int type, int pos) {
        // Labels are one-based while tags stay zero-based: global index 0 shows "1" and index 12
        // shows "13", but selectQuestion still receives 12.
        return pos+1;
    }

    @Override
    protected void selectQuestion(int type, int pos) {
        if (mCallback != null) {
            mCallback.selectQuestion(type, pos);
        }
    }

    @Override
    protected boolean hasQuestionAnswer(String id) {
        // Called once for each question while a grid is built, so the checked marks reflect the
        // answers at build time.
        if (mCallback != null) {
            return mCallback.hasQuestionAnswer(id);
        }
        return false;
    }

    @Override
    public void setPresenter(ZKAnswerSheetContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setCallback(ZKAnswerSheetFragmentCallback callback) {
        mCallback = callback;
    }

    private void initView(View contentView) {
        mToolbar = contentView.findViewById(R.id.toolbar);
        mSubmitButton = contentView.findViewById(R.id.btn_submit_exam);
        mAnswerSheetLayout = contentView.findViewById(R.id.layout_answer_sheet);
        mAppBarLayout = contentView.findViewById(cn.com.telnevan.zk.R.id.appbar);
        initToolbarNav(mToolbar, getString(R.string.str_answer_sheet));
        adapterToolbar(mAppBarLayout);
        buildToolbarCustomerService(mToolbar);

        // Without the activity or the exam bean, only the toolbar is set up: no grid is built and
        // no presenter is created.
        if (getZKParentActivity() == null || getZKParentActivity().getZkExamBean() == null) {
            return;
        }
        ArrayList<ZKQTypeQsBean> tqList = getZKParentActivity().getZkExamBean().qTypeQs;
        // pos is a running global index across all groups. Example: a first group of 10 questions,
        // then a group of 5, gives labels 11 to 15 for the second group.
        int pos = 0;
        for (ZKQTypeQsBean bean : tqList) {
            // The divider test uses the question count, so when the first group is empty the
            // second group gets no divider either.
            if (pos > 0) {
                //添加分隔符
                addDividerView(mAnswerSheetLayout);
            }
            //添加标题
            buildTitle(bean.title, mAnswerSheetLayout);
            // A baseType 4 group holds container questions whose citems are the real items. It
            // gets one title, then one grid per container, and numbering carries on across them.
            if (bean.baseType != 4) {//非综合
                buildAnswerSheet(mAnswerSheetLayout, bean.questions, pos);
                pos += bean.questions.size();
            } else {//综合
                for (ZKQuestionsBean innerBean : bean.questions) {
                    buildAnswerSheet(mAnswerSheetLayout, innerBean.citems, pos);
                    pos += innerBean.citems.size();
                }
            }
        }

        // The presenter is built with this view and the result is not stored. mPresenter is set
        // only through setPresenter.
        new ZKAnswerSheetPresenter(this);
    }

    private void initEvent() {
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty answers are added, each followed by a comma. HashMap iteration
                // order is unspecified, so the order of the pairs is not fixed.
                StringBuilder stringBuilder = new StringBuilder();
                HashMap<String, String> map = getZKParentActivity().getAnswerMap();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        stringBuilder.append(entry.getKey())
                                .append(":")
                                .append(entry.getValue())
                                .append(",");
                    }

                }
                String answerParam = stringBuilder.toString();
                // Removes the trailing comma. Example: {a:"B", c:""} becomes "a:B," and then
                // "a:B". If every answer is empty, an empty string is sent.
                if (!map.isEmpty() && !TextUtils.isEmpty(answerParam)) {
                    answerParam = answerParam.substring(0, answerParam.length() - 1);
                }
                // With no presenter, for instance after the early return in initView, the click is
                // ignored.
                if (mPresenter == null) {
                    return;
                }
                mPresenter.submitExam(answerParam, getZKParentActivity().getZkExamBean().userExamId);
            }
        });
    }

    /**
     * Implemented by the host to submit after success, to jump to a question by type and
     * zero-based global index, and to report whether a question id has an answer.
     */
    public interface ZKAnswerSheetFragmentCallback {

        void submitExam();

        void selectQuestion(int type, int pos);

        boolean hasQuestionAnswer(String id);
    }
}
