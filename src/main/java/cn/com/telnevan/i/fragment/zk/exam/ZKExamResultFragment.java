/*
 * Shows the result of a submitted exam. On lazy init it asks the presenter for the score and the
 * per-question answers of the user exam id held by ZKExamResultActivity. The answer callback
 * stores the answer bean on the activity and builds the answer sheet, section by section, into one
 * container. Tapping a cell or the analysis button opens ZKExamAnalysisFragment. Pull-to-refresh
 * clears the container and repeats both requests, and it is enabled only while the app bar is
 * fully expanded.
 */
package cn.com.telnevan.i.fragment.zk.exam;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamResultActivity;
import cn.com.telnevan.i.bean.zk.ZKExamResultAnswerBean;
import cn.com.telnevan.i.bean.zk.ZKExamResultScoreBean;
import cn.com.telnevan.i.bean.zk.ZKQTypeQsBean;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.contract.ZKExamResultContract;
import cn.com.telnevan.i.presenter.zk.ZKExamResultPresenter;
import cn.com.telnevan.i.utils.StatusBarUtil;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 交卷后的考试结果，包含答题卡，每个小题都有解析和答案
 */
public class ZKExamResultFragment extends ZKAnswerSheetBaseFragment implements ZKExamResultContract.View {

    public static ZKExamResultFragment newInstance() {
        Bundle args = new Bundle();
        ZKExamResultFragment fragment = new ZKExamResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ZKExamResultContract.Presenter mPresenter;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private TextView text_exam_score;
    private LinearLayout layout_result_answer_sheet;
    private Button btn_submit_exam;
    private VerticalSwipeRefreshLayout refresh_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_exam_result, container, false);
        bindView(view);
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The two requests are independent, and each result comes back through its own callback.
        mPresenter.getExamScore(getZKExamResultActivity().getUserExamId());
        mPresenter.getExamAnswer(getZKExamResultActivity().getUserExamId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearObject();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void getExamScoreSuccess(ZKExamResultScoreBean zkExamResultScoreBean) {
        // Concatenating with an empty string turns the score into text whatever its numeric type.
        text_exam_score.setText(""+zkExamResultScoreBean.getScore());
    }

    @Override
    public void getExamAnswerSuccess(ZKExamResultAnswerBean zkExamResultAnswerBean) {
        // Returns early if no activity is attached, before any bean is stored or view is built.
        if (getZKExamResultActivity() == null) {
            return;
        }
        getZKExamResultActivity().setZkExamResultAnswerBean(zkExamResultAnswerBean);
        ArrayList<ZKQTypeQsBean> qTypeQs = zkExamResultAnswerBean.qTypeQs;
        if (qTypeQs == null)
            return;
        // Keeps a running count of the questions already placed, passed to buildResultSheet as the
        // starting offset. For example, a first section of 10 questions makes the second start at
        // 10.
        int questionNum = 0;
        for (ZKQTypeQsBean qType : qTypeQs) {
            // A divider goes before a section only once earlier sections have placed questions, so
            // none is drawn above the first.
            if (questionNum > 0)
                addDividerView(layout_result_answer_sheet);

            buildTitle(qType.title, layout_result_answer_sheet);
            // A compound section gets one title but a separate sheet block for each parent
            // question. Each block is built from that parent's citems, and the offset advances by
            // the child count.
            if (qType.baseType != 4) {
                buildResultSheet(layout_result_answer_sheet, qType.questions, questionNum);
                questionNum += qType.questions.size();
            } else {
                for (ZKQuestionsBean question : qType.questions) {
                    buildResultSheet(layout_result_answer_sheet, question.citems, questionNum);
                    questionNum += question.citems.size();
                }
            }
        }
    }

    @Override
    public void setPresenter(ZKExamResultContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void selectQuestion(int sectionPosition, int questionPosition) {
        startAnalysisFragment(sectionPosition, questionPosition);
    }

    @Override
    public int transitionPos(int section, int position) {
        // Shifts the position up by one, so position 0 yields 1.
        return ++position;
    }


    /**
     * 打开详情Fragment
     */
    private void startAnalysisFragment(int sectionPosition, int questionPosition) {
        // Nothing opens until getExamAnswerSuccess has stored the answer bean on the activity.
        if (getZKExamResultActivity().getZkExamResultAnswerBean() != null) {
            start(ZKExamAnalysisFragment.newInstance(sectionPosition, questionPosition));
        }
    }

    private void initView() {
        // The custom score font and the transparent status bar apply only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            text_exam_score.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont/DIN-Regular.ttf"));
            StatusBarUtil.setTransparentForWindow(getActivity());
        }
        initToolbarNav(toolbar);
        adapterToolbar(appBarLayout);
        new ZKExamResultPresenter(this);
    }

    private void initEvent() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative while it
                // collapses, so refreshing is possible only at the top.
                if (verticalOffset >= 0) {
                    refresh_layout.setEnabled(true);
                } else {
                    refresh_layout.setEnabled(false);
                }
            }
        });
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once and clears the sheet, so the reloaded answers do not
                // append a second copy of the cells.
                refresh_layout.setRefreshing(false);
                layout_result_answer_sheet.removeAllViews();
                mPresenter.getExamScore(getZKExamResultActivity().getUserExamId());
                mPresenter.getExamAnswer(getZKExamResultActivity().getUserExamId());
            }
        });

        //点击开始解析
        RxView.clicks(btn_submit_exam)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // throttleFirst lets through only the first click in each second. This
                        // call opens section 0 with -1 as the question position instead of a sheet
                        // index.
                        startAnalysisFragment(0, -1);
                    }
                });
    }

    private void bindView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        appBarLayout = view.findViewById(R.id.appbar_layout);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        text_exam_score = view.findViewById(R.id.text_exam_score);
        layout_result_answer_sheet = view.findViewById(R.id.layout_result_answer_sheet);
        btn_submit_exam = view.findViewById(R.id.btn_submit_exam);
    }

    public ZKExamResultActivity getZKExamResultActivity() {
        return (ZKExamResultActivity) getActivity();
    }
}
