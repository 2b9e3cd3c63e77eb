/*
 * Builds the answer sheet on the exam result screen from the hosting result activity's answer
 * data. It walks that data section by section and adds a title and a result grid for each one
 * through the base sheet helpers. A running question count carries numbering from one grid into
 * the next. Tapping a question pops this sheet and then passes the choice to the callback.
 */
package cn.com.telnevan.i.fragment.zk.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamResultActivity;
import cn.com.telnevan.i.bean.zk.ZKQTypeQsBean;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class ZKExamResultSheetFragment extends ZKAnswerSheetBaseFragment<ZKExamResultActivity> {
    private Toolbar mToolbar;
    private LinearLayout mResultAnswerSheetLayout;
    private AppBarLayout mAppBarLayout;

    public static ZKExamResultSheetFragment newInstance() {
        Bundle args = new Bundle();

        ZKExamResultSheetFragment fragment = new ZKExamResultSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.zk_fragment_exam_result_sheet, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reference is dropped here, and onCreateView rebuilds the whole sheet through
        // initView if the view is created again.
        mResultAnswerSheetLayout.removeAllViews();
        mResultAnswerSheetLayout = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallback = null;
    }

    @Override
    protected void selectQuestion(int position, int questionNum) {
        // With no callback set, a tap does nothing and the sheet stays open. Otherwise the sheet
        // is popped first and the host is then told which question to show.
        if(mCallback != null){
            pop();
            mCallback.selectQuestion(position, questionNum);
        }
    }

    private ZKExamResultSheetFragmentCallback mCallback;

    public void setCallback(ZKExamResultSheetFragmentCallback callback) {
        mCallback = callback;
    }

    @Override
    public int transitionPos(int position, int questionNum) {
        // Ignores position and returns the zero-based running number plus one, so questionNum 0
        // yields 1.
        return questionNum+1;
    }

    public interface ZKExamResultSheetFragmentCallback{
        void selectQuestion(int position, int questionNum);
    }

    private void initView(View v){
        mToolbar = (Toolbar) v.findViewById(R.id.toolbar) ;
        mResultAnswerSheetLayout = (LinearLayout) v.findViewById(R.id.layout_answer_sheet);
        mAppBarLayout = (AppBarLayout) v.findViewById(cn.com.telnevan.zk.R.id.appbar);
        initToolbarNav(mToolbar, getString(R.string.str_answer_sheet));
        adapterToolbar(mAppBarLayout);
        // Each link of the chain is checked, so a missing activity, answer bean or section list
        // leaves only the toolbar.
        if(getZKParentActivity() != null && getZKParentActivity().getZkExamResultAnswerBean() != null && getZKParentActivity().getZkExamResultAnswerBean().qTypeQs != null){
            ArrayList<ZKQTypeQsBean> qList = getZKParentActivity().getZkExamResultAnswerBean().qTypeQs;
            int questionNum = 0;

            for(ZKQTypeQsBean bean : qList){
                // A divider is added only once some questions have been counted, so leading
                // sections with no questions get no divider.
                if(questionNum>0){
                    addDividerView(mResultAnswerSheetLayout);
                }
                buildTitle(bean.title, mResultAnswerSheetLayout);
                //非附属题
                if(bean.baseType !=4){
                    // questionNum is the offset of this section's first question. With sections of
                    // 5 and 3 questions, the second grid starts at 5 and the count ends at 8.
                    buildResultSheet(mResultAnswerSheetLayout, bean.questions, questionNum);
                    questionNum+=bean.questions.size();
                }else{
                    //附属题
                    for(ZKQuestionsBean qBean : bean.questions){
                        // The child items of each parent question form their own grid. After 5
                        // earlier questions, parents with 3 and 2 children start at offsets 5 and
                        // 8.
                        buildResultSheet(mResultAnswerSheetLayout, qBean.citems, questionNum);
                        questionNum+=qBean.citems.size();
                    }
                }

            }
        }
    }


}
