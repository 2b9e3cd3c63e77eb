/*
 * Hosts the exam home screen: a toolbar whose title shows the current subject, a list of exam
 * papers, a score line chart and shortcut tiles that open other screens. Views are bound in
 * onCreateView, which then wires pull-to-refresh, creates the presenter and subscribes to
 * SubjectChangeEvent on RxBus. Picking a subject updates CatcheUtils and posts that event, and the
 * subscriber retitles the toolbar and reloads papers and records through the presenter. The
 * presenter calls back into initTestRecord and closeLoading. onDestroyView unbinds the views and
 * releases the presenter and any subject popup.
 */
package cn.com.telnevan.i.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.ZKEvaluationActivity;
import cn.com.telnevan.i.activity.ZKExamActivity;
import cn.com.telnevan.i.activity.ZKMyErrorActivity;
import cn.com.telnevan.i.activity.ZKMyExamHistoryActivity;
import cn.com.telnevan.i.activity.ZKMyFavoriteActivity;
import cn.com.telnevan.i.activity.ZKSubjectListActivity;
import cn.com.telnevan.i.annotation.OnLogin;
import cn.com.telnevan.i.base.BaseLazyMainFragment;
import cn.com.telnevan.i.bean.ZKExamHistory;
import cn.com.telnevan.i.bean.ZKExamListBean;
import cn.com.telnevan.i.bean.ZKSubjectInfoBean;
import cn.com.telnevan.i.contract.ZKHomePageContract;
import cn.com.telnevan.i.event.SubjectChangeEvent;
import cn.com.telnevan.i.presenter.ZKHomePagePresenter;
import cn.com.telnevan.i.utils.CatcheUtils;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.LineCharView;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.SubjectShowView;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;
import cn.com.telnevan.i.view.guideview.GuideView;

import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class ZKFragment extends BaseLazyMainFragment implements ZKHomePageContract.View,
        SubjectShowView.SubjectShowViewCallback {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView title_subject;
    @BindView(R.id.recycle_examination_paper)
    public LoadMoreRecyclerView recycle_examination_paper;
    @BindView(R.id.frameLayout_line)
    public LineCharView frameLayout_line;
    @BindView(R.id.refresh_layout)
    public VerticalSwipeRefreshLayout refresh_layout;
    @BindView(R.id.text_last_score)
    public TextView text_last_score;

    /**
     * Returned by ButterKnife.bind; its unbind call in onDestroyView clears the six bound view
     * fields and the click listeners.
     */
    private Unbinder unbinder;
    /**
     * Assigned only in setPresenter, and set back to null in onDestroyView.
     */
    private ZKHomePageContract.Presenter mPresenter;
    /**
     * The first-run hint overlay; kept in a field so its own click listener can hide it.
     */
    private GuideView mGVOne;
    /**
     * Replaced with a new popup on each title click, and torn down in onDestroyView.
     */
    private SubjectShowView subjectShowView;

    public static ZKFragment newInstance() {
        Bundle args = new Bundle();
        ZKFragment fragment = new ZKFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to the view's message queue rather than called directly, so the hint is built
        // after onResume returns and the toolbar target is attached.
        getView().post(new Runnable() {
            @Override
            public void run() {
                showGuidance();
            }
        });
        // Runs on every resume, not only on first display.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must come after super and before the presenter teardown; after it, all @BindView fields
        // are null.
        unbinder.unbind();
        mPresenter.onDestroy();
        mPresenter = null;
        if (subjectShowView != null) {
            subjectShowView.onDestroyView();
        }
        subjectShowView = null;
    }

    @OnClick(R.id.toolbar_title)
    public void onCLickToolbarTitle(View v) {
        List<ZKSubjectInfoBean.SubjectMap.Public> list = CatcheUtils.getCheckedSubjectList();
        builderSubjectShowView();
        // Each click builds a fresh popup from the cached list of checked subjects, so the popup
        // never shows stale subjects.
        subjectShowView.showView(list);
    }

    @Override
    public void initTestRecord(List<ZKExamHistory> list) {
        if (list != null && list.size() > 0) {
            // The score comes from element 0 before the reverse below, so the chart receives the
            // list in the opposite order. Example: for [90, 75, 60] the label shows 90 and the
            // chart gets [60, 75, 90]. The reverse is done in place on the list the presenter
            // passed in.
            text_last_score.setText("" + list.get(0).getScore());
            Collections.reverse(list);
            frameLayout_line.setEntryData(list);
            frameLayout_line.startAnim();
        } else {
            // A null or empty list shows "?" and clears the chart.
            text_last_score.setText("?");
            frameLayout_line.setNullData();
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void closeLoading() {
        // Stops the pull-to-refresh spinner started by the listener in initView.
        refresh_layout.setRefreshing(false);
    }

    @Override
    public String getSubjectCode() {
        return CatcheUtils.getCurrentSubjectID();
    }

    @Override
    public void setPresenter(ZKHomePageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void openSubjectMore() {
        startActivity(new Intent(getContext(), ZKSubjectListActivity.class));
        // The popup must already exist, which holds because this callback is only reached from a
        // popup built in onCLickToolbarTitle.
        subjectShowView.onDismiss();
    }

    @Override
    public void onClickItem(ZKSubjectInfoBean.SubjectMap.Public bean) {
        subjectShowView.onDismiss();
        // The cache is updated before the event is posted, so the subscriber in initEvent reads
        // the new subject name and ID.
        CatcheUtils.updateCurrentSubject(bean);
        RxBus.getDefault().post(new SubjectChangeEvent());
    }

    private void initView() {
        // 刷新状态
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both requests use the subject ID read at the moment of the swipe.
                mPresenter.getTestPaper(CatcheUtils.getCurrentSubjectID());
                mPresenter.getTestRecord(CatcheUtils.getCurrentSubjectID());
            }
        });

        // 设置标题
        title_subject.setText(CatcheUtils.getCurrentSubjectName());
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_zk_down);
        // setCompoundDrawables draws nothing until bounds are set. The top edge is moved down by a
        // quarter of the height. Example: a 40 px tall icon gets top 10 and bottom 40, so it is
        // squeezed into 30 px and sits lower beside the title.
        drawable.setBounds(0, drawable.getMinimumHeight() / 4, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title_subject.setCompoundDrawables(null, null, drawable, null);

        // 试卷
        new ZKHomePagePresenter(this);
        mPresenter.buildTestRecordRecycle(recycle_examination_paper);
    }

    private void showGuidance() {
        int s = EduSharedPreferences.getValueInt("zk_main_first");
        // The hint appears only while the stored flag is 0, and it is set to 1 right after
        // showing, so it is shown once per install.
        if (s == 0) {
            View view = getLayoutInflater().inflate(R.layout.zk_guidance_change_subject, null);
            ((TextView) view.findViewById(R.id.text)).setText("更多科目和切换科目，都在这里哦~~");
            ((ImageView) view.findViewById(R.id.image)).setImageResource(R.mipmap.ic_guide_subject);
            mGVOne = new GuideView.Builder(getContext())
                    .setTargetView(toolbar)
                    .setHintView(view)
                    .setHintViewDirection(40)
                    .setHintLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .setShowTarget(false)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mGVOne != null) {
                                mGVOne.hide();
                            }
                        }
                    })
                    .create();
            mGVOne.show();
            EduSharedPreferences.saveValue("zk_main_first", 1);
        }
    }

    private void builderSubjectShowView() {
        // The current title text is passed in so the popup knows which subject is selected.
        subjectShowView = new SubjectShowView(getContext(), toolbar, this, title_subject.getText().toString());
    }

    private void initEvent() {
        // The same subject-change path as the refresh listener, plus the title update. It reads
        // mPresenter each time an event arrives rather than capturing it.
        Subscription subscription = RxBus.getDefault().toObserverable(SubjectChangeEvent.class).subscribe(event -> {
            title_subject.setText(CatcheUtils.getCurrentSubjectName());
            mPresenter.getTestPaper(CatcheUtils.getCurrentSubjectID());
            mPresenter.getTestRecord(CatcheUtils.getCurrentSubjectID());
        });

        // Registered under this fragment with RxBus.
        RxBus.getDefault().addSubscription(this, subscription);
    }

    @Override
    @OnLogin
    public void openExam(ZKExamListBean.ZKExamBean itemData) {
        Intent intent = new Intent(getActivity(), ZKExamActivity.class);
        // The target screen receives the selected paper under the key "exam_id".
        intent.putExtra("exam_id", itemData.examId);
        startActivity(intent);
    }

    /**
     * 我的错题
     */
    @OnLogin
    @OnClick(R.id.layout_my_error)
    public void onCLickMyError(View v) {
        Intent intent = new Intent(getContext(), ZKMyErrorActivity.class);
        startActivity(intent);
    }

    /**
     * 我的收藏
     */
    @OnLogin
    @OnClick(R.id.layout_my_collect)
    public void onCLickMyCollect(View v) {
        Intent intent = new Intent(getContext(), ZKMyFavoriteActivity.class);
        startActivity(intent);
    }

    /**
     * 测试记录
     */
    @OnLogin
    @OnClick(R.id.layout_test_record)
    public void onCLickTestRecord(View v) {
        String subjectId = CatcheUtils.getCurrentSubjectID();
        Intent intent = new Intent(getActivity(), ZKMyExamHistoryActivity.class);
        // The current subject is passed under "subject_id" so the history screen can filter by it.
        intent.putExtra("subject_id", subjectId);
        startActivity(intent);
    }

    /**
     * 测评
     */
    @OnLogin
    @OnClick(R.id.layout_evaluation)
    public void onCLickEvaluating(View v) {
        startActivity(new Intent(getContext(), ZKEvaluationActivity.class));
    }
}
