/*
 * Shows course products fetched from one fixed endpoint in a pull-to-refresh list, with empty
 * states handled by a MultiStatusLayout. onCreateView binds the views and wires the listeners, and
 * onViewCreated triggers the first load. Pull-to-refresh and the retry button both repeat that
 * same load. Tapping a row opens CoursePresentationActivity with the product id as a string extra.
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
import cn.com.telnevan.i.adapter.zk.ZKCourseAdapter;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.products.TypeProductsList;
import cn.com.telnevan.i.bean.products.Type_Products;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MultiStatusLayout;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ZKCourseClassFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    public VerticalSwipeRefreshLayout refresh_layout;
    @BindView(R.id.multi_status_layout)
    public MultiStatusLayout multi_status_layout;
    @BindView(R.id.recycle_view)
    public LoadMoreRecyclerView recycle_view;

    //UI
    private Unbinder unbinder;
    /**
     * Created in initView; it holds the Type_Products items from the last successful load.
     */
    private ZKCourseAdapter mAdapter;

    public ZKCourseClassFragment() {
        // Required empty public constructor
    }

    public static ZKCourseClassFragment newInstance() {
        Bundle args = new Bundle();
        ZKCourseClassFragment fragment = new ZKCourseClassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_course_class, container, false);
        // Binding must happen before initView, which dereferences the bound views straight away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The first load runs once the view exists, so its callbacks can reach the bound layouts.
        loadData();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the loading toggles and network callbacks
        // check them for null.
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
        mAdapter = new ZKCourseAdapter(getContext());
        recycle_view.setLinearLayoutManager(true);
        recycle_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((position, view, vh) -> {
            Intent intent = new Intent(getActivity(), CoursePresentationActivity.class);
            // The id is turned into a String by concatenating it with an empty string, so the
            // receiving activity must read it as a String extra.
            intent.putExtra("EXTRA_CLASS_ID",""+((Type_Products)mAdapter.getItemData(position)).product.getId());
            startActivity(intent);
        });
    }

    private void loadData() {
        showLoading();
        // Each load replaces the whole adapter list; this screen has no paging.
        OkGo.get("http://www.study-platform.example/sale/app/module/products/ztk_app").execute(new JsonCallback<TypeProductsList>() {
            @Override
            public void onSuccess(TypeProductsList tList, Call call, Response response) {
                closeLoading();
                if (multi_status_layout != null) {
                    // A null result or an empty products list both show the empty state, and in
                    // that case the adapter keeps whatever data it held before.
                    if (tList != null && !tList.products.isEmpty()) {
                        multi_status_layout.showContent();
                        mAdapter.setData(tList.products);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        multi_status_layout.showEmpty();
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                closeLoading();
                // Failures also fall back to the empty state, after the spinner stops.
                if (multi_status_layout != null) multi_status_layout.showEmpty();
            }
        });
    }
}
