/*
 * Shows the answer sheet again using only the result data already cached on the parent
 * ZKExamResultActivity, with no request of its own. Its block layout matches ZKExamResultFragment:
 * a title per group, dividers between groups, and material groups expanded into their sub-items.
 * Tapping a question closes this screen and hands the type and index to a callback set by whoever
 * opened it.
 */
package cn.com.telnevan.i.fragment.exam;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamResultActivity;
import cn.com.telnevan.i.bean.zk.ZKQTypeQsBean;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;

import java.util.ArrayList;

/**
 * 查看得分的答题卡
 */

public class ZKExamResultSheetFragment extends ZKAnswerSheetBaseFragment<ZKExamResultActivity> {
    private Toolbar mToolbar;
    private LinearLayout mResultAnswerSheetLayout;
    private AppBarLayout mAppBarLayout;
    /**
     * Cleared in onDestroy. While it is null, question taps do nothing.
     */
    private ZKExamResultSheetFragmentCallback mCallback;

    public static ZKExamResultSheetFragment newInstance() {

        Bundle args = new Bundle();

        ZKExamResultSheetFragment fragment = new ZKExamResultSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_exam_result_sheet, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sheet is rebuilt in initView each time the view is created, so the old rows are
        // dropped here along with the reference.
        mResultAnswerSheetLayout.removeAllViews();
        mResultAnswerSheetLayout = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallback = null;
    }

    @Override
    protected void selectQuestion(int qtype, int qIndex) {
        if (mCallback != null) {
            // The sheet pops itself before notifying, so the receiver acts once this screen is
            // leaving. With no callback set, the tap neither pops nor forwards.
            pop();
            mCallback.selectQuestion(qtype, qIndex);
        }
    }

    @Override
    public int transitionPos(int qtype, int index) {
        return index + 1;  // 下标从 0 开始 ，而 POS 从 1 开始
    }

    public void setCallback(ZKExamResultSheetFragmentCallback callback) {
        mCallback = callback;
    }

    private void initView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mResultAnswerSheetLayout = (LinearLayout) view.findViewById(R.id.layout_answer_sheet);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        initToolbarNav(mToolbar, getString(R.string.str_answer_sheet));
        adapterToolbar(mAppBarLayout);
        // Without a parent activity or cached answers, only the toolbar is set up and the sheet
        // stays empty. The view is still returned normally.
        if (getZKParentActivity() == null || getZKParentActivity().getZkExamResultAnswerBean() == null ||
                getZKParentActivity().getZkExamResultAnswerBean().qTypeQs == null) {
            return;
        }
        ArrayList<ZKQTypeQsBean> list = getZKParentActivity().getZkExamResultAnswerBean().qTypeQs;
        // Same running offset as the result screen: each block starts where the previous block's
        // question count left off.
        int resultLayoutIndex = 0;
        for (ZKQTypeQsBean bean : list) {
            if (resultLayoutIndex > 0) {
                addDividerView(mResultAnswerSheetLayout);
            }
            buildTitle(bean.title, mResultAnswerSheetLayout);
            if (bean.baseType != 4) {
                // 不是材料题
                buildResultSheet(mResultAnswerSheetLayout, bean.questions, resultLayoutIndex);
                resultLayoutIndex += bean.questions.size();
            } else {
                // 是材料题
                for (ZKQuestionsBean subBean : bean.questions) {
                    buildResultSheet(mResultAnswerSheetLayout, subBean.citems, resultLayoutIndex);
                    resultLayoutIndex += subBean.citems.size();
                }
            }

        }
    }


    /**
     * Implemented by the screen that opens this sheet to receive the tapped question's type and
     * zero-based index.
     */
    public interface ZKExamResultSheetFragmentCallback {

        void selectQuestion(int qtype, int qIndex);
    }
}
