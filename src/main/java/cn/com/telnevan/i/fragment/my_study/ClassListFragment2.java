/*
 * Shows the learner's class cards in a pull-to-refresh list, loading them from one of two
 * endpoints chosen by ClassType and opening the matching class screen for a card. loadData is
 * where every reload goes: it empties the adapter, shows the loading view, and its callbacks pass
 * cached or network results to onLoadData. onLoadData switches the status layout between empty and
 * content and moves the load-more footer. Reloads come from view creation, pull-to-refresh, the
 * retry button, login events and switching the main tab to the study center. RxBus subscriptions
 * are keyed by this fragment and dropped in onDestroyView, along with OkGo requests tagged with
 * it.
 */
package cn.com.telnevan.i.fragment.my_study;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.MyClassActivity;
import cn.com.telnevan.i.activity.SubClassListActivity;
import cn.com.telnevan.i.adapter.my_study.ClassAdapter2;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.my_study.ClassData;
import cn.com.telnevan.i.bean.my_study.ClassListBean;
import cn.com.telnevan.i.event.IntoClassEvent;
import cn.com.telnevan.i.event.LoginEvent;
import cn.com.telnevan.i.event.MainPageTabChangeEvent;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.FlavorUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadMoreView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.tbruyelle.rxpermissions.RxPermissions;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ClassListFragment2 extends BaseFragment implements LoadMoreDataListener {

    /**
     * Passed to setRxSubscription together with the status layout, and carried by every
     * NetworkErrorEvent that loadData posts, so the two share one key.
     */
    public static final String RXBUS_EVENT_TYPE = "ClassListFragment";
    private SwipeRefreshLayout refresh_my_class;
    private LoadMoreRecyclerView recyclerView;
    private ClassAdapter2 mAdapter;
    private HeaderAndFooterWrapperAdapter mWrapperAdapter;
    private LoadMoreView mFoot;
    private MultiStatusLayout multi_status_layout;
    /**
     * Only read in onResume; while it is true, each return to the foreground reloads the list.
     */
    private boolean isGoWeb = false;
    /**
     * Set by newInstance and re-read from arguments in onCreateView; an empty value picks the
     * major list, as does anything other than "0".
     */
    private String ClassType = "";


    /**
     * ClassType picks the endpoint in loadData: "0" loads the full list, any other value the major
     * list. It is also kept in arguments, so a fragment recreated by the system keeps it.
     */
    public static ClassListFragment2 newInstance(String ClassType) {
        ClassListFragment2 fragment = new ClassListFragment2();
        fragment.ClassType = ClassType;
        Bundle args = new Bundle();
        args.putString("ClassType", ClassType);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_list, container, false);
        // Arguments override the field, so a fragment recreated without newInstance still gets its
        // type; a missing key gives an empty string.
        if (getArguments() != null)
            ClassType = getArguments().getString("ClassType", "");
        bindView(view);
        mAdapter = new ClassAdapter2(getActivity());
        // The class adapter is wrapped so the LoadMoreView can sit as a footer after the last
        // card.
        mWrapperAdapter = new HeaderAndFooterWrapperAdapter(mAdapter);
        mFoot = new LoadMoreView(getContext());
        mWrapperAdapter.setFooterView(mFoot);
        recyclerView.setLinearLayoutManager(false);
        recyclerView.setLoadMoreListener(this);
        recyclerView.setAdapter(mWrapperAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Swipe refresh is allowed only while the first visible child starts at or below
                // the list's top edge: scrolled 30 px into it, its top is -30 and the gesture is
                // disabled, so a downward drag scrolls the list instead. An empty list keeps top 0
                // and stays refreshable.
                int firstVisiableItemTop = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0)
                    firstVisiableItemTop = recyclerView.getChildAt(0).getTop();
                if (firstVisiableItemTop >= 0) {
                    refresh_my_class.setEnabled(true);
                } else {
                    refresh_my_class.setEnabled(false);
                }
            }
        });
        multi_status_layout.setEmptyContent("您还没有在学的课程哦~");
        multi_status_layout.setEmptyRetryContent("去选课");
        // Status 2 posts a tab change to index 2 instead of reloading; any other status retries
        // loadData.
        multi_status_layout.setOnRetryClickListener(view1 -> {
            if (multi_status_layout.getViewStatus() == 2) {
                RxBus.getDefault().post(new MainPageTabChangeEvent(2));//选课
            } else {
                loadData();
            }
        });
        // The spinner stops at once; progress is shown instead by the status layout's loading
        // view, which loadData opens.
        refresh_my_class.setOnRefreshListener(() -> {
            loadData();
            refresh_my_class.setRefreshing(false);
        });
        setRxSubscription(RXBUS_EVENT_TYPE, multi_status_layout);
        loadData();

        // Each subscription below is registered under this fragment at the end of the method, so
        // onDestroyView can drop all three with one call.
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
                .subscribe(new Action1<MainPageTabChangeEvent>() {
                    @Override
                    public void call(MainPageTabChangeEvent event) {
                        // Only a switch to the study-center position reloads; other tab changes
                        // are ignored.
                        if (event.pageIndex == FlavorUtils.getMainStudyCenterPos()) {//学习中心
                            //刷新有关状态的布局
                            loadData();
                        }
                    }
                });
        Subscription intoclassSubscription = RxBus.getDefault().toObserverable(IntoClassEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IntoClassEvent>() {
                    @Override
                    public void call(IntoClassEvent event) {
                        // Opens whatever card classData_Clicked holds; intoClass returns without
                        // action when it is null.
                        intoClass(classData_Clicked);
                    }
                });
        RxBus.getDefault().addSubscription(this, LoginSubscription);
        RxBus.getDefault().addSubscription(this, TabChangeSubscription);
        RxBus.getDefault().addSubscription(this, intoclassSubscription);
        return view;
    }

    /**
     * Card opened on an IntoClassEvent; null means there is nothing to open.
     */
    private ClassData classData_Clicked = null;

    private void intoClass(ClassData classdata) {
        if (classdata == null)
            return;
        // Only status "1" may be opened; any other status, null included, shows the server's
        // statusMsg instead.
        if (!"1".equals(classdata.status)) {
            ToastUtils.showToast(classdata.statusMsg);
            return;
        }
        Intent intent;

        Bundle data = new Bundle();
        // clazzType 2 goes to the sub-class list and every other type to the single-class screen;
        // both get the same bundle below.
        if (2 == classdata.clazzType) {//综合总班班级卡片--跳转班级列表页
            intent = new Intent(getActivity(), SubClassListActivity.class);
        } else {
            intent = new Intent(getActivity(), MyClassActivity.class);
        }
        data.putString("class_name", classdata.clazzName);
        // clazzId is turned into a String by concatenation, so the receiving screen reads it with
        // getString.
        data.putString("class_id", classdata.clazzId + "");
        data.putString("classGradeId", classdata.classGradeId);
        data.putString("CourseID", classdata.CourseID);
        data.putString("studentId", classdata.studentId);
        data.putLong("class_expireTimestamp", classdata.expireTimestamp);
        data.putInt("class_authsourcetype", classdata.authSourceType);
        // plugins travels as a fastjson string, so the receiving screen must parse it back.
        data.putString("class_plugins", JSON.toJSONString(classdata.plugins));
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * Requests storage write permission and shows a toast when it is refused; a grant needs no
     * further action here.
     */
    private void getPermissions() {
        RxPermissions rxPermission = RxPermissions.getInstance(getActivity());
        rxPermission
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (!aBoolean) {
                            ToastUtils.showToast("存储权限未开启，部分功能可能使用异常，打开权限后恢复");
                            return;
                        }
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isGoWeb)
            loadData();
    }

    @Override
    public void onDestroyView() {
        // Releases the adapter, stops the loading animation, cancels OkGo requests tagged with
        // this fragment, then drops every RxBus subscription keyed to it.
        super.onDestroyView();
        mAdapter.onDestroy();
        multi_status_layout.stopLoading();
        OkGo.getInstance().cancelTag(this);
        RxBus.getDefault().unSubscribe(this);
    }


    public void loadData() {
        // Clearing first means onLoadData's empty check sees an empty adapter, so an empty
        // response shows the empty state instead of keeping old cards.
        clearData();
        multi_status_layout.showLoading();
        String URL;//学习中心
        // ClassType "0" picks the full list; "2", empty or any other value picks the major list.
        if ("0".equals(ClassType))
            URL = "https://api.study-portal.example/App_Study/App_Study/GetStudyAllList";
        else
            URL = "https://api.study-portal.example/App_Study/App_Study/GetStudyMajorList";
        OkGo.get(URL)
                .execute(new JsonCallback<ClassListBean>() {
                    @Override
                    public void onSuccess(ClassListBean classListBean, Call call, Response response) {
                        // Network results pass false, which lets onLoadData put the footer in its
                        // load-more state.
                        onLoadData(classListBean, false);
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        // Errors are not shown here; they are posted with this fragment's key for
                        // the handler registered by setRxSubscription.
                        RxBus.getDefault().post(new NetworkErrorEvent(response, e, RXBUS_EVENT_TYPE));
                    }

                    @Override
                    public void onCacheSuccess(ClassListBean classListBean, Call call) {
                        super.onCacheSuccess(classListBean, call);
                        // Cached data is shown with isFromCache true, which sends the footer
                        // straight to its end state.
                        onLoadData(classListBean, true);
                    }
                });
    }


    /**
     * After stopping the loading view: a null or unsuccessful response changes only the footer; an
     * empty list shows the empty view only if the adapter holds no cards; a non-empty list
     * replaces the adapter's data and shows content. From cache it then returns; otherwise a
     * footer in load type 1 is set to load more and loadMore runs, and the footer is set to load
     * more again because the list has rows.
     */
    private void onLoadData(ClassListBean classListBean, boolean isFromCache) {
        if (multi_status_layout != null) {
            multi_status_layout.stopLoading();
        }
        if (classListBean != null && classListBean.Success) {
            if (classListBean.Data.isEmpty()) {
                mFoot.setLoadEnd();
                if (multi_status_layout != null && (mAdapter == null || mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty()))
                    multi_status_layout.showEmpty();
            } else {
                if (multi_status_layout == null)
                    return;
                multi_status_layout.showContent();
                mAdapter.setData(classListBean.Data);
                if (isFromCache) {
                    mFoot.setLoadEnd();
                    return;
                } else {
                    if (mFoot.getLoadType() == 1) {
                        mFoot.setLoadMore();
                        loadMore();
                    }
                    if (null != classListBean.Data && classListBean.Data.size() > 0)
                        mFoot.setLoadMore();
                    else
                        mFoot.setLoadEnd();
                }
            }
        }
        // Reached after every path except the two early returns, leaving the footer in its end
        // state.
        mFoot.setLoadEnd();
    }

    @Override
    public void networkError(NetworkErrorEvent errorEvent, MultiStatusLayout multi_status_layout) {
        super.networkError(errorEvent, multi_status_layout);
    }

    @Override
    public void loadMore() {
        mFoot.getLoadType();
    }

    /**
     * Null checks cover a call before onCreateView has built the adapter and footer; the footer is
     * reset to its empty state, not its end state.
     */
    private void clearData() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
        if (mFoot != null)
            mFoot.setLoadEmpty();
    }


    private void bindView(View view) {
        refresh_my_class = (SwipeRefreshLayout) view.findViewById(R.id.refresh_my_class);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycle_view);
        // The status layout id comes from the cn.com.telnevan.zk R class, not this package's R.
        multi_status_layout = (MultiStatusLayout) view.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
    }


}
