/*
 * Lists the user's live courses from one endpoint and, through the LivesAdapterCallback methods,
 * opens a live page or starts recorded playback for a chosen row. onCreateView builds the view and
 * registers the RxBus subscriptions, and the first load runs in onViewCreated; pull-to-refresh,
 * the retry button, login events and switching the main tab to the study center reload it.
 * loadData clears the adapter, shows the loading view and hands the response to onLoadData, which
 * picks the empty, content or error state. onDestroyView releases the adapter, OkGo requests
 * tagged with this fragment and every subscription keyed to it.
 */
package cn.com.telnevan.i.fragment.my_study;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.PolyvWebViewActivity;
import cn.com.telnevan.i.adapter.my_study.LivesAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.my_study.LiveInfo;
import cn.com.telnevan.i.bean.my_study.LiveInfoList;
import cn.com.telnevan.i.event.LoginEvent;
import cn.com.telnevan.i.event.MainPageTabChangeEvent;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.FileUtils;
import cn.com.telnevan.i.utils.FlavorUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.edu.hxdd_player.utils.StartPlayerUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveListFragment extends BaseFragment implements LivesAdapter.LivesAdapterCallback {

    /**
     * Key passed to setRxSubscription and carried by every NetworkErrorEvent posted from loadData.
     */
    public static final String RXBUS_EVENT_TYPE = "LiveListFragment";
    private SwipeRefreshLayout refresh_my_class;
    private LoadMoreRecyclerView recyclerView;
    private LivesAdapter mAdapter;
    private MultiStatusLayout multi_status_layout;
    private String errorMessage = "播放失败";

    public static LiveListFragment newInstance() {
        return new LiveListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_list, container, false);
        bindView(view);
        mAdapter = new LivesAdapter(getActivity(), this);
        recyclerView.setLinearLayoutManager(true);
        recyclerView.setAdapter(mAdapter);
        multi_status_layout.setEmptyContent("您还没有直播课程~");
        multi_status_layout.setEmptyRetryContent("去选课");
        // Status 2 posts a tab change to index 2 instead of reloading; any other status reloads.
        multi_status_layout.setOnRetryClickListener(view1 -> {
            if (multi_status_layout.getViewStatus() == 2) {
                RxBus.getDefault().post(new MainPageTabChangeEvent(2));//选课
            } else {
                loadData();
            }
        });
        // The spinner stops at once; the status layout's loading view shows progress instead.
        refresh_my_class.setOnRefreshListener(() -> {
            loadData();
            refresh_my_class.setRefreshing(false);
        });
        setRxSubscription(RXBUS_EVENT_TYPE, multi_status_layout);

        // Both subscriptions are added under this fragment, so onDestroyView drops them together.
        Subscription LoginSubscription = RxBus.getDefault().toObserverable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent event) {
                        loadData();
                    }
                });

        Subscription TabChangeSubscription = RxBus.getDefault().toObserverable(MainPageTabChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.pageIndex == FlavorUtils.getMainStudyCenterPos()) {//学习中心
                        //刷新有关状态的布局
                        loadData();
                    }
                });
        RxBus.getDefault().addSubscription(this, LoginSubscription);
        RxBus.getDefault().addSubscription(this, TabChangeSubscription);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs after onCreateView has returned, so the status layout and adapter
        // that loadData touches are already set.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter.onDestroy();
        multi_status_layout.stopLoading();
        OkGo.getInstance().cancelTag(this);
        RxBus.getDefault().unSubscribe(this);
    }

    @Override
    public void onLive(LiveInfo liveInfo) {
        // A null row only shows a toast; nothing is started.
        if (liveInfo != null) {
            startLive(liveInfo.watchUrl, liveInfo.name);
        } else {
            ToastUtils.showToast("请选择直播");
        }
    }

    @Override
    public void onPlayback(LiveInfo liveInfo) {
        // Returns when detached, since the player below needs a context and its resources.
        if (getActivity() == null) {
            return;
        }
        // Plays the recording described by cws_param with the app's primary colour, allowing
        // downloads into the folder given by FileUtils.getVideoPath.
        new StartPlayerUtils(getContext(), liveInfo.cws_param)
                .colorPrimary(getContext().getResources().getColor(R.color.primary))
                .videoPath(FileUtils.getVideoPath())
                .downLoad(true)
                .play();
    }

    public void loadData() {
        clearData();
        multi_status_layout.showLoading();
        String url;
        url = "https://api.study-portal.example/App_Study/App_Study/GetLiveList";
        // There is no cache callback here, so only network results reach onLoadData.
        OkGo.get(url)
                .execute(new JsonCallback<LiveInfoList>() {
                    @Override
                    public void onSuccess(LiveInfoList classListBean, Call call, Response response) {
                        onLoadData(classListBean);
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        RxBus.getDefault().post(new NetworkErrorEvent(response, e, RXBUS_EVENT_TYPE));
                    }
                });
    }


    /**
     * After stopping the loading view, a successful empty list shows the empty view only when the
     * adapter holds nothing, and a non-empty list shows content, with the server's currentTime
     * handed to the adapter before the rows.
     */
    private void onLoadData(LiveInfoList classListBean) {
        if (multi_status_layout != null) {
            multi_status_layout.stopLoading();
        }
        if (classListBean != null && classListBean.Success) {
            if (classListBean.Data.isEmpty()) {
                if (multi_status_layout != null && (mAdapter == null || mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty()))
                    multi_status_layout.showEmpty();
            } else {
                if (multi_status_layout == null)
                    return;
                multi_status_layout.showContent();
                mAdapter.setCurrentTime(classListBean.currentTime);
                mAdapter.setData(classListBean.Data);
            }
        } else {
            // Any other response is shown as an error; a null response shows the error state
            // without a message.
            if (classListBean != null) {
                ToastUtils.showToast(classListBean.Msg);
            }
            multi_status_layout.showError();
        }
    }

    /**
     * Empties the adapter before each load; the null check covers a call made before onCreateView.
     */
    private void clearData() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    /**
     * Opens PolyvWebViewActivity with the stream address and name as "url" and "title" extras;
     * does nothing when detached.
     */
    private void startLive(String url, String title) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), PolyvWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void bindView(View view) {
        refresh_my_class = (SwipeRefreshLayout) view.findViewById(R.id.refresh_my_class);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycle_view);
        multi_status_layout = (MultiStatusLayout) view.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
    }

}
