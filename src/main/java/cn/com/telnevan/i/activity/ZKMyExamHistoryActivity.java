/*
 * Shows the user's exam practice records for one subject as a paged list. The subject id comes
 * from the launching intent. loadData asks ZKExamHistortyModel for 20 records of a page, and its
 * callback appends them to mRecordList, which is handed whole to the adapter. Scrolling to the end
 * bumps page and loads the next one, pull-to-refresh resets to page 1, and the retry buttons of
 * the empty and error states reload the current page. Tapping a record with a non-empty id opens
 * ZKExamResultActivity for it.
 */
package cn.com.telnevan.i.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.ZKExamHistoryAdapter;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.ZKExamHistory;
import cn.com.telnevan.i.bean.ZKMyExamHistoriesBean;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.model.ZKExamHistortyModel;
import cn.com.telnevan.i.utils.multi_state.OnRetryClickListener;
import cn.com.telnevan.i.utils.multi_state.StateLayoutManager;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class ZKMyExamHistoryActivity extends BaseActivity {

    /**
     * Intent extra key the launcher must set; without it mSubjectId is null and is passed to the
     * model as such.
     */
    public static final String INTENT_SUBJECT_ID = "subject_id";
    private ZKExamHistoryAdapter mAdapter;
    @BindView(R.id.multi_status_layout_content_view)
    public SwipeRefreshLayout multi_status_layout_content_view;
    @BindView(R.id.listview)
    public LoadMoreRecyclerView mListView;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    private List<ZKExamHistory> mRecordList;
    private StateLayoutManager mStateLayoutManager;

    private ZKExamHistortyModel mHistoryModel;
    private String mSubjectId;


    /**
     * Number of the last page requested, starting at 1; loadMore and refresh change it before
     * calling loadData.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zk_activity_my_exam_history);
        ButterKnife.bind(this);
        mRecordList = new ArrayList<>();
        mHistoryModel = new ZKExamHistortyModel();
        mSubjectId = getIntent().getStringExtra(INTENT_SUBJECT_ID);
        initView();
        loadData(page);
    }

    private void initView() {
        setTitleAndBackspace("练习记录");
        mAdapter = new ZKExamHistoryAdapter(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                ZKExamHistory zkExamRecord = mAdapter.getItemData(position);
                String zk_user_exam_id = zkExamRecord.id;
                // Records without an id are not opened, so the tap does nothing.
                if (!TextUtils.isEmpty(zkExamRecord.id)) {
                    Intent intent = new Intent(ZKMyExamHistoryActivity.this, ZKExamResultActivity.class);
                    intent.putExtra("zk_user_exam_id", zk_user_exam_id);
                    startActivity(intent);
                }
            }
        });
        mListView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divier = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL);
        divier.setHideSize(0);
        mListView.addItemDecoration(divier);
        mListView.setAdapter(mAdapter);

        mStateLayoutManager = new StateLayoutManager.Builder(multi_status_layout_content_view).setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onEmptyClick(View view) {
                // Retry uses the current page rather than 1, so after a failed page 3 it asks for
                // page 3 again.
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
                // Incremented before the request, so loadData receives the new number, e.g. 2
                // after the first page.
                page++;
                loadData(page);
            }
        });


        multi_status_layout_content_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing here and resetting page to 1 makes the next success rebuild the list
                // from scratch.
                mRecordList.clear();
                page = 1;
                loadData(page);
            }
        });
    }


    /**
     * The parameter shadows the field page, so the callback compares against the page this request
     * was made for, not any later value of the field.
     */
    private void loadData(final int page) {
        mHistoryModel.requestExamHistory(mSubjectId, page, 20, new LoadObjectListener<ZKMyExamHistoriesBean>() {

            @Override
            public void onSuccess(ZKMyExamHistoriesBean zkMyExamHistoriesBean, Object... extras) {
                // A first-page result replaces the list and stops the pull-to-refresh spinner,
                // which also covers the initial load and retries of page 1.
                if (page == 1) {
                    mRecordList.clear();
                    multi_status_layout_content_view.setRefreshing(false);
                }
                mRecordList.addAll(zkMyExamHistoriesBean.records);
                // An empty list shows the empty layout only for page 1; an empty later page leaves
                // the current view as it is.
                if (mRecordList.size() == 0) {
                    if (page == 1) {
                        mStateLayoutManager.showEmptyLayout();
                    }
                } else {
                    mStateLayoutManager.showSuccessLayout();
                    // The adapter always receives the whole accumulated list, not just the new
                    // records.
                    mAdapter.setData(mRecordList);
                }
            }

            @Override
            public void onFail(Response response, Object... extras) {
                // Any failed page, including a load-more page, swaps the whole view to the error
                // layout.
                mStateLayoutManager.showErrorLayout();
            }
        });
    }


}
