/*
 * Lists information items in pages of 20 inside a swipe-to-refresh RecyclerView with a load-more
 * footer. refreshData resets to page 1, clears the adapter and fetches, while loadMore advances
 * the page when the footer allows it. getData asks InformationArticleModel for that page under the
 * stored news id and either replaces the rows (page 1) or appends them. onLoadAll closes the
 * footer and onFail steps the page back. Tapping a row opens WebViewActivity with the row's
 * FileName and Title.
 */
package cn.com.telnevan.i.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.HomePageInformationAdapter;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.InformationBean;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.model.InformationArticleModel;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadMoreView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import java.util.List;

import okhttp3.Response;

public class NewInformationListActivity extends BaseActivity implements LoadMoreDataListener {

    private static final String TOOLBAR_TITLE = "全部资讯";
    private LoadMoreRecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeLayout;

    private HomePageInformationAdapter mAdapter;
    private HeaderAndFooterWrapperAdapter mWrapperAdapter;
    private LoadMoreView mFoot;
    private MultiStatusLayout multi_status_layout;

    /**
     * page is 1-based and shared by refreshData, loadMore and the getData callbacks, which read it
     * when the reply arrives.
     */
    private int page =1;
    private int pageSize=20;

    InformationArticleModel informationArticleModel = new InformationArticleModel();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news_list);
        bindView(getWindow().getDecorView());
        initView();
    }

    private void initView() {
        setTitleAndBackspace(TOOLBAR_TITLE);
        multi_status_layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        // This empty text goes on the status layout, while the list's own empty text is set on the
        // footer below.
        multi_status_layout.setEmptyContent("没有订单信息");
        mSwipeLayout.setColorSchemeResources(R.color.primary);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                // The spinner is turned off as soon as refreshData returns, not when the reply
                // comes back.
                mSwipeLayout.setRefreshing(false);
            }
        });

        mRecyclerView.setLinearLayoutManager(false);
        mRecyclerView.setLoadMoreListener(this);
        mAdapter =new HomePageInformationAdapter(this,0);

        mWrapperAdapter = new HeaderAndFooterWrapperAdapter(mAdapter);
        mFoot = new LoadMoreView(this);
        mFoot.setLoadEmptyContent("没有资讯");
        mFoot.setLoadEnd();


        mWrapperAdapter.setFooterView(mFoot);
        mRecyclerView.setAdapter(mWrapperAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View itemView, RecyclerView.ViewHolder holder) {
              // Each row holds an InformationData, whose FileName is opened as the page URL and
              // whose Title becomes the screen title.
              InformationBean.InformationD.InformationData itemData = (InformationBean.InformationD.InformationData) mAdapter.getItemData(pos);

              Intent  intent = new Intent(NewInformationListActivity.this, WebViewActivity.class);
                intent.putExtra("url", itemData.FileName);
                intent.putExtra("title", itemData.Title);
                startActivity(intent);
            }
        });
        refreshData();
    }

    private void refreshData() {
        page =1;
        // Clearing before the request means the list stays empty if the request fails, because
        // onFail only moves a later page back.
        mAdapter.clear();
        mFoot.setLoadEnd();
        getData();
    }

    @Override
    public void loadMore() {
        // Paging forward happens only while the footer reports load type 0. For example, with
        // pages 1 and 2 shown, page becomes 3 and getData asks for the third block of 20.
        if (mFoot.getLoadType() == 0) {
            page++;
           getData();
        }
    }

    private void getData() {
        informationArticleModel.getInformationList(EduSharedPreferences.getNewsId(), page, pageSize,new LoadDataListener() {
            @Override
            public void onSuccess(List data) {
                // Page 1 replaces the whole list, so a refresh never keeps old rows; later pages
                // are appended.
                if (page == 1) {
                    mAdapter.setData(data);
                    // refreshData left the footer in its setLoadEnd state. When it reports type 1
                    // here, setLoadMore switches it back so loadMore can request page 2.
                    if (mFoot.getLoadType() == 1) {
                        mFoot.setLoadMore();
                    }
                } else {
                    mAdapter.addAll(data);
                }
            }

            @Override
            public void onLoadAll() {
                // The model signals that no pages remain, and the footer returns to the end state
                // that refreshData also starts from.
                mFoot.setLoadEnd();
            }

            @Override
            public void onFail(Response response) {
                // A failed later page is requested again on the next loadMore.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        informationArticleModel.onDestroy();
    }

    private void bindView(View container) {
        mRecyclerView = container.findViewById(R.id.recycle_view);
        // These IDs come from the cn.com.telnevan.zk resource class, not this package's R.
        mSwipeLayout = (SwipeRefreshLayout) container.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout_content_view);
        multi_status_layout = container.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
    }

}
