/*
 * Shows a paged list of question-bank courses under a banner carousel, with an area picker and
 * three filter tabs that narrow the list. Loading runs as a chain: getBanner fills the carousel,
 * then getZKParam fetches the filter options and defaults the area to the first one, then
 * getZKExam requests page pageIndex with the current filters, and showList replaces or appends
 * rows. pageIndex, the four filter strings and courseParamBean are shared by these callbacks, and
 * every filter pick, pull-to-refresh, bus event or exam switch resets pageIndex to 1 before
 * requesting. Views must be bound in onCreateView before onLazyInitView builds the adapter and
 * starts the chain.
 */
package cn.com.telnevan.i.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.activity.CourseSearchActivity;
import cn.com.telnevan.i.activity.SelectExamActivity;
import cn.com.telnevan.i.adapter.new_course.NewCourseListAdapter;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseLazyMainFragment;
import cn.com.telnevan.i.bean.BannerData;
import cn.com.telnevan.i.bean.new_course.BannerBean;
import cn.com.telnevan.i.bean.new_course.CourseParamBean;
import cn.com.telnevan.i.bean.new_course.NewCourseBean;
import cn.com.telnevan.i.bean.new_course.ZKBBean;
import cn.com.telnevan.i.holder.BannerImageHolderView;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;
import cn.com.telnevan.i.view.popup.NewMajorPopupView;
import cn.com.telnevan.i.view.popup.ProvincePopupView;
import cn.com.telnevan.i.view.ratiolayout.RatioFrameLayout;
import cn.com.telnevan.newpage.select.MMkvUtils;
import cn.com.telnevan.newpage.utils.BannerClickUtils;
import cn.com.telnevan.newpage.utils.ServiceUtils;

import cody.bus.ElegantBus;
import cody.bus.ObserverWrapper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the carousel's item-click listener and the adapter's load-more listener, so both
 * callbacks arrive on this fragment.
 */
public class TikuFragment extends BaseLazyMainFragment implements OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private NewCourseListAdapter newCourseListAdapter;
    private VerticalSwipeRefreshLayout refresh_layout;
    private TextView tv_new;
    public ConvenientBanner convenientBanner;//顶部广告栏控件
    /**
     * Copy of the last non-empty banner data; onItemClick indexes into it with the carousel
     * position.
     */
    private List<BannerData> list_banner;

    /**
     * The toolbar anchors the area popup, and tabs anchors the three filter popups.
     */
    private ConstraintLayout relative_layout_toolbar, tabs;

    private ProvincePopupView provincePopupView;
    /**
     * Each is built on the first tap of its tab and then reused.
     */
    private NewMajorPopupView newMajorPopupView1, newMajorPopupView2, newMajorPopupView3;

    /**
     * Null until the first successful parameter load; the tab popups return early until then.
     */
    private CourseParamBean courseParamBean;
    /**
     * Sent with every list request; areaId is reset to the first area after each parameter load,
     * while the other three keep the last picked value.
     */
    private String areaId, Level, CourseType, QuestionClassType;

    private View mIvSearch;
    /**
     * Read from preferences when the fragment object is created; onResume compares against it to
     * detect an exam switch made on another screen.
     */
    private String oldType = EduSharedPreferences.getSelectExamName();

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static TikuFragment newInstance() {
        TikuFragment fragment = new TikuFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tiku, container, false);
        // Must run here because initView, called later from onLazyInitView, uses the fields this
        // sets.
        bindView(rootView);
        return rootView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
        // Uses this fragment as the observer's owner, and each event on this channel triggers a
        // full reload through refreshData.
        ElegantBus.getDefault("EVENT_CLASS_TAB_CHANGE").observe(this, new ObserverWrapper<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                refreshData();
            }
        });
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data; registering load-more against recyclerView makes
        // scrolling to the end call onLoadMoreRequested.
        newCourseListAdapter = new NewCourseListAdapter(null);
        newCourseListAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(newCourseListAdapter);
        refresh_layout.setOnRefreshListener(new VerticalSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // position indexes the adapter's current data, and Type is passed as a string through
        // concatenation with an empty string.
        newCourseListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), CoursePresentationActivity.class);
            intent.putExtra("EXTRA_CLASS_GRADE_ID", newCourseListAdapter.getItem(position).ClassGradeId);
            intent.putExtra("EXTRA_ROOM_TYPE_ID", newCourseListAdapter.getItem(position).RoomTypeId);
            intent.putExtra("EXTRA_TYPE", newCourseListAdapter.getItem(position).Type + "");
            startActivity(intent);
        });
        // Starts the banner, then parameters, then list chain for the first load; refreshData
        // repeats this call and the dialog call for a manual refresh.
        getBanner();
        BannerClickUtils.getAlterDialog(getContext(), "7");
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the exam picked elsewhere differs from oldType, the chain reruns from page 1;
        // existing rows stay until the first page arrives and setNewData replaces them.
        if (!oldType.equals(EduSharedPreferences.getSelectExamName())) {
            pageIndex = 1;
            oldType = EduSharedPreferences.getSelectExamName();
            getBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void toSearchView(View view) {
        Intent intent = new Intent(getActivity(), CourseSearchActivity.class);
        startActivity(intent);
    }

    private void toSelectExam(View view) {
        Intent intent = new Intent(getActivity(), SelectExamActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the rows at once so stale results are not shown, then reruns the whole chain from the
     * banner.
     */
    private void refreshData() {
        pageIndex = 1;
        newCourseListAdapter.setNewData(null);
        getBanner();
        BannerClickUtils.getAlterDialog(getContext(), "7");
    }

    /**
     * One-based page number sent as "page"; raised by load-more and lowered again if that request
     * fails.
     */
    int pageIndex = 1;
    /**
     * Threshold showList uses to decide whether another page may exist.
     */
    int pageSize = 10;

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; getZKExam's error path undoes this so the same
        // page is asked for again.
        pageIndex += 1;
        getZKExam();
    }

    /**
     * Only forwards to getZKParam; both banner callbacks call it, so the list loads even when the
     * banner request fails.
     */
    private void getClassList() {
        getZKParam();
    }

    private void showZKParamPage() {
        // Runs after each parameter load and builds a new area popup each time, resetting the
        // label to the first area to match the areaId set in getZKParam. With no areas the label
        // is hidden, and areaId keeps whatever value it had before.
        if (courseParamBean.Areas != null && courseParamBean.Areas.size() > 0) {
            tv_new.setText(courseParamBean.Areas.get(0).Title);
            provincePopupView = (ProvincePopupView) new XPopup.Builder(getContext())//
                    .atView(relative_layout_toolbar)
                    .isClickThrough(true)
                    .isViewMode(true)
                    .isRequestFocus(false)//有输入框的弹窗，设置这个属性为true
                    .dismissOnTouchOutside(true)
                    .autoOpenSoftInput(false)
                    .asCustom(new ProvincePopupView(getContext(), courseParamBean.Areas));
            // Choosing an area records it, updates the label and reloads the list from page 1.
            provincePopupView.setOnSelectListener(bean -> {
                areaId = bean.Id;
                BaseApplication.getInstance().areaId = areaId;
                tv_new.setText(bean.Title);
                pageIndex = 1;
                getZKExam();
            });
            tv_new.setOnClickListener(view -> provincePopupView.show());
        } else {
            tv_new.setVisibility(View.GONE);
        }
    }

    /**
     * Tab labels that show the title picked in each filter popup.
     */
    private TextView tv1, tv2, tv3;

    /**
     * The popup is built on first open and then reused, so it keeps the Levels list from the first
     * open even after later parameter loads. It does nothing until courseParamBean has loaded.
     */
    private void showTabPopupView1() {
        if (courseParamBean == null) return;
        if (newMajorPopupView1 == null) {
            newMajorPopupView1 = (NewMajorPopupView) new XPopup.Builder(getContext())//
                    .atView(tabs)
                    .isClickThrough(true)
                    .isViewMode(true)
                    .isRequestFocus(false)//有输入框的弹窗，设置这个属性为true
                    .dismissOnTouchOutside(true)
                    .autoOpenSoftInput(false)
                    .asCustom(new NewMajorPopupView(getContext(), courseParamBean.Levels));
            newMajorPopupView1.setOnSelectListener(bean -> {
                Level = bean.Id;
                tv1.setText(bean.Title);
                pageIndex = 1;
                getZKExam();
            });
        }
        newMajorPopupView1.show();
    }

    /**
     * Same pattern as showTabPopupView1, but lists CourseTypes and sets CourseType.
     */
    private void showTabPopupView2() {
        if (courseParamBean == null) return;
        if (newMajorPopupView2 == null) {
            newMajorPopupView2 = (NewMajorPopupView) new XPopup.Builder(getContext())//
                    .atView(tabs)
                    .isClickThrough(true)
                    .isViewMode(true)
                    .isRequestFocus(false)//有输入框的弹窗，设置这个属性为true
                    .dismissOnTouchOutside(true)
                    .autoOpenSoftInput(false)
                    .asCustom(new NewMajorPopupView(getContext(), courseParamBean.CourseTypes));
            newMajorPopupView2.setOnSelectListener(bean -> {
                CourseType = bean.Id;
                tv2.setText(bean.Title);
                pageIndex = 1;
                getZKExam();
            });
        }
        newMajorPopupView2.show();
    }

    /**
     * Same pattern again, but lists Questions and sets QuestionClassType.
     */
    private void showTabPopupView3() {
        if (courseParamBean == null) return;
        if (newMajorPopupView3 == null) {
            newMajorPopupView3 = (NewMajorPopupView) new XPopup.Builder(getContext())//
                    .atView(tabs)
                    .isClickThrough(true)
                    .isViewMode(true)
                    .isRequestFocus(false)//有输入框的弹窗，设置这个属性为true
                    .dismissOnTouchOutside(true)
                    .autoOpenSoftInput(false)
                    .asCustom(new NewMajorPopupView(getContext(), courseParamBean.Questions));
            newMajorPopupView3.setOnSelectListener(bean -> {
                QuestionClassType = bean.Id;
                tv3.setText(bean.Title);
                pageIndex = 1;
                getZKExam();
            });
        }
        newMajorPopupView3.show();
    }

    private void getZKListBy() {
        if (AppUtils.isFastClick()) return;
        pageIndex = 1;
        if (newCourseListAdapter == null) return;
        newCourseListAdapter.setNewData(null);
        getZKExam();
    }

    private void getZKParam() {
        OkGo.<CourseParamBean>get("https://api.example/APP/QuestionBankCenter/GetCombinedParameter")
                .execute(new JsonCallback<CourseParamBean>() {
                    @Override
                    public void onSuccess(CourseParamBean bean, Call call, Response response) {
                        // When Success is false only a toast shows: courseParamBean is not
                        // replaced and no list request is made.
                        if (bean.Success) {
                            courseParamBean = bean.Data;
                            if (courseParamBean.Areas != null && courseParamBean.Areas.size() > 0) {
                                // Set before showZKParamPage and getZKExam so the first list page
                                // is already filtered by the default area.
                                areaId = courseParamBean.Areas.get(0).Id;
                                BaseApplication.getInstance().areaId = areaId;
                            }
                            showZKParamPage();

                            getZKExam();
                        } else {
                            ToastUtils.showToast(bean.Msg);
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        // An HTTP 401 response gets no toast; a null response, as on a network
                        // failure, still shows one.
                        if (response == null || response.code() != 401) {
                            ToastUtils.showToast("错误:" + e.getMessage());
                        }
                    }
                });
    }

    private void getZKExam() {
        // The spinner shows for every request, including load-more pages, and both callbacks hide
        // it.
        refresh_layout.setRefreshing(true);

        // The limit of 10 matches pageSize, which showList compares against to decide whether more
        // pages exist; planId and currentCosId are read from storage at request time, so they
        // follow the current selection.
        OkGo.<ZKBBean>get("https://api.example/APP/QuestionBankCenter/GetByPlanId")
                .params("Area", areaId)
                .params("Level", Level)
                .params("CourseType", CourseType)
                .params("page", pageIndex)
                .params("limit", 10)
                .params("QuestionClassType", QuestionClassType)
                .params("projectId", "1410159079392808960")
                .params("planId", MMkvUtils.getCurrentPlanID())
                .params("currentCosId", MMkvUtils.getCurrentCosID())
                .execute(new JsonCallback<ZKBBean>() {
                    @Override
                    public void onSuccess(ZKBBean bean, Call call, Response response) {
                        refresh_layout.setRefreshing(false);
                        // On Success false a toast shows and the rows are left as they are.
                        if (bean.Success) {
                            showList(bean.Data);
                        } else {
                            ToastUtils.showToast(bean.Msg);
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        refresh_layout.setRefreshing(false);
                        // Example: loading page 3 fails, pageIndex goes back to 2 and loadMoreFail
                        // is shown, so the next load-more raises it to 3 and retries that page. A
                        // failed first page is not rolled back.
                        if (pageIndex > 1) {
                            pageIndex--;
                            newCourseListAdapter.loadMoreFail();
                        }
                        super.onError(call, response, e);
                        if (response == null || response.code() != 401) {
                            ToastUtils.showToast("错误:" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Whether the banner succeeds or fails, the callback moves on to the parameter load; on
     * Success false the toast shows but Data is still passed to showBanner.
     */
    private void getBanner() {
        OkGo.<BannerBean>get("https://api.example/APP/HomePage/GetPic")
                .params("projectId", "1410159079392808960")
                .params("ShowPosition", "6")
                .execute(new JsonCallback<BannerBean>() {
                    @Override
                    public void onSuccess(BannerBean bean, Call call, Response response) {
                        if (!bean.Success) {
                            ToastUtils.showToast(bean.Msg);
                        }
                        showBanner(bean.Data);
                        getClassList();//获取班型
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // Calls the base error handling first, then the same 401 rule as the other
                        // requests, then hides the banner by passing null.
                        super.onError(call, response, e);
                        if (response == null || response.code() != 401) {
                            ToastUtils.showToast("错误:" + e.getMessage());
                        }
                        showBanner(null);
                        getClassList();//获取班型
                    }
                });
    }

    private void showList(List<NewCourseBean> list) {
        if (newCourseListAdapter == null) return;
        // Page 1 replaces everything, and an empty or null result shows the no-class empty view;
        // later pages append only when a list came back.
        if (pageIndex == 1) {
            newCourseListAdapter.setNewData(list);
            if (list == null || list.size() == 0) {
                newCourseListAdapter.setEmptyView(R.layout.empty_no_class);
            }
        } else if (list != null) {
            newCourseListAdapter.addData(list);
        }
        // Example: a page of 10 rows calls loadMoreComplete so scrolling can ask for the next
        // page; 7 rows or a null list calls loadMoreEnd and stops load-more.
        if (list != null && list.size() >= pageSize) {
            newCourseListAdapter.loadMoreComplete();
        } else {
            newCourseListAdapter.loadMoreEnd();
        }
    }

    //广告栏区域
    public RatioFrameLayout ratioFrameLayout;//顶部广告栏布局

    /**
     * Returns early if the adapter is not yet built. A null or empty list makes the banner area
     * INVISIBLE, which keeps its space in the layout; otherwise the data is copied into
     * list_banner and handed to the carousel.
     */
    private void showBanner(List<BannerData> list) {
        if (newCourseListAdapter == null) return;

        if (list == null || list.size() == 0) {
            if (ratioFrameLayout != null) {
                ratioFrameLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            newCourseListAdapter.notifyDataSetChanged();
            if (ratioFrameLayout != null) {
                ratioFrameLayout.setVisibility(View.VISIBLE);
            }
            list_banner = new ArrayList<>();
            list_banner.addAll(list);
            if (convenientBanner != null) {
                // Each page gets a new BannerImageHolderView, and this fragment receives the
                // clicks through onItemClick.
                convenientBanner.setPages(() -> new BannerImageHolderView(), list_banner)
                        .setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Carousel positions line up with list_banner because the same list was passed to
        // setPages.
        if (list_banner == null) return;
        BannerClickUtils.click(getContext(), list_banner.get(position));
    }

    /**
     * Wires all click handlers once per view; the tab handlers are safe to tap early because each
     * popup method returns until courseParamBean has loaded.
     */
    private void bindView(View rootView) {
        //初始化RecyclerView
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        refresh_layout = rootView.findViewById(R.id.refresh_layout);
        tv_new = rootView.findViewById(R.id.tv_new);
        relative_layout_toolbar = rootView.findViewById(R.id.relative_layout_toolbar);
        mIvSearch = rootView.findViewById(R.id.iv_search);
        mIvSearch.setOnClickListener(view -> toSearchView(view));
        tabs = rootView.findViewById(R.id.tabs);

        //初始化广告栏的控件
        convenientBanner = rootView.findViewById(R.id.zk_home_page_convenientBanner_center);
        // The banner layout id comes from a different package's R class than the other views.
        ratioFrameLayout = rootView.findViewById(cn.com.telnevan.zk.R.id.layout_ratio_frame_center);

        tv1 = rootView.findViewById(R.id.tv1);
        tv1.setOnClickListener(view -> showTabPopupView1());
        tv2 = rootView.findViewById(R.id.tv2);
        tv2.setOnClickListener(view -> showTabPopupView2());
        tv3 = rootView.findViewById(R.id.tv3);
        tv3.setOnClickListener(view -> showTabPopupView3());
        // Opens customer service through ServiceUtils.toWeChat.
        rootView.findViewById(R.id.iv_kf).setOnClickListener(view -> ServiceUtils.toWeChat(getContext())); //客服
    }
}
