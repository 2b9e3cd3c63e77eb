/*
 * Shows the user's current classes as a paged list that loads more rows as the user scrolls, and
 * opens a class when its row is tapped. loadData fetches page one, from cache and then from the
 * network, and hands each result to onLoadData, which picks the empty or content state and the
 * footer state. loadMore fetches later pages while the footer reports load type 0. A tap either
 * opens a status-information web page first or opens the class screen directly. Bus events for
 * login, tab changes and returning from that page trigger a reload or the deferred class entry.
 */
package cn.com.telnevan.i.fragment.my_study;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.MyClassActivity;
import cn.com.telnevan.i.activity.SubClassListActivity;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.adapter.my_study.ClassAdapter;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.my_study.ClassData;
import cn.com.telnevan.i.bean.my_study.ClassList;
import cn.com.telnevan.i.event.IntoClassEvent;
import cn.com.telnevan.i.event.LoginEvent;
import cn.com.telnevan.i.event.MainPageTabChangeEvent;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.Urls;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadMoreView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 开班课程
 *
 */

public class ClassListFragment extends BaseFragment implements LoadMoreDataListener{

    /**
     * Tag for this fragment's bus traffic; loadData's onError posts it in NetworkErrorEvent, and
     * setRxSubscription registers the status layout under it.
     */
    public static final String RXBUS_EVENT_TYPE = "ClassListFragment";
    @BindView(R.id.recycle_view)    public LoadMoreRecyclerView recyclerView;
    @BindView(R.id.multi_status_layout) public MultiStatusLayout multi_status_layout;

    /**
     * Base of the paged list address; page and pageCount are appended as two path segments, so
     * page 2 with pageCount 10 ends in "json/2/10".
     */
    private String url = "http://www.campus.example/lms/home/my/app/clazz/clazzes/json";

    private ClassAdapter mAdapter;
    private HeaderAndFooterWrapperAdapter mWrapperAdapter;
    private LoadMoreView mFoot;
    /**
     * page is the last page requested: loadData resets it to 1 and loadMore increments it before
     * each request.
     */
    private int page = 1,pageCount = 10;
    /**
     * Set once a tap opens the information web page; after that, onResume reloads the first page.
     */
    private boolean isGoWeb = false;
    private Unbinder unbinder;

    /**
     * Kept as a field so the IntoClassEvent handler can open the class that was tapped before the
     * web page was shown.
     */
    private ClassData classData_Clicked = null;

    public static ClassListFragment newInstance() {
        return new ClassListFragment();
    }

    /**
     * The study centre's video ("1") and practice ("5") tabs; the LMS list takes no course type,
     * so they show the same classes.
     */
    public static ClassListFragment newInstance(String ClassType) {
        return newInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        mAdapter = new ClassAdapter(getActivity());
        // The footer lives in a wrapper adapter, so item positions in mAdapter do not include it.
        mWrapperAdapter = new HeaderAndFooterWrapperAdapter(mAdapter);
        mFoot = new LoadMoreView(getContext());
        mWrapperAdapter.setFooterView(mFoot);
        recyclerView.setLinearLayoutManager(true);
        recyclerView.setLoadMoreListener(this);
        recyclerView.setAdapter(mWrapperAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                classData_Clicked = (ClassData) mAdapter.getItemData(position);
                if (classData_Clicked != null){
                    // Classes needing user information go to the web page first; class entry then
                    // happens later, when an IntoClassEvent arrives.
                    if (classData_Clicked.requiresUserInfo) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url" , String.format(Urls.URL_STATUS_INFORMATION,classData_Clicked.clazzId));
                        // The "jump" extra is the inverse of enterEditRequired.
                        intent.putExtra("jump",!classData_Clicked.enterEditRequired);
                        startActivity(intent);
                        isGoWeb = true;
                    } else {
                        intoClass(classData_Clicked);
                    }
                }
            }
        });
        multi_status_layout.setEmptyContent("您还没有在学的课程哦~");
        multi_status_layout.setEmptyRetryContent("去首页看看");
        multi_status_layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空状态时跳转到首页, 否则重新加载
                if(multi_status_layout.getViewStatus()==2){
                    RxBus.getDefault().post(new MainPageTabChangeEvent(0));
                }else{
                    loadData();
                }
            }
        });
        // Lets network errors from loadData, posted under this tag, be shown on this status
        // layout.
        setRxSubscription(RXBUS_EVENT_TYPE , multi_status_layout);
        loadData();

        Subscription subscription1 = RxBus.getDefault().toObserverable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent loginEvent) {
                        loadData();
                    }
                });
        Subscription subscription2 = RxBus.getDefault().toObserverable(MainPageTabChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MainPageTabChangeEvent>() {
                    @Override
                    public void call(MainPageTabChangeEvent mainPageTabChangeEvent) {
                        // Reloads only when the tab change carries page index 2; other tab indexes
                        // are ignored.
                        if (mainPageTabChangeEvent.pageIndex == 2) {
                            loadData();
                        }
                    }
                });

        Subscription subscription3 = RxBus.getDefault().toObserverable(IntoClassEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IntoClassEvent>() {
                    @Override
                    public void call(IntoClassEvent intoClassEvent) {
                        intoClass(classData_Clicked);
                    }
                });

        // All three subscriptions are keyed by this fragment, so the single unSubscribe(this) in
        // onDestroyView releases them together.
        RxBus.getDefault().addSubscription(this, subscription1);
        RxBus.getDefault().addSubscription(this, subscription2);
        RxBus.getDefault().addSubscription(this, subscription3);

        return view;
    }

    /**
     * A null class is ignored, which covers an IntoClassEvent arriving before any row was tapped.
     */
    private void intoClass(ClassData classData) {
        if (classData != null) {
            Bundle bundle = new Bundle();
            Intent intent;
            // clazzType 2 opens SubClassListActivity; every other type opens MyClassActivity with
            // the same extras.
            if (2 == classData.clazzType) {
                intent = new Intent(getActivity(), SubClassListActivity.class);
            } else {
                intent = new Intent(getActivity(), MyClassActivity.class);
            }
            bundle.putString("class_name",classData.clazzName);
            bundle.putString("class_id",classData.clazzId+"");
            bundle.putLong("class_expireTimestamp",classData.expireTimestamp);
            bundle.putInt("class_authsourcetype",classData.authSourceType);
            // plugins travels as a JSON string because the Bundle carries only the serialized
            // form.
            bundle.putString("class_plugins", JSON.toJSONString(classData.plugins));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isGoWeb){
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown runs in this order: release the adapter, stop the loading view, cancel OkGo
        // requests tagged with this fragment, null the bound views, then drop the bus
        // subscriptions.
        mAdapter.onDestroy();
        multi_status_layout.stopLoading();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        RxBus.getDefault().unSubscribe(this);
    }


    public void loadData() {
        // Clearing first means a reload never appends to stale rows, and the footer starts from
        // its empty state.
        clearData();
        multi_status_layout.showLoading();
        page = 1;
        String temp_url = url+ File.separator+page+ File.separator+pageCount;
        GetRequest request = OkGo.get(temp_url);
        request.execute(new JsonCallback<ClassList>() {
            @Override
            public void onSuccess(ClassList classList, Call call, Response response) {
                // Network results pass isCache false, so the footer may stay in load-more state.
                onLoadData(classList,false);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                RxBus.getDefault().post(new NetworkErrorEvent(response,e, RXBUS_EVENT_TYPE));
            }

            @Override
            public void onCacheSuccess(ClassList classList, Call call) {
                super.onCacheSuccess(classList, call);
                // Cached results arrive before the network result and pass isCache true, which
                // pins the footer at its end state so scrolling cannot page through cache.
                onLoadData(classList,true);
            }
        });
    }

    private void onLoadData(ClassList classList,boolean isCache) {
        // The null checks matter because ButterKnife's unbind nulls the bound views, and a
        // callback can arrive after onDestroyView.
        if(multi_status_layout!=null) multi_status_layout.stopLoading();
        if (classList != null && classList.success){
            if (classList.clazzes.isEmpty()) {
                /**如果有缓存数据有数据，但是网络无数据，则认为已经加载完成, 否则显示空布局*/
                mFoot.setLoadEnd();
                // If an earlier cache result already filled the list, an empty network page only
                // ends paging; the empty layout appears only when no rows are shown.
                if(multi_status_layout!=null && (mAdapter==null || mAdapter.getDatas()==null ||mAdapter.getDatas().isEmpty())){
                    multi_status_layout.showEmpty();
                }
            }else{
                if(multi_status_layout!=null){
                    multi_status_layout.showContent();
                    // setData replaces the rows, so the network page 1 overwrites whatever the
                    // cache showed.
                    mAdapter.setData(classList.clazzes);
                    if (isCache) {
                        mFoot.setLoadEnd();
                    }else{
                        if(mFoot.getLoadType()==1){
                            mFoot.setLoadMore();
                            loadMore();
                        }
                        if (classList.clazzes == null || classList.clazzes.size() <= 0) {
                            mFoot.setLoadEnd();
                        } else {
                            mFoot.setLoadMore();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void networkError(NetworkErrorEvent event, MultiStatusLayout multi_status_layout) {
        super.networkError(event,multi_status_layout);
    }

    @Override
    public void loadMore() {
        // Pages only while the footer reports load type 0; any other footer state makes this call
        // do nothing.
        if (mFoot.getLoadType() == 0) {
            // Pre-increment: right after loadData, page is 1, so the first call requests page 2.
            String temp_url = url+ File.separator+(++page)+ File.separator+pageCount;
            OkGo.get(temp_url).execute(new JsonCallback<ClassList>() {
                @Override
                public void onSuccess(ClassList classList, Call call, Response response) {
                    if (classList != null && classList.success  && classList.clazzes.size()>0) {
                        mAdapter.addAll(classList.clazzes);
                    } else{
                        // An unsuccessful or empty page ends paging by switching the footer to its
                        // end state.
                        mFoot.setLoadEnd();
                    }
                }
            });
        }
    }

    private void clearData(){
        // Guarded because mAdapter and mFoot are created only in onCreateView.
        if(mAdapter!=null) mAdapter.clear();
        if(mFoot!=null) mFoot.setLoadEmpty();
    }
}
