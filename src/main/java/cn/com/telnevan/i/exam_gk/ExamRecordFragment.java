/*
 * Lists an exam's records. The screen gets its URL, comprehensive flag, status, plan id and title
 * as arguments, keeps them across recreation, and has a presenter load the records into a list
 * adapter. The presenter is built in onCreateView with this view, and mPresenter is assigned only
 * through setPresenter. The first load happens in onLazyInitView; retry, pull-to-refresh and a
 * refresh result from a continued exam all go through refreshList. Item callbacks open either the
 * exam paper, to continue it, or the result page.
 */
package cn.com.telnevan.i.exam_gk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.exam_gk.adapter.ExamComprehensiveRecordListAdapter;
import cn.com.telnevan.i.exam_gk.adapter.ExamRecordListAdapter;
import cn.com.telnevan.i.exam_gk.bean.ExamRecord;
import cn.com.telnevan.i.exam_gk.contract.ExamRecordContract;
import cn.com.telnevan.i.exam_gk.presenter.ExamRecordListPresenter;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MultiStatusLayout;

//考试记录
public class ExamRecordFragment extends BaseBackFragment implements ExamRecordContract.View, ExamRecordListAdapter.ExamRecordListAdapterCallBack, ExamComprehensiveRecordListAdapter.ExamComprehensiveRecordListAdapterCallBack {

    //请求继续考试
    private static final int REQUEST_CODE_CONTINUE_EXAM = 10001;

    /**
     * Key passed to setRxSubscription together with the status layout in onCreateView.
     */
    public static final String RXBUS_EVENT_TYPE = "ExamRecordFragment";

    /**
     * These names serve as intent extras for the host activity and as argument and saved-state
     * keys here.
     */
    public static final String TEST_URL = "test_url";
    public static final String EXAM_COMPREHENSIVE = "exam_comprehensive";

    /**
     * EXAM_TITLE names the intent extra read by the host activity. Inside this fragment's
     * arguments the title is stored under "title" instead.
     */
    public static String EXAM_TITLE = "exam_title";

    private MultiStatusLayout multi_status_layout;
    private LoadMoreRecyclerView recyclerView;

    private SwipeRefreshLayout swipe_refresh_layout;


    private Toolbar toolbar;
    private TextView tv_title;

    private ExamRecordContract.Presenter mPresenter;
    private ExamRecordListAdapter mAdapter;

    private String mTestUrl = null;

    //是不是综合考试
    private boolean isExamComprehensive = false;

    /**
     * Holds the exam setting passed in, and is forwarded as exam_setting when an exam is
     * continued.
     */
    int status;

    String mEplanid;

    String title;

    /**
     * The status, plan id and title use literal key strings, and onCreate and onSaveInstanceState
     * must use the same literals or the values come back null or 0.
     */
    public static ExamRecordFragment newInstance(String testUrl, boolean isExamComprehensive,int status,String mEplanid,String title) {

        Bundle args = new Bundle();
        ExamRecordFragment fragment = new ExamRecordFragment();
        args.putString(TEST_URL, testUrl);
        args.putBoolean(EXAM_COMPREHENSIVE, isExamComprehensive);
        args.putInt("status",status);
        args.putString("mEplanid",mEplanid);
        args.putString("title",title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation the values come from the arguments. After recreation they come from
        // the bundle written by onSaveInstanceState, which uses identical keys.
        if (savedInstanceState == null) {
            mTestUrl = getArguments().getString(TEST_URL);
            isExamComprehensive = getArguments().getBoolean(EXAM_COMPREHENSIVE);
            status = getArguments().getInt("status");
            mEplanid = getArguments().getString("mEplanid");
            title = getArguments().getString("title");
        } else {
            mTestUrl = savedInstanceState.getString(TEST_URL);
            isExamComprehensive = savedInstanceState.getBoolean(EXAM_COMPREHENSIVE);
            status = savedInstanceState.getInt("status");
            mEplanid = savedInstanceState.getString("mEplanid");
            title = savedInstanceState.getString("title");

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(TEST_URL, mTestUrl);
        outState.putBoolean(EXAM_COMPREHENSIVE, isExamComprehensive);
        outState.putInt("status",status);
        outState.putString("mEplanid",mEplanid);
        outState.putString("title",title);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_record, container, false);
        bindView(view);

        initToolbarNav(toolbar,"考试记录");
        adapterToolbar(view.findViewById(R.id.include_toolbar));

        // Retry and pull-to-refresh both reuse refreshList, so they clear the list and reload from
        // mTestUrl the same way.
        multi_status_layout.setOnRetryClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //点击重试按钮
                        refreshList();
                    }
                }
        );

        swipe_refresh_layout.setColorSchemeResources(R.color.primary);

        //点击下拉刷新
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        // This fragment is passed as the adapter's callback object for item clicks.
        mAdapter = new ExamRecordListAdapter(getContext(), R.layout.fragment_exam_record_item, this );

        recyclerView.setLinearLayoutManager(true);
        recyclerView.setAdapter(mAdapter);

        //创建 Presenter
        new ExamRecordListPresenter(this);

        //初始化RxBus订阅
        setRxSubscription(RXBUS_EVENT_TYPE, multi_status_layout);

        // The title comes from the arguments, so it is null if the caller passed no title.
        tv_title.setText(title);

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        //加载列表数据
        refreshList();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mPresenter is set only if the presenter called setPresenter, hence the null check before
        // releasing it.
        if (mPresenter != null) {

            mPresenter.onDestroy();
        }
    }

    //刷新页面
    @Override
    public void initView(ExamRecord record) {
        // The whole record is handed to the adapter along with its records list.
        mAdapter.setExamRecord(record);
        mAdapter.setDatas(record.records);
    }

    @Override
    public void showLoading() {
        if (multi_status_layout != null) multi_status_layout.showLoading();
    }

    @Override
    public void closeLoading() {
        if (multi_status_layout != null) multi_status_layout.stopLoading();
    }


    @Override
    public void onLoadEmpty() {
        // The layout is null-checked here as in the loading methods, and the empty message is set
        // after switching to the empty state.
        if (multi_status_layout != null) {
            multi_status_layout.showEmpty();
            multi_status_layout.setEmptyContent(getString(R.string.exam_record_empty));
        }
    }

    @Override
    public void setPresenter(ExamRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onClickContinueExam(ExamRecord.RecordsBean bean) {
        //跳转至考试页面,传递跳转考试的 url
        Intent i = new Intent(getActivity(), ExamPaperActivity.class);
        // Continuing an exam passes the record's own continue URL and title, together with this
        // fragment's status and plan id.
        i.putExtra("url", bean.continueExamUrl);//继续考试的URL
        i.putExtra("exam_title", bean.examTitle); //标题
        i.putExtra("exam_setting",status);
        i.putExtra("exam_pid",mEplanid);
        //标识这次点击是从考试记录过来的 考试界面需要进行判断
        i.putExtra("record",true);
        // The result comes back to onActivityResult under REQUEST_CODE_CONTINUE_EXAM.
        startActivityForResult(i, REQUEST_CODE_CONTINUE_EXAM);

    }

    @Override
    public void onClickResultExam(ExamRecord.RecordsBean bean) {
        //跳转至考试结果页面
        Intent i = new Intent(getActivity(), ExamResultActivity.class);
        i.putExtra(ExamResultActivity.URL, bean.viewPaperUrl);//查看试卷的URL
        i.putExtra(ExamResultActivity.EXAM_TITLE, bean.examTitle);
        startActivity(i);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    //接收  考试页面返回的结果为刷新结果的时候  就刷新列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CONTINUE_EXAM) {
            // Only the refresh code (1) reloads the list. Other codes, such as
            // RESULT_CODE_EXAM_FINISHED (2) or a cancel, leave the list as it is.
            if(resultCode==ExamBaseActivity.RESULT_CODE_REFRESH_EXAM){
                refreshList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //刷新列表 加载考试列表以及状态
    private void refreshList() {
        // The list reloads only when the status layout is bound. The adapter is cleared first so
        // the new records replace the old ones instead of being added to them.
        if (multi_status_layout != null) {
            //刷新全部
            multi_status_layout.showContent();
            mAdapter.clear();
            mPresenter.loadRecordList(mTestUrl);
        }

        // The pull-to-refresh spinner is stopped straight away, and the status layout shows
        // progress while the load runs.
        if (swipe_refresh_layout != null) {
            //关闭刷新球的动画
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    /**
     * 绑定 View
     */
    private void bindView(View view) {
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        multi_status_layout = (MultiStatusLayout) view.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        toolbar = view.findViewById(R.id.toolbar);
        tv_title = view.findViewById(R.id.tv_title);
    }
}
