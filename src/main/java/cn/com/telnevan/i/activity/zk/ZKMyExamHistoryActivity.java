/*
 * Shows the practice records for the subject id from the launching intent as a paged list that
 * asks for 20 records per request. onCreate reads the subject id, wires the views in initView and
 * requests page 1. Load-more raises the page counter, pull-to-refresh resets it to 1, and the
 * empty and error retry buttons re-request the current page. Every request goes through loadData,
 * whose success callback merges the results into mRecordList and hands the whole list to the
 * adapter. Tapping a row opens ZKExamResultActivity with that record's id.
 */
package cn.com.telnevan.i.activity.zk;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.zk.ZKExamHistoryAdapter;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.zk.ZKExamHistory;
import cn.com.telnevan.i.bean.zk.ZKMyExamHistoriesBean;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.model.zk.ZKExamHistortyModel;
import cn.com.telnevan.i.utils.StatusBarUtil;
import cn.com.telnevan.i.utils.multi_state.OnRetryClickListener;
import cn.com.telnevan.i.utils.multi_state.StateLayoutManager;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 我的考试记录
 */
public class ZKMyExamHistoryActivity extends BaseActivity {
    @BindView(R.id.listview)
    public LoadMoreRecyclerView mListView;
    @BindView(R.id.toolbar_title)
    public TextView toolbar_title;
    @BindView(R.id.multi_status_layout_content_view)
    public SwipeRefreshLayout multi_status_layout_content_view;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    private StateLayoutManager mStateLayoutManager;
    private ZKExamHistoryAdapter mAdapter;
    private List<ZKExamHistory> mRecordList;
    private ZKExamHistortyModel mHistoryModel;
    private String mSubjectId;
    /**
     * Number of the last requested page; starts at 1, is raised by load-more and reset to 1 by
     * pull-to-refresh, and a retry asks for this same page again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 23 and above the window is made transparent and the flag is turned off before
        // super.onCreate, so both are already set when the base class's onCreate runs.
        if (Build.VERSION.SDK_INT >= 23) {
            needSetStatusBar = false;
            StatusBarUtil.setTransparentForWindow(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zk_activity_my_exam_history);
        ButterKnife.bind(this);
        mRecordList = new ArrayList<>();
        mHistoryModel = new ZKExamHistortyModel();
        // Null when the intent lacks the extra; the value is passed to every request as it is.
        mSubjectId = getIntent().getStringExtra("ZK_SUBJECT_ID");
        initView();
        loadData(page);

    }

    private void initView() {
        adapterToolbar(appbar);
        setTitleAndBackspace("");
        toolbar_title.setText("练习记录");
        addCustomerService();
        mAdapter = new ZKExamHistoryAdapter(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                ZKExamHistory history = (ZKExamHistory) mAdapter.getItemData(position);
                // Rows whose record has a null or empty id do nothing, so only records with an id
                // open the result screen.
                if (!TextUtils.isEmpty(history.id)) {
                    Intent intent = new Intent(ZKMyExamHistoryActivity.this, ZKExamResultActivity.class);
                    intent.putExtra("zk_user_exam_id", history.id);
                    startActivity(intent);
                }
            }
        });
        mListView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL);
        divider.setHideSize(0);
        mListView.addItemDecoration(divider);
        mListView.setAdapter(mAdapter);

        mStateLayoutManager = new StateLayoutManager.Builder(multi_status_layout_content_view)
                .setOnRetryClickListener(new OnRetryClickListener() {
                    @Override
                    public void onEmptyClick(View view) {
                        // Both retry buttons reload the current page, not page 1, so after a
                        // failed load-more the retry asks for that same later page again.
                        loadData(page);
                    }

                    @Override
                    public void onErrorClick(View view) {
                        loadData(page);
                    }
                }).build();
        mListView.setLoadMoreListener(new LoadMoreDataListener() {
            @Override
            public void loadMore() {
                // The counter is raised before the request and is not lowered again if the request
                // fails.
                page++;
                loadData(page);
            }
        });
        multi_status_layout_content_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared here and again in the page-1 success branch, so refreshed
                // rows never stack on top of old ones.
                mRecordList.clear();
                page = 1;
                loadData(page);
            }
        });
    }

    /**
     * The parameter hides the field, so the callback tests the page this request was made for, not
     * the counter's current value.
     */
    private void loadData(int page) {
        mHistoryModel.requestExamHistory(mSubjectId, page, 20, new LoadObjectListener<ZKMyExamHistoriesBean>() {
            @Override
            public void onSuccess(ZKMyExamHistoriesBean zkMyExamHistoriesBean, Object... o) {
                // A page-1 response replaces the list and stops the refresh spinner; later pages
                // only append.
                if (page == 1) {
                    mRecordList.clear();
                    multi_status_layout_content_view.setRefreshing(false);
                }
                mRecordList.addAll(zkMyExamHistoriesBean.records);
                // An empty result shows the empty layout only for page 1; an empty later page
                // leaves the list and layout as they were, e.g. a load-more that returns 0 records
                // after 40 keeps those 40 on screen.
                if (mRecordList.size() == 0) {
                    if (page == 1) {
                        mStateLayoutManager.showEmptyLayout();
                    }
                } else {
                    mStateLayoutManager.showSuccessLayout();
                    // The adapter receives the whole accumulated list each time, not only the new
                    // page.
                    mAdapter.setData(mRecordList);
                }
            }

            @Override
            public void onFail(Response response, Object... o) {
                // Any failure, including one from a load-more, switches to the error layout.
                mStateLayoutManager.showErrorLayout();

            }
        });
    }
}
