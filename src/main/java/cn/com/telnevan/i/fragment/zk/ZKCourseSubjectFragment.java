/*
 * Lists courses found by searching with the current subject name, and pages in more results as the
 * list scrolls. loadData restarts the search through refreshKeyword and replaces the adapter data,
 * while the load-more listener calls requestNextKeyword and appends the results; both go through
 * one CourseSearchModel instance. A SubjectChangeEvent on RxBus, a pull-to-refresh or a retry tap
 * each reload from the start. An empty next page detaches the load-more listener until the next
 * full reload reattaches it.
 */
package cn.com.telnevan.i.fragment.zk;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.adapter.zk.ZKCourseSubjectAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.CourseKeywordSearchResult;
import cn.com.telnevan.i.event.SubjectChangeEvent;
import cn.com.telnevan.i.listener.LoadMoreDataListener;
import cn.com.telnevan.i.model.CourseSearchModel;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.CatcheUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MultiStatusLayout;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

public class ZKCourseSubjectFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    public VerticalSwipeRefreshLayout refresh_layout;
    @BindView(R.id.multi_status_layout)
    public MultiStatusLayout multi_status_layout;
    @BindView(R.id.recycle_view)
    public LoadMoreRecyclerView recycle_view;

    //UI
    private Unbinder unbinder;
    private ZKCourseSubjectAdapter mAdapter;

    public ZKCourseSubjectFragment() {
        // Required empty public constructor
    }

    public static ZKCourseSubjectFragment newInstance() {
        Bundle args = new Bundle();
        ZKCourseSubjectFragment fragment = new ZKCourseSubjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One instance for the fragment's lifetime, shared by the refresh path and the next-page path.
     */
    private CourseSearchModel model = new CourseSearchModel();
    /**
     * Attached in initView and again in every loadData, and removed when a next page comes back
     * with no products.
     */
    private LoadMoreDataListener loadMoreDataListener = new LoadMoreDataListener() {
        @Override
        public void loadMore() {
            // skip while the status layout is in state 1
            if (multi_status_layout.getViewStatus() == 1)
                return;
            showLoading();
            model.requestNextKeyword(new JsonCallback<CourseKeywordSearchResult>() {
                @Override
                public void onSuccess(CourseKeywordSearchResult searchResult, Call call, Response response) {
                    closeLoading();
                    // A null or unsuccessful result changes nothing: the listener stays attached
                    // and the list keeps its items.
                    if (searchResult != null && searchResult.success) {
                        // No products means the end of the list, so detaching the listener stops
                        // further page requests until loadData attaches it again.
                        if (searchResult.products == null || searchResult.products.size() == 0){
                            recycle_view.setLoadMoreListener(null);
                        } else if (searchResult.products != null){
                            // Appends rather than replaces, so earlier pages stay in the list.
                            mAdapter.addAll(searchResult.products);
                        }
                    }
                }

                @Override
                public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(call, response, e);
                    // On error only the spinner stops; the listener stays attached, so a later
                    // scroll can request again.
                    closeLoading();
                }
            });
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as ZKCourseClassFragment, so the same three ids are bound.
        View view = inflater.inflate(R.layout.zk_fragment_course_class, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        loadData();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the SubjectChangeEvent subscription, which would otherwise call loadData and touch
        // recycle_view after the fields are nulled.
        RxBus.getDefault().unSubscribe(this);
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void showLoading() {
        if (refresh_layout != null) refresh_layout.setRefreshing(true);
    }
    @Override
    public void closeLoading() {
        if (refresh_layout != null) refresh_layout.setRefreshing(false);
    }

    private void initView() {
        multi_status_layout.setEmptyImage(R.mipmap.ic_no_events);
        multi_status_layout.setOnRetryClickListener(v -> loadData());
        refresh_layout.setOnRefreshListener(() -> loadData());
        mAdapter = new ZKCourseSubjectAdapter(getContext());
        recycle_view.setLinearLayoutManager(true);
        recycle_view.setAdapter(mAdapter);
        recycle_view.setLoadMoreListener(loadMoreDataListener);
        mAdapter.setOnItemClickListener((position, view, vh) -> {
            Intent intent = new Intent(getActivity(), CoursePresentationActivity.class);
            // The item is used without a cast here, and the id is sent as a String extra.
            intent.putExtra("EXTRA_CLASS_ID",""+mAdapter.getItemData(position).product.getId());
            startActivity(intent);
        });
        // A subject change restarts the search with the new name read from CatcheUtils.
        Subscription rxSubscription = RxBus.getDefault().toObserverable(SubjectChangeEvent.class)
                .subscribe(new Action1<SubjectChangeEvent>() {
                    @Override
                    public void call(SubjectChangeEvent event) {
                        loadData();
                    }
                });
        RxBus.getDefault().addSubscription(this, rxSubscription);
    }

    private void loadData() {
        // Reattaches the listener that an earlier empty page may have removed, so paging works
        // again after a refresh.
        recycle_view.setLoadMoreListener(loadMoreDataListener);
        showLoading();

        model.refreshKeyword(CatcheUtils.getCurrentSubjectName(), new JsonCallback<CourseKeywordSearchResult>() {
            @Override
            public void onSuccess(CourseKeywordSearchResult searchResult, Call call, Response response) {
                closeLoading();
                // The early return covers a response that arrives after onDestroyView has cleared
                // the bindings.
                if (multi_status_layout == null) return;
                // There are three outcomes. If products are present, content is shown and the data
                // is replaced. A successful result with no products shows the empty view, and a
                // null or unsuccessful result shows the error view; for example, success with zero
                // products counts as empty, not as an error.
                if (searchResult != null && searchResult.success) {
                    if (searchResult.products != null && searchResult.products.size() != 0){
                        multi_status_layout.showContent();
                        mAdapter.setData(searchResult.products);
                        if (searchResult.products.size() < 8){
                            closeLoading();
                        }
                    }else{
                        multi_status_layout.showEmpty();
                    }
                }else{
                    multi_status_layout.showError();
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                closeLoading();
                // Transport failures show the error view, whose retry button calls loadData.
                if (multi_status_layout != null) multi_status_layout.showError();
            }
        });
    }
}
