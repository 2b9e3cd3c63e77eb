/*
 * Shows one page of a paged article list: a swipe-to-refresh RecyclerView whose first article
 * becomes a large header and the rest become rows, with a footer that drives paging. The presenter
 * fetches pages through the View contract, and setData, addData and onLoadAll update the adapter
 * and footer. The page index mPosition is shared by several paths: it keys the RxBus subscription,
 * selects the host callback's URL template, and picks the detail-page prefix for one flavor. Data
 * loads once on lazy init, again on refresh or retry, and on resume when the host marks this page
 * as selected.
 */
package cn.com.telnevan.i.fragment.information;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.InformationArticleActivity;
import cn.com.telnevan.i.adapter.NewsAdapter;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.Article;
import cn.com.telnevan.i.contract.InformationArticleContract;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.presenter.InformationArticlePresenter;
import cn.com.telnevan.i.utils.FlavorUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ScreenUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadMoreView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

public class InformationPageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, InformationArticleContract.View, OnItemClickListener, LoadMoreDataListener {
    /**
     * Compared with NetworkErrorEvent.eventType, so only events tagged with this value show the
     * error state on this page.
     */
    public static final String RXBUS_EVENT_TYPE = "InformationPageFragment";
    public static final String POSITION = "Position";
    /**
     * Can be null if the layout lacks the view, so every use checks it first.
     */
    protected MultiStatusLayout multi_status_layout;
    private SwipeRefreshLayout mRefreshLayout;
    private LoadMoreRecyclerView mRecy;
    private NewsAdapter mAdapter;
    private HeaderAndFooterWrapperAdapter mWrapperAdapter;
    private int mPosition;
    private InformationArticleContract.Presenter mPresenter;
    private InformationPageFragmentCallback mCallback;
    private LoadMoreView mFoot;


    /**
     * The bundle is empty; the page index comes from setPosition and is restored in onCreateView
     * from saved state.
     */
    public static InformationPageFragment newInstance() {
        Bundle bundle = new Bundle();
        InformationPageFragment fragment = new InformationPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallback(InformationPageFragmentCallback callback) {
        this.mCallback = callback;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(POSITION, mPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept here; mPresenter is only ever assigned through setPresenter,
        // and until then loadData does nothing.
        new InformationArticlePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_information_pager, container, false);
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt(POSITION);
        }
        initView(inflate);
        return inflate;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Events whose type does not match still close the loading indicator, and exceptions are
        // caught so a failing handler cannot end the subscription.
        Subscription rxSubscription = RxBus.getDefault().toObserverable(NetworkErrorEvent.class)
                .subscribe(new Action1<NetworkErrorEvent>() {
                    @Override
                    public void call(NetworkErrorEvent networkErrorEvent) {
                        try {
                            if (networkErrorEvent.eventType.equals(RXBUS_EVENT_TYPE)) {
                                networkError(networkErrorEvent, multi_status_layout);
                            }
                            closeLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The key is the class name plus the page index, so page 0 uses
        // "…InformationPageFragment0". Each page keeps its own subscription, and the same key is
        // removed in onSupportInvisible and onDestroyView.
        RxBus.getDefault().addSubscription(getClass().getName() + mPosition, rxSubscription);
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        RxBus.getDefault().unSubscribe(getClass().getName() + mPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the host reports this page as selected. resetSelectPos clears that
        // mark so the reload happens once.
        if (mCallback != null && mPresenter != null && mCallback.getSelectPos() == mPosition) {
            loadData();
            mCallback.resetSelectPos();
        }
    }

    @Override
    public void onRefresh() {
        // Clears the old rows and resets the footer before fetching. The spinner stops at once
        // rather than waiting for data, and the header stays hidden until setData rebuilds it.
        mAdapter.clear();
        mFoot.setLoadEmpty();
        loadData();
        mRefreshLayout.setRefreshing(false);
        View headerView = mWrapperAdapter.getHeaderView(0);
        if (headerView == null) return;
        headerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released first, before the view it reports to goes away. Detaching the
        // adapter afterwards drops the RecyclerView's reference to it.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroyView();
        RxBus.getDefault().unSubscribe(getClass().getName() + mPosition);
        mAdapter.onDestroy();
        mRecy.setAdapter(null);
        closeLoading();
    }

    @Override
    public void setPresenter(InformationArticleContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
        // Rejects negative positions and any position above the data size; the null check on
        // getItemData covers the remaining gaps.
        if (position > mAdapter.getDatas().size() || position < 0) return;
        if (mAdapter.getItemData(position) != null)
            openArticle(mAdapter.getItemData(position));
    }

    @Override
    public String getUrl(int index) {
        if (mCallback != null) {
            // Fills the "%d" in this page's template with the page number, so index 2 turns
            // ".../%d" into ".../2". Without a callback it returns an empty string.
            return mCallback.getUrl(mPosition).replace("%d", index + "");
        }
        return "";
    }

    @Override
    public void setData(List<Article> list) {
        // Results that arrive while the page is hidden or has no layout are dropped without being
        // shown.
        if (multi_status_layout == null || !isSupportVisible()) return;
        multi_status_layout.showContent();
        if (list != null && list.size() > 0) {
            mRecy.addItemDecoration();
            // The first article becomes the header and is removed, so a list of 5 leaves 4 rows.
            // If only the header came back, the footer is marked as ended.
            builderHeader(list.get(0));
            list.remove(0);
            mAdapter.setData(list);
            // With load type 1, the footer is switched to load-more and loadMore is called, which
            // requests the next page only if the footer's type then reads 0.
            if (mFoot.getLoadType() == 1) {
                mFoot.setLoadMore();
                loadMore();
            } else if (list.size() > 0) {
                mFoot.setLoadMore();
            } else {
                mFoot.setLoadEnd();
            }
        } else {
            mFoot.setLoadEmpty();
        }
        if (list != null) {
            // The caller's list is emptied after use.
            list.clear();
        }
    }


    private void builderHeader(final Article article) {
        View headerView = mWrapperAdapter.getHeaderView(0);
        if (headerView == null) {
            return;
        }
        if (article == null) {
            headerView.setVisibility(View.GONE);
            return;
        }
        // Shows the headline image.
        headerView.setVisibility(View.VISIBLE);//显示头条图片
        // Resizes the header with ScreenUtils using the factor 3.5.
        ScreenUtils.resetHeight(headerView, 3.5f);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openArticle(article);
            }
        });
        try {
            SimpleDraweeView imageTopArticle = headerView.findViewById(R.id.image_top_article);
            FlavorUtils.changePlaceholderImage(imageTopArticle);
            TextView textViewTopArticle = headerView.findViewById(R.id.text_view_top_article);
            String imageUrl;
            String url;
            textViewTopArticle.setText(article.title);
            if (!TextUtils.isEmpty(article.titleImage)) {
                // "%d" becomes the article id and "%s" becomes the part of titleImage before the
                // first "/", so "a.jpg/x" gives "a.jpg". An empty titleImage yields an empty URI,
                // and any failure while binding is only logged.
                url = "http://www.learnsite.example/cms/public/article/%d/images/%s";
                imageUrl = url.replace("%d", article.id)
                        .replace("%s", article.titleImage.split("/")[0]);
            } else {
                imageUrl = "";
            }
            imageTopArticle.setImageURI(Uri.parse(imageUrl));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addData(List<Article> list) {
        if (multi_status_layout == null || !isSupportVisible()) return;
        if (mAdapter != null) {
            mAdapter.addAll(list);
        }
        // The list is cleared even when there is no adapter to take it.
        list.clear();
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
        // The empty state appears only if nothing has been loaded, so an exhausted list that
        // already has rows keeps showing them.
        if (multi_status_layout != null
                && (mAdapter == null || mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty())) {
            multi_status_layout.showEmpty();
        }
    }

    @Override
    public void loadMore() {
        // Guards against repeated paging: the next page is requested only while the footer's load
        // type is 0.
        if (mFoot.getLoadType() == 0) {
            mPresenter.loadMoreData();
        }
    }

    @Override
    public void networkError(Response response) {
        // A null event is passed, unlike the RxBus path, and the footer is reset so paging stops.
        networkError(null, multi_status_layout);
        stopProgress4Error();
    }

    /**
     * Implemented by the host. It supplies the per-page URL template and the selected-page mark
     * used in onResume.
     */
    public interface InformationPageFragmentCallback {
        int getSelectPos();

        void resetSelectPos();

        String getUrl(int pos);
    }

    private void initView(View inflate) {
        // This id comes from a different R class than the rest of the layout, hence the null
        // check. Retry reloads through the presenter.
        multi_status_layout = inflate.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
        if (multi_status_layout != null)
            multi_status_layout.setOnRetryClickListener(v -> loadData());
        mRecy = inflate.findViewById(R.id.recycle_view);
        mRecy.setLinearLayoutManager(false);
        mRefreshLayout = inflate.findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.primary);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new NewsAdapter(getContext());
        mAdapter.setOnItemClickListener(this);
        mWrapperAdapter = new HeaderAndFooterWrapperAdapter(mAdapter);
        mFoot = new LoadMoreView(getContext());
        // The header is inflated without being attached and is always stored as header 0, which is
        // the index builderHeader and onRefresh look up.
        mWrapperAdapter.setHeaderView(LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_information_item_header, mRecy, false));
        mWrapperAdapter.setFooterView(mFoot);
        mRecy.setAdapter(mWrapperAdapter);
        mRecy.setLoadMoreListener(this);
    }


    private void openArticle(Article article) {
        String url = "";
        // Only columns 3 and 4 get a URL here; any other column stays empty unless a flavor check
        // below replaces it.
        switch (article.columnId) {
            case 3:
                url = ("http://m.learnsite.example/" + "edu/editor/_detail/article_%d/index.html").replace("%d", article.id);
                break;
            case 4:
                url = ("http://m.learnsite.example/" + "career/editor/_detail/article_%d/index.html").replace("%d", article.id);
                break;
        }
        // The flavor checks run after the column switch and override its URL.
        if (FlavorUtils.isCei()) {
            url = ("http://m.learnsite.example/" + "news/_detail/article_%d/index.html").replace("%d", article.id);
        } else if (FlavorUtils.isJXUT()) {
            String prefix = "";
            // The prefix follows the page index; pages beyond 2 get an empty prefix.
            if (mPosition == 0) {
                prefix = "zkzc";
            } else if (mPosition == 1) {
                prefix = "xwzx";
            } else if (mPosition == 2) {
                prefix = "zxzx";
            }
            url = String.format("http://m.learnsite.example/%s/_detail/article_%s/index.html", prefix, article.id + "");
        } else if (FlavorUtils.isSNIE()) {
            url = String.format("http://m.learnsite.example/%s/_detail/article_%s/index.html", "news", article.id + "");
        }

        // The detail screen gets the URL and category name as the "url" and "categoryName" extras.
        Intent intent = new Intent(getActivity(), InformationArticleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("categoryName", article.categoryName);
        startActivity(intent);
    }

    public void stopProgress4Error() {
        closeLoading();
        if (mFoot != null) {
            mFoot.setLoadEmpty();
        }
    }

    /**
     * Does nothing before setPresenter has run; otherwise start performs the first-page load.
     */
    private void loadData() {
        if (mPresenter != null)
            mPresenter.start();
    }
}
