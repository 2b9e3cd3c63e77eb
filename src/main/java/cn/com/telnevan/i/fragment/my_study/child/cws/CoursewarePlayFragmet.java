/*
 * Lists the coursewares of one class and offers a button to the offline download manager.
 * newInstance packs the class id, auth source type, expiry timestamp and class name as arguments,
 * and these reach the presenter and the adapter when the view is created. The presenter fills the
 * list through initView, addData and onLoadAll. The recycler's load-more callback asks for the
 * next page only while the footer is in state 0. A NewPlayerEvent subscription made in onCreate
 * shows or hides a loading dialog.
 */
package cn.com.telnevan.i.fragment.my_study.child.cws;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.cws.DownloadManagerActivity;
import cn.com.telnevan.i.adapter.my_study.CoursewearePlayBlockAdapter;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.my_study.cws.CoursewareModule;
import cn.com.telnevan.i.contract.CoursewarePlayContract;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.event.cws.NewPlayerEvent;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.presenter.my_study.cws.CoursewarePlayPresenter;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadMoreView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.orhanobut.logger.Logger;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CoursewarePlayFragmet extends BaseFragment implements CoursewarePlayContract.View, LoadMoreDataListener {

    public static final String RXBUS_EVENT_TYPE = "CoursewarePlayFragmet";
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_status_layout)
    public MultiStatusLayout multi_status_layout;
    @BindView(R.id.recycle_view)
    public LoadMoreRecyclerView recycle_view_courseware_play;
    private static final String TAG = "CoursewarePlayFragmet";
    private Unbinder unbinder;
    private CoursewarePlayContract.Presenter mPresenter;
    private CoursewearePlayBlockAdapter mAdapter;
    private HeaderAndFooterWrapperAdapter mWrappeAdapter;
    private LoadMoreView mFoot;
    /**
     * Read from the arguments in onCreate, before onCreateView uses it.
     */
    private String classId;

    /**
     * The keys written here must match the reads in onCreate and onCreateView. Create the fragment
     * this way, because onCreate calls getArguments() without a null check.
     */
    public static CoursewarePlayFragmet newInstance(String classId, int authSourceType, long expireTimestamp, String className) {
        CoursewarePlayFragmet coursewarePlayFragmet = new CoursewarePlayFragmet();
        Bundle bundle = new Bundle();
        bundle.putString("class_id", classId);
        bundle.putInt("class_authsourcetype",authSourceType);
        bundle.putString("class_name",className);
        bundle.putLong("class_expireTimestamp",expireTimestamp);
        coursewarePlayFragmet.setArguments(bundle);
        return coursewarePlayFragmet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getArguments().getString("class_id");
        Logger.t(TAG).i("class id：" + classId);
        // Subscribed in onCreate rather than with the view, so dialog events are handled from
        // creation onward.
        initRx();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courseware_play, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A new presenter is built each time the view is created, while mPresenter is assigned
        // only through setPresenter. It must be in place before onLazyInitView loads data.
        new CoursewarePlayPresenter(this, classId);
        mAdapter = new CoursewearePlayBlockAdapter(view.getContext(), classId, getArguments().getInt("class_authsourcetype"),getArguments().getLong("class_expireTimestamp"),getArguments().getString("class_name"));
        mWrappeAdapter = new HeaderAndFooterWrapperAdapter(mAdapter);
        mFoot = new LoadMoreView(getContext());
        mWrappeAdapter.setFooterView(mFoot);
        recycle_view_courseware_play.setLinearLayoutManager(false);
        recycle_view_courseware_play.setAdapter(mWrappeAdapter);
        // Registers loadMore as the recycler's paging callback, so the footer state decides
        // whether another page is requested.
        recycle_view_courseware_play.setLoadMoreListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.primary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoadData();
                // The null check covers a refresh callback that arrives after unbind has cleared
                // the field.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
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
    public void onDestroyView() {
        super.onDestroyView();
        closeLoading();
        unbinder.unbind();
        // The NewPlayerEvent subscription is removed by event class, which ends the dialog
        // handling set up in onCreate.
        RxBus.getDefault().unSubscribe(NewPlayerEvent.class);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.button_courseware_play_off_line)
    public void toDownloadManager() {
        Intent intent = new Intent(getActivity(), DownloadManagerActivity.class);
        // Passes the same class id on to the download manager under the key class_id.
        intent.putExtra("class_id",classId);
        startActivity(intent);
    }

    @Override
    public void initView(List<CoursewareModule> list) {
        // Unlike onLoadAll, this leaves the footer in its load-more state so a later paging
        // callback can fetch another page. The caller's list is emptied after the hand-off.
        if (multi_status_layout != null) {
            multi_status_layout.showContent();
            mAdapter.setData(list);
            if (mFoot != null) {
                mFoot.setLoadMore();
            }
            list.clear();
        }
    }

    @Override
    public void addData(List<CoursewareModule> subList) {
        if (mAdapter != null) {
            mAdapter.addAll(subList);
        }
        subList.clear();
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
        // Marks paging as finished. The empty state appears only when earlier pages added no rows.
        if (mFoot != null) {
            mFoot.setLoadEnd();
        }
        if (multi_status_layout != null && mAdapter != null) {
            if (mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty()) {
                multi_status_layout.showEmpty();
            }
        }
    }

    @Override
    public void setPresenter(CoursewarePlayContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadMore() {
        // Only footer state 0 sends a page request; in any other footer state the callback is
        // ignored.
        if (mFoot.getLoadType() == 0) {
            mPresenter.onLoadMore();
        }
    }

    @Override
    public void networkError(NetworkErrorEvent event, MultiStatusLayout multi_status_layout) {
        super.networkError(event, multi_status_layout);
        // Also stops the status layout's loading state and resets the footer, so a later refresh
        // starts from a known state.
        closeLoading();
        if (mFoot != null) {
            mFoot.setLoadEmpty();
        }
    }

    /**
     * Shared by the first load, pull-to-refresh and retry. It clears the rows and resets the
     * footer before the presenter starts again.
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

    private void initRx() {
        Subscription mSubScription = RxBus.getDefault().toObserverable(NewPlayerEvent.class)
                .subscribe(new Action1<NewPlayerEvent>() {
                    @Override
                    public void call(NewPlayerEvent newPlayerEvent) {

                        // A true loading flag shows the loading dialog, and false dismisses it.
                        if (newPlayerEvent.loading) {
                            DialogUtils.showLoadingDialog(getContext());
                        } else {
                            DialogUtils.disMissLoadingDialog();
                        }
                    }
                });
        RxBus.getDefault().addSubscription(this, mSubScription);
    }
}
