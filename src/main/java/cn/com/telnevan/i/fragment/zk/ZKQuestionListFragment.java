/*
 * Abstract base for a paged question list, where subclasses give the URL template, the toolbar,
 * the row click and how to pull ZKUserQuestion rows out of response bean B. onViewCreated resolves
 * B from the subclass's type argument and builds the views; refreshData then loads page 1 into the
 * adapter and switches the state layout between loading, empty, error and content. Pull-to-refresh
 * reloads page 1 and load-more fetches the next page through OkGo callbacks. loadMoreData fetches
 * the next page synchronously and returns the bean without calling parseData. All three paths
 * share the mPage counter.
 */
package cn.com.telnevan.i.fragment.zk;

import android.os.Bundle;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.zk.ZKUserQuestionAdapter;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.zk.ZKUserQuestion;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.CatcheUtils;
import cn.com.telnevan.i.utils.multi_state.OnRetryClickListener;
import cn.com.telnevan.i.utils.multi_state.StateLayoutManager;
import cn.com.telnevan.i.view.RecycleViewDivider;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 说明：用来展示问题列表的fragment抽象类
 * 使用步骤：
 * 1、继承该类，传入泛型B实参
 * 2、初始化Toolbar
 * 3、初始化点击列表项的监听器即可
 */
public abstract class ZKQuestionListFragment<B extends BaseBean> extends BaseBackFragment
        implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Page size sent with each request; a first page shorter than this marks the list as fully
     * loaded.
     */
    public static final int DEFAULT_COUNT = 10;
    private String mUrl;
    private String mSubjectId;
    /**
     * Resolved once from the subclass's type argument and used to parse every response.
     */
    private Class<B> mBeanClazz;
    private int mPageCount = DEFAULT_COUNT;

    /**
     * 1-based page index; refreshData resets it, while the load-more paths raise it.
     */
    @IntRange(from = 1)
    private int mPage = 1;
    private ZKUserQuestionAdapter mAdapter;

    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbar_title;
    @BindView(R.id.listview)
    public RecyclerView mListView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    private Unbinder unbinder;
    private StateLayoutManager mStateLayoutManager;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens in onViewCreated instead.
        View view = inflater.inflate(R.layout.zk_activity_my_favorite, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Works only when the concrete class directly extends this one with a concrete type, as
        // ZKMyFavoriteFragment does with ZKMyFavoritesBean; a deeper or still-generic subclass
        // makes one of these casts throw.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        //noinspection unchecked
        mBeanClazz = (Class<B>) type.getActualTypeArguments()[0];
        mUrl = getUrl();
        // Read once per view, so a later subject change takes effect only when the view is created
        // again.
        mSubjectId = CatcheUtils.getCurrentSubjectID();

        initView();
        // Must follow initView, because refreshData uses the state manager and adapter built
        // there.
        refreshData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    private void initView() {
        initToolBar();
        adapterToolbar(appbar);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDivider divier = new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL);
        divier.setHideSize(0);
        mListView.addItemDecoration(divier);
        mAdapter = new ZKUserQuestionAdapter(getActivity());
        // The click handler passes the row's item and its index to the subclass.
        mAdapter.setOnItemClickListener((position, view, vh) ->
                initListener((ZKUserQuestion) mAdapter.getItemData(position), position));
        mListView.setAdapter(mAdapter);

        // Both the empty and error states retry by reloading page 1 behind the loading layout.
        mStateLayoutManager = new StateLayoutManager.Builder(mRefreshLayout)
                .setOnRetryClickListener(new OnRetryClickListener() {
                    @Override
                    public void onEmptyClick(View view) {
                        refreshData(true);
                    }

                    @Override
                    public void onErrorClick(View view) {
                        refreshData(true);
                    }
                })
                .build();
    }

    /**
     * Pull-to-refresh passes false, since the refresh header already shows progress.
     */
    private void refreshData(boolean showLoading) {
        if (showLoading)
            mStateLayoutManager.showLoadingLayout();
        mPage = 1;
        // With "%s/json?page=%d&pageCount=%d", subject "7" and size 10, this ends in
        // 7/json?page=1&pageCount=10.
        String url = String.format(mUrl, mSubjectId, mPage, mPageCount);
        OkGo.get(url).execute(new JsonCallback<B>(mBeanClazz) {
            @Override
            public void onSuccess(B bean, Call call, Response response) {
                // The null check covers a response that arrives after onDestroyView has unbound
                // the views.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
                    mRefreshLayout.finishRefresh();
                if (bean != null && bean.success) {
                    List<ZKUserQuestion> list = parseData(bean, true);
                    if (list.size() == 0) {
                        mStateLayoutManager.showEmptyLayout();
                    } else {
                        mStateLayoutManager.showSuccessLayout();
                        if (mRefreshLayout != null)
                            mRefreshLayout.setLoadmoreFinished(list.size() >= mPageCount ? false : true);
                        mAdapter.setData(list);
                    }
                } else {
                    // A null bean or one with success false shows the error layout.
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
        // The page number is raised before the request and is rolled back if the request
        // fails.
        mPage++;
        String url = String.format(mUrl, mSubjectId, mPage, mPageCount);
        OkGo.get(url).execute(new JsonCallback<B>(mBeanClazz) {
            @Override
            public void onSuccess(B bean, Call call, Response response) {
                if (mRefreshLayout != null && mRefreshLayout.isLoading())
                    mRefreshLayout.finishLoadmore();
                if (bean != null && bean.success) {
                    List<ZKUserQuestion> list = parseData(bean, false);
                    if (list == null || list.size() == 0) {
                        //没有更多的数据
                        if (mRefreshLayout != null)
                            mRefreshLayout.setLoadmoreFinished(true);
                    } else {
                        mAdapter.addAll(list);
                        if (list.size() < mPageCount && mRefreshLayout != null)
                            mRefreshLayout.finishLoadmore();
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // Because of the rollback, the next load-more asks for the same page again.
                mPage--;
                if (mRefreshLayout != null && mRefreshLayout.isLoading())
                    mRefreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Runs the request synchronously on the calling thread, so it must not be called from the main
     * thread. It returns null on IOException, and the caller must pass a bean it gets back to
     * parseData itself.
     */
    public B loadMoreData() {
        mPage++;
        String url = String.format(mUrl, mSubjectId, mPage, mPageCount);
        B bean = null;
        try {
            Response response = OkGo.get(url).execute();
            bean = JSON.parseObject(response.body().string(), mBeanClazz);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads page 1 without the full-screen loading layout.
        refreshData(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        requestNextData();
    }

    /**
     * Adds rows to the adapter only; the page counter and the host's list stay as they are.
     */
    public void addZKUserQuestionList(List<ZKUserQuestion> list) {
        mAdapter.addAll(list);
    }

    /**
     * 获取链接的url链接，记得以“/json?page=%d&pageCount=%d”结尾
     */
    protected abstract String getUrl();

    /**
     * Called from initView after binding, so the toolbar views are ready.
     */
    protected abstract void initToolBar();

    /**
     * Receives the clicked row's item and its index in the list.
     */
    protected abstract void initListener(ZKUserQuestion question, int position);

    /**
     * clear is true for page 1 (replace) and false for later pages (append); refreshData reads the
     * size of the returned list directly, so it must not be null there.
     */
    protected abstract List<ZKUserQuestion> parseData(B data, boolean clear);
}
