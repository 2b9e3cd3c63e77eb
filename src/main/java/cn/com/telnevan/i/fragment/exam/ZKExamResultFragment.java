/*
 * Shows a finished exam's score and a result answer sheet, pulling both through a presenter keyed
 * by the host activity's user exam id. Loading starts in onLazyInitView and again on
 * pull-to-refresh. Each answer response is cached on the host activity, and tapping a question or
 * the analysis button only opens the analysis screen once that cache is filled. Pull-to-refresh is
 * enabled only while the app bar is fully expanded.
 */
package cn.com.telnevan.i.fragment.exam;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 考试结果
 */

public class ZKExamResultFragment extends ZKAnswerSheetBaseFragment implements ZKExamResultContract.View {

    @BindView(R.id.refresh_layout)
    public VerticalSwipeRefreshLayout refresh_layout;

    @BindView(R.id.text_exam_score)
    public TextView text_exam_score;

    @BindView(R.id.btn_submit_exam)
    public Button btn_submit_exam;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.appbar_layout)
    public AppBarLayout appBarLayout;

    @BindView(R.id.layout_result_answer_sheet)
    public LinearLayout layout_result_answer_sheet;

    /**
     * Released in onDestroyView, which nulls the ButterKnife-bound view fields.
     */
    private Unbinder unbinder;
    /**
     * Assigned only through setPresenter. onLazyInitView and the refresh listener dereference it,
     * so it must be set once the ZKExamResultPresenter built in initView exists.
     */
    private ZKExamResultContract.Presenter mPresenter;

    public static ZKExamResultFragment newInstance() {
        Bundle args = new Bundle();
        ZKExamResultFragment fragment = new ZKExamResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_exam_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Score and answers are requested as two separate calls, so their success callbacks may
        // arrive in either order.
        mPresenter.getExamScore(getZKExamResultActivity().getUserExamId());
        mPresenter.getExamAnswer(getZKExamResultActivity().getUserExamId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearObject();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void getExamScoreSuccess(ZKExamResultScoreBean zkExamResultScoreBean) {
        // Appending an empty string turns the score into a String, so it never reaches the
        // resource-id overload of setText.
        text_exam_score.setText(zkExamResultScoreBean.getScore() + "");
    }

    @Override
    public void getExamAnswerSuccess(ZKExamResultAnswerBean zkExamResultAnswerBean) {
        // The bean is cached on the activity before any drawing, so startAnalysisFragment and
        // other screens reading the activity can use it even if building the sheet fails later.
        this.getZKExamResultActivity().setZkExamResultAnswerBean(zkExamResultAnswerBean);
        ArrayList<ZKQTypeQsBean> list = zkExamResultAnswerBean.qTypeQs;
        // Running position of the first question in each block, passed to buildResultSheet.
        // Example: a 5-question group starts at 0, then a material group with sub-lists of 3 and 4
        // starts them at 5 and 8, ending at 12.
        int resultLayoutIndex = 0;
        if (list != null) {
            for (ZKQTypeQsBean bean : list) {
                // No divider goes before the first block. A leading group with no questions also
                // suppresses the divider before the next one, since the index is still 0.
                if (resultLayoutIndex > 0) {
                    addDividerView(layout_result_answer_sheet);
                }
                buildTitle(bean.title, layout_result_answer_sheet);
                // Base type 4 holds nested questions, so its rows come from each question's citems
                // instead of the question list itself.
                if (bean.baseType != 4) {
                    // 不是材料题
                    buildResultSheet(layout_result_answer_sheet, bean.questions, resultLayoutIndex);
                    resultLayoutIndex += bean.questions.size();
                } else {
                    // 是材料题
                    for (ZKQuestionsBean subBean : bean.questions) {
                        buildResultSheet(layout_result_answer_sheet, subBean.citems, resultLayoutIndex);
                        resultLayoutIndex += subBean.citems.size();
                    }
                }
            }
        }
    }

    @Override
    public void setPresenter(ZKExamResultContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void selectQuestion(int qtype, int qIndex) {
        startAnalysisFragment(qtype, qIndex);
    }

    @Override
    public int transitionPos(int qtype, int index) {
        // Turns the zero-based index into a one-based position. qtype is ignored.
        return index + 1;
    }

    private void startAnalysisFragment(int qtype, int qindex) {
        ZKExamResultAnswerBean temp = getZKExamResultActivity().getZkExamResultAnswerBean();
        // Without cached answer data the tap is ignored, so nothing opens before
        // getExamAnswerSuccess has run.
        if (temp != null) {
            this.start(ZKExamAnalysisFragment.newInstance(qtype, qindex));
        }
    }

    private void initView() {
        // The custom score font and transparent status bar are applied only on API 23 and above.
        // Older devices keep the default font and status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            text_exam_score.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont/DIN-Regular.ttf"));
            StatusBarUtil.setTransparentForWindow(getActivity());
        }

        // 初始化导航栏
        initToolbarNav(toolbar);
        adapterToolbar(appBarLayout);
        new ZKExamResultPresenter(this);
    }

    private void initEvent() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A verticalOffset of 0 means the app bar is fully expanded. Any collapse turns
                // the offset negative and disables the swipe, so scrolling the bar back does not
                // trigger a refresh.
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
                // The spinner is hidden at once instead of waiting for the responses.
                refresh_layout.setRefreshing(false);
                // Clearing first matters because getExamAnswerSuccess only appends views. Without
                // it, each refresh would add a second copy of the sheet.
                layout_result_answer_sheet.removeAllViews();
                // 请求考试成绩
                mPresenter.getExamScore(getZKExamResultActivity().getUserExamId());
                // 获取考试数据
                mPresenter.getExamAnswer(getZKExamResultActivity().getUserExamId());
            }
        });
        // throttleFirst passes the first click and drops any others within one second, so a quick
        // double tap cannot push two analysis screens.
        RxView.clicks(btn_submit_exam).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Uses qtype 0 and index -1, unlike the per-question taps routed through
                        // selectQuestion.
                        startAnalysisFragment(0, -1);
                    }
                });
    }

    public ZKExamResultActivity getZKExamResultActivity() {
        // Throws ClassCastException if the fragment is hosted by another activity, and returns
        // null while detached.
        return (ZKExamResultActivity) getActivity();
    }

}
