/*
 * Shows the exam list for the class open in MyClassActivity, and sends the user on to an exam
 * paper or an exam record screen. The presenter fills the list through initView, addData and
 * onLoadAll. Before each presenter.start(), onLoadData clears the adapter and resets the footer.
 * While the fragment is visible it listens on RxBus for ExamEvent and passes type 0 and type 1
 * events to the presenter. openExamPager, openExamPagerFail and OpenExamRecord then start the
 * matching activity or offer a retry, and a refresh result code on return reloads the list.
 */
package cn.com.telnevan.i.fragment.my_study.child;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.MyClassActivity;
import cn.com.telnevan.i.exam_gk.ExamBaseActivity;
import cn.com.telnevan.i.exam_gk.ExamPaperActivity;
import cn.com.telnevan.i.exam_gk.ExamRecordActivity;
import cn.com.telnevan.i.exam_gk.ExamRecordFragment;
import cn.com.telnevan.i.adapter.my_study.ExamBlockAdapter;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.my_study.exam.ExamModule;
import cn.com.telnevan.i.bean.my_study.exam.ExamRequestInfo;
import cn.com.telnevan.i.contract.ExamListContract;
import cn.com.telnevan.i.event.ExamEvent;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.presenter.my_study.exam.ExamListPresenter;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.utils.Urls;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadMoreView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.rey.material.app.SimpleDialog;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @desc: 考试列表
 */
public class ExamListFragment extends BaseFragment implements ExamListContract.View, LoadMoreDataListener {
    /**
     * Tag handed to the base class's setRxSubscription in onCreateView, together with the status
     * layout.
     */
    public static final String RXBUS_EVENT_TYPE = "ExamListFragment";
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.multi_status_layout)
    public MultiStatusLayout multi_status_layout;
    @BindView(R.id.recycle_view)
    public LoadMoreRecyclerView recycle_view_exam;
    /**
     * mAdapter holds the exam rows, and mWraaperAdapter wraps it so that mFoot can sit as a footer
     * below the last row.
     */
    private ExamBlockAdapter mAdapter;
    private HeaderAndFooterWrapperAdapter mWraaperAdapter;
    private LoadMoreView mFoot;
    /**
     * Assigned only through setPresenter. Every load path dereferences it, so it must be set
     * before onLazyInitView runs.
     */
    private ExamListContract.Presenter mPresenter;
    private Unbinder unbinder;

    /**
     * The arguments bundle stays empty, because the class id comes from the host activity through
     * getClassId.
     */
    public static ExamListFragment newInstance() {
        Bundle args = new Bundle();
        ExamListFragment fragment = new ExamListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter instance is not stored here; mPresenter gets a value only through
        // setPresenter.
        new ExamListPresenter(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam, container, false);
        unbinder = ButterKnife.bind(this, view);
        swipeLayout.setColorSchemeResources(R.color.primary);
        // The spinner is dismissed as soon as the load starts, so only the status layout's own
        // loading state shows progress.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoadData();
                swipeLayout.setRefreshing(false);
            }
        });
        mAdapter = new ExamBlockAdapter(view.getContext());
        mWraaperAdapter = new HeaderAndFooterWrapperAdapter(mAdapter);
        mFoot = new LoadMoreView(getContext());
        mWraaperAdapter.setFooterView(mFoot);
        recycle_view_exam.setLinearLayoutManager(false);
        recycle_view_exam.setAdapter(mWraaperAdapter);
        // Retry from an error or empty state repeats the full reset-and-load path.
        multi_status_layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadData();
            }
        });
        setRxSubscription(RXBUS_EVENT_TYPE, multi_status_layout);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onLoadData();
    }

    /**
     * The ExamEvent subscription exists only while the fragment is visible to the user. Becoming
     * visible adds a subscription tied to this fragment, and becoming hidden drops every
     * subscription registered for it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            Subscription mSubScription = RxBus.getDefault().toObserverable(ExamEvent.class)
                    .subscribe(new Action1<ExamEvent>() {
                        @Override
                        public void call(ExamEvent event) {
                            try {
                                // Type 0 starts loading an exam paper, type 1 opens that exam's
                                // record, and any other type is ignored. Exceptions, including a
                                // null presenter, end in a toast instead of a crash.
                                if (event.type == 0) {//加载考试,初始化url
                                    mPresenter.onLoadNewExamPaper(event.examId, event.examTitle);
                                } else if (event.type == 1) {//打开考试记录
                                    mPresenter.onOpenExamRecord(event.examId, event.examTitle);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("打开异常,请退出重试!");
                            }

                        }
                    });
            RxBus.getDefault().addSubscription(this, mSubScription);
        } else {
            RxBus.getDefault().unSubscribe(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the loading indicator and this fragment's RxBus subscriptions before unbinding, so
        // no event reaches the cleared views.
        closeLoading();
        //取消订阅
        RxBus.getDefault().unSubscribe(this);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Presenter and adapter are released after the view is gone. The null checks cover a
        // fragment that never got a presenter or never created its view.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(ExamListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 打开考试
     *
     * @param requestInfo 打开考试的url和名称
     */
    @Override
    public void openExamPager(ExamRequestInfo requestInfo) {
        try {
            // The paper screen receives url, title, scope and examId. Any exception while starting
            // it is only logged.
            Intent intent = new Intent(getActivity(), ExamPaperActivity.class);
            intent.putExtra("url", requestInfo.url);
            intent.putExtra(ExamPaperActivity.EXAM_TITLE, requestInfo.examName);
            intent.putExtra("scope", requestInfo.context);
            intent.putExtra("examId", requestInfo.examId);
            // Both launched screens use request code 0, so onActivityResult tells results apart
            // only by result code.
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openExamPagerFail(final int examId, final String examName) {
        // Offers a retry: the positive button re-requests the same exam id and name, and the
        // negative button only closes the dialog.
        DialogUtils.showDialog(getFragmentManager(), getResources().getString(R.string.note),
                getString(R.string.request_fail), null, null, new DialogUtils.DialogListener() {
                    @Override
                    public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                        mPresenter.onLoadNewExamPaper(examId, examName);
                    }

                    @Override
                    public void onNegativeActionClicked() {

                    }
                });
    }

    @Override
    public void initView(List<ExamModule> list) {
        // The footer goes straight to its end state. The caller's list is emptied after being
        // handed to the adapter.
        if (multi_status_layout != null) {
            multi_status_layout.showContent();
            mAdapter.setData(list);
            if (mFoot != null) {
                mFoot.setLoadEnd();
            }
            list.clear();
        }
    }

    @Override
    public void addData(List<ExamModule> subList) {
        if (mAdapter != null) {
            mAdapter.addAll(subList);
        }
        // The incoming list is cleared even when the adapter is null.
        subList.clear();
    }

    @Override
    public void loadMore() {
        if (mFoot.getLoadType() == 0) {
        }
    }

    @Override
    public void showLoading() {
        if (multi_status_layout != null) {
            multi_status_layout.showLoading();
        }
    }

    @Override
    public void closeLoading() {
        if (multi_status_layout != null) {
            multi_status_layout.stopLoading();
        }

    }

    @Override
    public void onLoadAll() {
        if (mFoot != null) {
            mFoot.setLoadEnd();
        }
        if (multi_status_layout != null) {
            // The empty state appears only if the adapter holds no rows, so a final empty page
            // after earlier pages keeps the list visible.
            if (mAdapter == null || mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty()) {
                multi_status_layout.showEmpty();
            }
        }
    }

    @Override
    public void showToast(Object msg) {
        // Nothing is shown while the fragment is hidden. Integer messages are string resource ids,
        // and anything else becomes text through "" + msg. A null therefore shows as "null", and
        // only empty text falls back to exam_load_fail_tip.
        if (!isHidden()) {
            if (msg instanceof Integer) {
                ToastUtils.showToast(getContext(), ((Integer) msg).intValue());
            } else {
                if (TextUtils.isEmpty("" + msg)) {
                    ToastUtils.showToast(getContext(), R.string.exam_load_fail_tip);
                } else {
                    ToastUtils.showToast("" + msg);
                }
            }
        }
    }

    @Override
    public String getClassId() {
        // Precondition: the host activity must be MyClassActivity, otherwise the cast throws
        // ClassCastException.
        return ((MyClassActivity) getActivity()).classId;
    }

    @Override
    public void OpenExamRecord(int examId, String examName) {
        try {
            Intent intent = new Intent(getActivity(), ExamRecordActivity.class);
            // The exam id is appended to the record base URL; for example, examId 42 gives
            // URL_EXAM_RECORD followed by 42.
            intent.putExtra(ExamRecordFragment.TEST_URL, Urls.URL_EXAM_RECORD + examId);
            intent.putExtra(ExamRecordFragment.EXAM_TITLE, examName);
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void networkError(NetworkErrorEvent event, MultiStatusLayout multi_status_layout) {
        super.networkError(event, multi_status_layout);
        if (mFoot != null) {
            // After the base class handles the error, the footer is reset to its empty state.
            mFoot.setLoadEmpty();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted. Only the refresh result code triggers presenter.start(),
        // which, unlike onLoadData, does not clear the adapter or footer first.
        if (resultCode == ExamBaseActivity.RESULT_CODE_REFRESH_EXAM) {
            mPresenter.start();//返回后刷新考试列表
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by the first load, pull-to-refresh and retry. It clears the rows and resets the
     * footer so the presenter's new result replaces the list instead of extending it.
     */
    private void onLoadData() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
        if (mFoot != null) {
            mFoot.setLoadEmpty();
        }
        mPresenter.start();
    }


}
