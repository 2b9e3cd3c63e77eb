/*
 * Lists the course exam papers handed in through newInstance, and opens a chosen exam or its
 * record in a web page. The list is a NewMainListAdapter wrapped with a load-more footer and
 * filled once in onCreateView from lstCoursePaper. Exam actions arrive as ExamEvent messages on
 * RxBus. The fragment subscribes to them under its own Tag while visible, and drops the
 * subscription when it becomes hidden or its view is destroyed. Each event fires a GET request
 * whose returned URL opens in WebViewActivity. Presenter callbacks open the native paper and
 * record screens, and a refresh result from those screens restarts the presenter.
 */
package cn.com.telnevan.i.fragment.my_study.child;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.MyClassActivity;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.activity.newpage.bean.NewListBean;
import cn.com.telnevan.i.activity.newpage.NewMainListAdapter;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.base.NewBaseBean;
import cn.com.telnevan.i.bean.my_study.exam.ExamModule;
import cn.com.telnevan.i.bean.my_study.exam.ExamRequestInfo;
import cn.com.telnevan.i.contract.ExamListContract;
import cn.com.telnevan.i.event.ExamEvent;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.exam_gk.ExamBaseActivity;
import cn.com.telnevan.i.exam_gk.ExamPaperActivity;
import cn.com.telnevan.i.exam_gk.ExamRecordActivity;
import cn.com.telnevan.i.exam_gk.ExamRecordFragment;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.presenter.my_study.exam.ExamListPresenter;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadMoreView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.alibaba.fastjson.TypeReference;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.rey.material.app.SimpleDialog;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

public class ExamListFragment2 extends BaseFragment implements ExamListContract.View, LoadMoreDataListener {
    /**
     * 用于rxbus
     */
    public static final String RXBUS_EVENT_TYPE = "ExamListFragment";
    /**
     * 用于rxbus  取消订阅时用到，
     */
    private String Tag = "";
    /**
     * Set by newInstance and handed to the adapter in onCreateView; it is public, so callers can
     * also reach it directly.
     */
    public List<NewListBean> lstCoursePaper;
    /**
     * Assigned only through setPresenter; onDestroy null-checks it before releasing it.
     */
    private ExamListContract.Presenter mPresenter;
    private LoadMoreRecyclerView recycle_view_exam;
    private NewMainListAdapter mAdapter;
    /**
     * Wraps mAdapter so the LoadMoreView footer is appended after the list items; this wrapper,
     * not mAdapter, is the adapter set on the RecyclerView.
     */
    private HeaderAndFooterWrapperAdapter mWraaperAdapter;
    private LoadMoreView mFoot;


    private String authority;
    private SwipeRefreshLayout swipeLayout;

    private MultiStatusLayout multi_status_layout;

    public ExamListFragment2() {
    }

    /**
     * The timestamp suffix gives each instance its own RxBus key, so one fragment unsubscribing by
     * Tag leaves other instances' ExamEvent subscriptions in place.
     */
    public static ExamListFragment2 newInstance(List<NewListBean> lstCoursePaper) {
        ExamListFragment2 fragment = new ExamListFragment2();
        fragment.lstCoursePaper = lstCoursePaper;
        fragment.Tag = "ExamListFragment2" + System.currentTimeMillis();//订阅key
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not stored here; mPresenter is filled only if setPresenter is called on
        // this view.
        new ExamListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam, container, false);
        // Must run before the listener setup below, because every following step dereferences the
        // views it binds.
        bindView(view);

        /**
         * 下拉刷新数据
         */
        swipeLayout.setColorSchemeResources(R.color.primary);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoadData();
                // The spinner is cleared as soon as onLoadData returns, not when any data arrives.
                swipeLayout.setRefreshing(false);
            }
        });

        mAdapter = new NewMainListAdapter(view.getContext());
        mWraaperAdapter = new HeaderAndFooterWrapperAdapter(mAdapter);
        mFoot = new LoadMoreView(getContext());
        mWraaperAdapter.setFooterView(mFoot);
        recycle_view_exam.setLinearLayoutManager(false);
        recycle_view_exam.setAdapter(mWraaperAdapter);
        // Shows the list passed to newInstance as soon as the view is built.
        mAdapter.setData(lstCoursePaper);

        /**
         * 点击重试时重新加载数据
         */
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

    @Override
    public void loadMore() {

    }

    @Override
    public void onLoadAll() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a visible fragment holds an ExamEvent subscription, so events posted while it is
        // hidden are not handled by it.
        if (getUserVisibleHint()) {

            Subscription subscription = RxBus.getDefault().toObserverable(ExamEvent.class)
                    .subscribe(new Action1<ExamEvent>() {
                        @Override
                        public void call(ExamEvent event) {
                            // A failure inside onPermissions, for example a missing newListBean,
                            // ends in an error toast and a printed stack trace instead of escaping
                            // the subscriber.
                            try {
                                onPermissions(event);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ExamListFragment2.this.showToast("打开异常,请退出重试!");
                            }
                        }
                    });
            RxBus.getDefault().addSubscription(Tag, subscription);
        } else {
            RxBus.getDefault().unSubscribe(Tag);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeLoading();
        // Unsubscribes here as well, because the view can be torn down while the fragment is still
        // visible, in which case setUserVisibleHint(false) never arrives.
        RxBus.getDefault().unSubscribe(Tag);
    }

    @Override
    public void onDestroy() {
        // Presenter and adapter are released before super.onDestroy(); both are null-checked
        // because onCreateView or setPresenter may never have run.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        super.onDestroy();
    }

    private void bindView(View view) {
        recycle_view_exam = view.findViewById(R.id.recycle_view);
        multi_status_layout = view.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
        swipeLayout = view.findViewById(R.id.swipeLayout);
    }

    /**
     * 对权限进一步判断
     */
    private void onPermissions(ExamEvent event) {
        /**
         * 打开考试
         */
        if (event.type == 0) {
            // Type 0 opens the exam and type 1 opens its record; any other type is ignored without
            // feedback.
            getExam(event);
        } else if (event.type == 1) {
            /**
             * 考试记录
             */
            getExamRecord(event);
        }
    }

    private void onLoadData() {

    }

    @Override
    public void addData(List<ExamModule> data) {

    }

    @Override
    public void initView(List<ExamModule> lstCoursePaper) {


    }

    @Override
    public void setPresenter(ExamListContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void openExamPager(ExamRequestInfo info) {
        try {
            // The scope extra is taken from info.context. This uses the same request code 0 as
            // OpenExamRecord, and onActivityResult checks only the result code, so either screen
            // can trigger the refresh.
            Intent intent = new Intent(getActivity(), ExamPaperActivity.class);
            intent.putExtra("url", info.url);
            intent.putExtra("examName", info.examName);
            intent.putExtra("scope", info.context);
            intent.putExtra("examId", info.examId);
            startActivityForResult(intent, 0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void openExamPagerFail(int examId, String examName) {
        // Offers a retry: the positive button asks the presenter to load the paper again with the
        // same examId and examName, and the negative button does nothing.
        DialogUtils.showDialog(getFragmentManager(), getResources().getString(R.string.note),
                getString(R.string.request_fail), null, null, new DialogUtils.DialogListener() {
                    @Override
                    public void onPositiveActionClicked(SimpleDialog.Builder simpleDialog) {
                        mPresenter.onLoadNewExamPaper(examId, examName);
                    }

                    @Override
                    public void onNegativeActionClicked() {

                    }
                });
    }

    @Override
    public void showLoading() {
        // The null check covers presenter calls made before onCreateView has bound the layout.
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
    public void showToast(Object toast) {
        //  ExamListFragment activity没有关闭，也没有在前台显示
        if (isHidden()) {
            return;
        }
        // An Integer is treated as a string resource id.
        if (toast instanceof Integer) {
            ToastUtils.showToast(getContext(), (int) toast);
        } else {
            // Any other value becomes text through concatenation, so a null argument shows the
            // text "null"; only a value whose text is empty falls back to exam_load_fail_tip.
            if (TextUtils.isEmpty("" + toast)) {
                ToastUtils.showToast(getContext(), R.string.exam_load_fail_tip);
            } else {
                ToastUtils.showToast("" + toast);
            }
        }
    }

    @Override
    public String getClassId() {
        // These getters assume the host is MyClassActivity: any other host makes the cast throw
        // ClassCastException, and a detached fragment gets a null activity and a
        // NullPointerException.
        return ((MyClassActivity) getActivity()).classId;
    }

    public String getStudentId() {
        return ((MyClassActivity) getActivity()).studentId;
    }

    public String getCourseID() {
        return ((MyClassActivity) getActivity()).CourseID;
    }

    public String getClassGradeId() {
        return ((MyClassActivity) getActivity()).classGradeId;
    }

    public String getAuthority() {
        return authority;
    }

    @Override
    public void OpenExamRecord(int examId, String examName) {
        try {
            // The examId extra is put as an int here, and the title uses
            // ExamRecordFragment.EXAM_TITLE as its key rather than a literal.
            Intent intent = new Intent(getActivity(), ExamRecordActivity.class);
            intent.putExtra("examId", examId);
            intent.putExtra(ExamRecordFragment.EXAM_TITLE, examName);
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void networkError(NetworkErrorEvent event, MultiStatusLayout multi_status_layout) {
        super.networkError(event, multi_status_layout);
        // After the base class handles the error on the status layout, the footer is switched to
        // its empty state.
        if (mFoot != null) {
            mFoot.setLoadEmpty();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen started for result that finishes with RESULT_CODE_REFRESH_EXAM restarts the
        // presenter, whatever the request code.
        if (resultCode == ExamBaseActivity.RESULT_CODE_REFRESH_EXAM) {
            mPresenter.start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the server for the exam page URL of event.newListBean and opens it in WebViewActivity;
     * the paper's Title is sent as PaperName. The loading dialog is dismissed on both the success
     * and error paths. For example, Success true with non-empty Data opens Data titled with Title;
     * Success false or empty Data shows Msg; a null body shows a fixed message.
     */
    private void getExam(final ExamEvent event) {
        DialogUtils.showLoadingDialog(getContext());
        TypeReference<NewBaseBean<String>> mString = new TypeReference<NewBaseBean<String>>() {
        };
        ((GetRequest) ((GetRequest) OkGo.get("https://api.learning-portal.example/APP/HomePage/GetExamQuestionUrl")
                .params("CourseName", event.newListBean.CourseName, new boolean[0]) //课程名称
                .params("CourseCode", event.newListBean.CourseCode, new boolean[0]) //	课程代码
                .params("CourseNumber", event.newListBean.CourseNumber, new boolean[0]) //	课程编号
                .params("PaperId", event.newListBean.PaperId, new boolean[0]) //试卷ID
                .params("PaperName", event.newListBean.Title, new boolean[0])) //试卷名称
                .params("PlanCode", event.newListBean.PlanCode, new boolean[0])) //计划编号
                .execute(new JsonCallback<NewBaseBean<String>>(mString) {
                    @Override
                    public void onSuccess(NewBaseBean<String> stringNewBaseBean, Call call, Response response) {
                        DialogUtils.disMissLoadingDialog();
                        if (stringNewBaseBean != null) {
                            // Both conditions must hold: a successful flag with an empty Data
                            // string still goes to the Msg toast.
                            if (stringNewBaseBean.Success && !TextUtils.isEmpty(stringNewBaseBean.Data)) {
                                openNewExamPage(stringNewBaseBean.Data, event.newListBean.Title);
                            } else {
                                ToastUtils.showToast(stringNewBaseBean.Msg);
                            }
                        } else {
                            ToastUtils.showToast("获取跳转地址失败,返回数据空");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError runs first, then the dialog closes and the exception
                        // message is appended to the toast; a null message shows as the text
                        // "null".
                        super.onError(call, response, e);
                        DialogUtils.disMissLoadingDialog();
                        ToastUtils.showToast("获取跳转地址失败：" + e.getMessage());
                    }
                });
    }

    private void openNewExamPage(String examUrl, String Title) {
        // Started with startActivity, not for result, so returning from the web page never reaches
        // onActivityResult or restarts the presenter.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", examUrl);
        intent.putExtra("title", Title);
        startActivity(intent);
    }

    /**
     * Sends the same parameters and handles the reply the same way as getExam; only the endpoint
     * path differs, asking for the exam-record URL. The result also opens in WebViewActivity, not
     * in ExamRecordActivity.
     */
    private void getExamRecord(final ExamEvent event) {
        DialogUtils.showLoadingDialog(getContext());
        TypeReference<NewBaseBean<String>> mString = new TypeReference<NewBaseBean<String>>() {
        };
        ((GetRequest) ((GetRequest) OkGo.get("https://api.learning-portal.example/APP/HomePage/GetExamRecordUrl")
                .params("CourseName", event.newListBean.CourseName, new boolean[0]) //课程名称
                .params("CourseCode", event.newListBean.CourseCode, new boolean[0]) //	课程代码
                .params("CourseNumber", event.newListBean.CourseNumber, new boolean[0]) //	课程编号
                .params("PaperId", event.newListBean.PaperId, new boolean[0]) //试卷ID
                .params("PaperName", event.newListBean.Title, new boolean[0])) //试卷名称
                .params("PlanCode", event.newListBean.PlanCode, new boolean[0])) //计划编号
                .execute(new JsonCallback<NewBaseBean<String>>(mString) {
                    @Override
                    public void onSuccess(NewBaseBean<String> stringNewBaseBean, Call call, Response response) {
                        DialogUtils.disMissLoadingDialog();
                        if (stringNewBaseBean != null) {
                            if (stringNewBaseBean.Success && !TextUtils.isEmpty(stringNewBaseBean.Data)) {
                                openNewExamPage(stringNewBaseBean.Data, event.newListBean.Title);
                            } else {
                                ToastUtils.showToast(stringNewBaseBean.Msg);
                            }
                        } else {
                            ToastUtils.showToast("获取跳转地址失败,返回数据空");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        DialogUtils.disMissLoadingDialog();
                        ToastUtils.showToast("获取跳转地址失败：" + e.getMessage());
                    }
                });
    }
}
