/*
 * Loads a paged list of questions for the current subject and shows it with pull-to-refresh and
 * load-more. Subclasses give a URL template, a toolbar, the click action and a way to pull the
 * question list out of their response bean. The bean class B is read from the subclass's generic
 * superclass so that JsonCallback can parse into it. refreshData fetches page 1 and replaces
 * mQuestionList, while requestNextData fetches the next page and appends to it; both hand the
 * whole list to the adapter. StateLayoutManager switches between loading, empty, error and content
 * views, and its retry buttons run a full refresh.
 */
package cn.com.telnevan.i.activity;

import android.os.Bundle;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.zk.ZKUserQuestionAdapter;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.zk.ZKUserQuestion;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.CatcheUtils;
import cn.com.telnevan.i.utils.multi_state.OnRetryClickListener;
import cn.com.telnevan.i.utils.multi_state.StateLayoutManager;
import cn.com.telnevan.i.view.RecycleViewDivider;

import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Subclasses must extend this directly with a concrete bean type, e.g.
 * ZKQuestionListActivity<ZKMyFavoritesBean>, for the type lookup in onCreate to work.
 */
public abstract class ZKQuestionListActivity<B extends BaseBean> extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {


    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.listview)
    public RecyclerView mListView;
    /**
     * Page size, sent as pageCount and also used to tell whether more pages exist.
     */
    public static final int DEFAULT_COUNT = 10;
    private StateLayoutManager mStateLayoutManager;
    private List<ZKUserQuestion> mQuestionList;
    private ZKUserQuestionAdapter mAdapter;
    private String mUrl;
    private Class<B> mBeanClazz;
    private String mSubjectId;
    private int mPageCount = DEFAULT_COUNT;
    /**
     * One-based number of the last page requested.
     */
    @IntRange(from = 1)
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zk_activity_my_favorite);
        ButterKnife.bind(this);

        // Resolve the bean class from the subclass's type argument
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        // getClass() is the running subclass; the cast throws if its direct superclass is not
        // parameterized or the type argument is not a concrete class.
        mBeanClazz = (Class<B>) type.getActualTypeArguments()[0];
        mQuestionList = new ArrayList<>();
        mUrl = getUrl();
        // Read once here, so a subject change made elsewhere is only picked up when the screen is
        // created again.
        mSubjectId = CatcheUtils.getCurrentSubjectID();
        initView();
        // The first load shows the full-screen loading layout.
        refreshData(true);
    }

    private void initView() {
        initToolBar();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divier = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL);
        divier.setHideSize(0);
        mListView.addItemDecoration(divier);
        mAdapter = new ZKUserQuestionAdapter(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                ZKUserQuestion question = mAdapter.getItemData(position);
                initListener(question);
            }
        });
        mListView.setAdapter(mAdapter);
        mStateLayoutManager = new StateLayoutManager.Builder(mRefreshLayout).setOnRetryClickListener(new OnRetryClickListener() {

            @Override
            public void onEmptyClick(View view) {
                refreshData(true);
            }

            @Override
            public void onErrorClick(View view) {
                refreshData(true);
            }
        }).build();
    }

    protected abstract String getUrl();

    protected abstract void initToolBar();

    protected abstract void initListener(ZKUserQuestion question);

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-to-refresh skips the loading layout because the refresh header already shows
        // progress.
        refreshData(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        requestNextData();
    }

    private void refreshData(boolean showLoading) {
        if (showLoading) {
            mStateLayoutManager.showLoadingLayout();
        }
        mPage = 1;
        // For subject "12", page 1 and page size 10, a template ending in
        // "%s/json?page=%d&pageCount=%d" becomes "12/json?page=1&pageCount=10".
        String url = String.format(mUrl, mSubjectId, mPage, mPageCount);
        OkGo.get(url).execute(new JsonCallback<B>(mBeanClazz) {

            @Override
            public void onSuccess(B bean, Call call, Response response) {
                // The refresh header is stopped whether or not the response is usable.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                // A null bean or one with success false counts as an error, as does a network
                // failure in onError.
                if (bean != null && bean.success) {
                    List<ZKUserQuestion> list = parseData(bean);
                    mQuestionList.clear();
                    if (list != null) {
                        mQuestionList.addAll(list);
                    }
                    if (mQuestionList.size() == 0) {
                        mStateLayoutManager.showEmptyLayout();
                    } else {
                        mStateLayoutManager.showSuccessLayout();
                        // Load-more is turned off when the first page is short, e.g. 7 of 10
                        // items; a full page of 10 leaves it on.
                        mRefreshLayout.setLoadmoreFinished(mQuestionList.size() < mPageCount);
                        mAdapter.setData(mQuestionList);
                    }
                } else {
                    mStateLayoutManager.showErrorLayout();
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                mStateLayoutManager.showErrorLayout();

            }
        });

    }

    private void requestNextData() {
        // Incremented before the request and rolled back on a failed request, so a retry asks for
        // the same page again.
        mPage++;
        String url = String.format(mUrl, mSubjectId, mPage, mPageCount);
        OkGo.get(url).execute(new JsonCallback<B>(mBeanClazz) {

            @Override
            public void onSuccess(B bean, Call call, Response response) {
                // The load-more footer is stopped before the result is examined.
                if (mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadmore();
                }
                if (bean != null && bean.success) {
                    List<ZKUserQuestion> list = parseData(bean);
                    if (list != null) {
                        mQuestionList.addAll(list);
                        mAdapter.setData(mQuestionList);
                        // A short page, e.g. 4 items of 10, marks the end of the list; a null list
                        // is treated the same way.
                        if (list.size() < mPageCount) {
                            mRefreshLayout.setLoadmoreFinished(true);
                        }
                    } else {
                        mRefreshLayout.setLoadmoreFinished(true);
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // A failed load-more keeps the pages already loaded and only stops the footer.
                mPage--;
                mRefreshLayout.finishLoadmore();

            }
        });

    }

    /**
     * Returns the question list inside the bean; null is allowed and is treated as no questions.
     */
    protected abstract List<ZKUserQuestion> parseData(B bean);


}
