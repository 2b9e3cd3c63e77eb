/*
 * A home-page fragment that lists video courses for the province saved in MMkvUtils, with a banner
 * carousel above the list and filter tabs that change the query. onCreateView binds the views and
 * listens for JumpClassEvent. onLazyInitView then sets up the list adapter, loads the banner and
 * fetches the filter options into courseParamBean. Every banner fetch, whether it succeeds or
 * fails, ends by calling getZKExam, so each refresh reloads the banner and the course list
 * together. The filter fields (Level, MajorId, CourseType, Type, isZzy) and pageIndex are shared
 * state that getZKExam reads; each filter choice sets pageIndex back to 1 before it requests the
 * list.
 */
package cn.com.telnevan.i.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import cn.com.telnevan.i.base.BaseLazyMainFragment;
import cn.com.telnevan.i.bean.BannerData;
import cn.com.telnevan.i.bean.new_course.BannerBean;
import cn.com.telnevan.i.bean.new_course.CourseParamBean;
import cn.com.telnevan.i.bean.new_course.MajorParamBean;
import cn.com.telnevan.i.bean.new_course.NewCourseBean;
import cn.com.telnevan.i.bean.new_course.ZKBBean;
import cn.com.telnevan.i.event.JumpClassEvent;
import cn.com.telnevan.i.event.SubjectChangeEvent;
import cn.com.telnevan.i.holder.BannerImageHolderView;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;
import cn.com.telnevan.i.view.popup.NewMajorPopupView;
import cn.com.telnevan.i.view.popup.ProvincePopupView;
import cn.com.telnevan.i.view.ratiolayout.RatioFrameLayout;
import cn.com.telnevan.newpage.select.MMkvUtils;
import cn.com.telnevan.newpage.select.SelectProvinceActivity;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as the banner's click listener through onItemClick and as the adapter's load-more
 * listener through onLoadMoreRequested.
 */
public class ShipinFragment extends BaseLazyMainFragment implements OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private ProvincePopupView provincePopupView;
    private List<BannerData> list_banner;
    public ConvenientBanner convenientBanner;
    private RecyclerView recyclerView;
    private NewCourseListAdapter newCourseListAdapter;
    private VerticalSwipeRefreshLayout refresh_layout;
    public RatioFrameLayout ratioFrameLayout;
    private TextView tv_province;
    private ConstraintLayout relative_layout_toolbar;

    private ConstraintLayout tabs;
    private TextView tv1, tv2, tv3, tv4;
    /**
     * Each popup is built on its first open from the option list current at that moment and then
     * reused. Only newMajorPopupView4 is ever reset to null, by the iv_zzyb toggle, so only that
     * popup gets rebuilt later.
     */
    private NewMajorPopupView newMajorPopupView1, newMajorPopupView2, newMajorPopupView3, newMajorPopupView4;

    /**
     * Stays null until getZKParam succeeds; popups 1, 2 and 4 return early while it is null.
     */
    private CourseParamBean courseParamBean;
    private View mIvSearch;

    public static ShipinFragment newInstance() {

        Bundle args = new Bundle();

        ShipinFragment fragment = new ShipinFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Read when the fragment is constructed. onResume compares it with the current exam name to
     * tell whether the exam changed while the fragment was away.
     */
    private String oldType = EduSharedPreferences.getSelectExamName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shipin, container, false);
        bindView(view);


        // Events are delivered on the main thread because jumpGetData touches views and creates a
        // Handler. The subscription is stored under this fragment so that onDestroy can drop it.
        Subscription subscription = RxBus.getDefault().toObserverable(JumpClassEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jumpClassEvent -> {
                    jumpGetData();
                });
        RxBus.getDefault().addSubscription(this, subscription);


        return view;

    }

    /**
     * Sent as query parameters by getZKExam. Level, MajorId and CourseType start as null, and Type
     * starts as "1" until a tab or the iv_zzyb toggle changes it.
     */
    private String Level, MajorId, CourseType;
    private String Type = "1";

    /**
     * Switches to the iv_zzyb mode (Type "2", CourseType "0", selected image) and loads the list.
     * If no province id is saved yet, it posts itself again after 800 ms and keeps doing so until
     * one exists.
     */
    private void jumpGetData() {
        if (MMkvUtils.getProvince() != null && !TextUtils.isEmpty(MMkvUtils.getProvince().proId)) {
            iv_zzyb.setImageResource(R.mipmap.new_kc_zzy_s);
            CourseType = "0";
            Type = "2";
            isZzy = true;

            getZKExam();

        } else {
            // retry until a province has been chosen
            new Handler().postDelayed(() -> {
                jumpGetData();
            }, 800);
        }
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        initView();

        getZKParam();
    }

    /**
     * The page number starts at 1. showList compares a page's size with pageSize to decide whether
     * more pages exist, and getZKExam sends the literal 10 as the limit, which matches pageSize.
     */
    int pageIndex = 1;
    int pageSize = 10;

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data. showList fills it later, and showBanner and getZKListBy
        // do nothing while it is still null.
        newCourseListAdapter = new NewCourseListAdapter(null);
        newCourseListAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(newCourseListAdapter);
        refresh_layout.setOnRefreshListener(this::refreshData);

        newCourseListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), CoursePresentationActivity.class);

            // Reads three fields from the clicked item. Type is turned into a string by appending
            // an empty string.
            intent.putExtra("EXTRA_CLASS_GRADE_ID", newCourseListAdapter.getItem(position).ClassGradeId);
            intent.putExtra("EXTRA_ROOM_TYPE_ID", newCourseListAdapter.getItem(position).RoomTypeId);
            intent.putExtra("EXTRA_TYPE", newCourseListAdapter.getItem(position).Type + "");
            startActivity(intent);
        });

        // Starts the first load: banner first, then the course list from the banner callbacks.
        getBanner();
        BannerClickUtils.getAlterDialog(getContext(), "9");

        // With no saved province, this opens the province picker straight away. The click listener
        // on tv_province is attached only when a province already exists at this point.
        if (MMkvUtils.getProvince() == null) {
            toSelectProvince();
        } else {
            tv_province.setText(MMkvUtils.getProvince().proName);
            this.tv_province.setOnClickListener(v -> toSelectProvince());
        }
        // Not moved to the main thread, unlike the JumpClassEvent subscription. It updates the
        // province label and reloads the banner, which in turn reloads the list.
        Subscription subscription = RxBus.getDefault().toObserverable(SubjectChangeEvent.class)
                .subscribe(event -> {
                    tv_province.setText(MMkvUtils.getProvince().proName);

                    getBanner();
                });
        RxBus.getDefault().addSubscription(this, subscription);

        // Tied to this fragment's lifecycle through observe(this, ...). It does the same label
        // update and reload as the SubjectChangeEvent handler.
        ElegantBus.getDefault("EVENT_CLASS_TAB_CHANGE").observe(this, new ObserverWrapper<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                tv_province.setText(MMkvUtils.getProvince().proName);
                getBanner();
            }
        });
    }


    private void toSelectProvince() {
        startActivity(new Intent(getActivity(), SelectProvinceActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when the selected exam name changed since the last check: page 1 is restored and
        // the banner and list are reloaded. Otherwise a resume fetches nothing.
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
        startActivity(new Intent(getActivity(), CourseSearchActivity.class));
    }

    private void toSelectExam(View view) {
        startActivity(new Intent(getActivity(), SelectExamActivity.class));
    }

    @Override
    public void onDestroy() {
        // Drops every RxBus subscription registered under this fragment, both the JumpClassEvent
        // one and the SubjectChangeEvent one.
        RxBus.getDefault().unSubscribe(this);
        super.onDestroy();
    }

    /**
     * Clears the list and restarts at page 1 before reloading, so a pull-to-refresh never appends
     * to old rows. The banner callbacks then request page 1.
     */
    private void refreshData() {
        pageIndex = 1;
        newCourseListAdapter.setNewData(null);
        getBanner();

        BannerClickUtils.getAlterDialog(getContext(), "9");
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request; a failed request rolls it back, so the next load-more asks
        // for the same page again.
        pageIndex++;
        getZKExam();
    }


    /**
     * Only delegates to getZKExam; the banner callbacks call it after they show or hide the
     * banner.
     */
    private void getClassList() {

        getZKExam();
    }


    private void showTabPopupView1() {
        if (courseParamBean == null || courseParamBean.Levels == null) {
            return;
        }

        if (newMajorPopupView1 == null) {
            newMajorPopupView1 = (NewMajorPopupView) new XPopup.Builder(getContext())
                    .atView(tabs)
                    .isClickThrough(true)//点击透传
                    .isViewMode(true)//:开启Activity的窗口模式
                    .isRequestFocus(false)// 不获取焦点
                    .dismissOnTouchOutside(true)
                    .autoOpenSoftInput(false)

                    .asCustom(new NewMajorPopupView(getContext(), courseParamBean.Levels));

            // Choosing a level stores its Id as the Level filter and reloads from page 1.
            newMajorPopupView1.setOnSelectListener(bean -> {
                Level = bean.Id;
                tv1.setText(bean.Title);

                pageIndex = 1;
                getZKExam();
            });
        }

        newMajorPopupView1.show();
    }

    private void showTabPopupView2() {
        if (courseParamBean == null) {
            return;
        }

        if (newMajorPopupView2 == null) {
            newMajorPopupView2 = (NewMajorPopupView) new XPopup.Builder(getContext())
                    .atView(tabs)
                    .isClickThrough(true)//点击透传
                    .isViewMode(true)//:开启Activity的窗口模式
                    .isRequestFocus(false)// 不获取焦点
                    .dismissOnTouchOutside(true)
                    .autoOpenSoftInput(false)

                    .asCustom(new NewMajorPopupView(getContext(), courseParamBean.ClassTypes));

            // The first fixed title hides tv3, shows tv4 and sets MajorId to "0". The second fixed
            // title shows tv3, hides tv4 and sets CourseType to "0". Any other title shows both
            // tabs and resets both fields to "0". In every case Type takes the chosen Id.
            newMajorPopupView2.setOnSelectListener(bean -> {

                if ("单科班".equals(bean.Title)) {
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.VISIBLE);
                    MajorId = "0";

                } else if ("专业班".equals(bean.Title)) {
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.GONE);
                    CourseType = "0";

                } else {
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.VISIBLE);
                    MajorId = "0";
                    CourseType = "0";

                }
                Type = bean.Id;
                tv2.setText(bean.Title);

                pageIndex = 1;
                getZKExam();
            });
        }

        newMajorPopupView2.show();
    }

    private void showTabPopupView3() {
        // There is no null check here because the only caller is getMajorParam's success path,
        // which runs only when courseParamBean is non-null.
        if (newMajorPopupView3 == null) {
            newMajorPopupView3 = (NewMajorPopupView) new XPopup.Builder(getContext())
                    .atView(tabs)
                    .isClickThrough(true)//点击透传
                    .isViewMode(true)//:开启Activity的窗口模式
                    .isRequestFocus(false)// 不获取焦点
                    .dismissOnTouchOutside(true)
                    .autoOpenSoftInput(false)

                    .asCustom(new NewMajorPopupView(getContext(), courseParamBean.Majors));

            newMajorPopupView3.setOnSelectListener(bean -> {
                tv3.setText(bean.Title);
                MajorId = bean.Id;

                pageIndex = 1;
                getZKExam();
            });
        }

        newMajorPopupView3.show();
    }

    private void showTabPopupView4() {
        // Unlike the other popups, a missing list here also shows a toast instead of returning
        // silently.
        if (courseParamBean == null || courseParamBean.CourseTypes == null) {
            ToastUtils.showToast("类型为空");
            return;
        }

        if (newMajorPopupView4 == null) {
            newMajorPopupView4 = (NewMajorPopupView) new XPopup.Builder(getContext())
                    .atView(tabs)
                    .isClickThrough(true)//点击透传
                    .isViewMode(true)//:开启Activity的窗口模式
                    .isRequestFocus(false)// 不获取焦点
                    .dismissOnTouchOutside(true)
                    .autoOpenSoftInput(false)

                    .asCustom(new NewMajorPopupView(getContext(), courseParamBean.CourseTypes));

            // Picking a course type switches the iv_zzyb mode off (Type "0", image unselected)
            // before it stores CourseType.
            newMajorPopupView4.setOnSelectListener(bean -> {
                iv_zzyb.setImageResource(R.mipmap.new_kc_zzy);
                Type = "0";
                isZzy = false;

                tv4.setText(bean.Title);
                CourseType = bean.Id;

                pageIndex = 1;
                getZKExam();
            });
        }

        newMajorPopupView4.show();
    }


    /**
     * Ignored on a rapid repeat click. Otherwise it restarts at page 1 and clears the list before
     * loading. The adapter check comes after the page reset, so the reset happens even before
     * initView has run.
     */
    private void getZKListBy() {
        if (AppUtils.isFastClick()) {
            return;
        }

        pageIndex = 1;
        if (newCourseListAdapter == null) {
            return;
        }

        newCourseListAdapter.setNewData(null);
        getZKExam();
    }

    /**
     * Fetches the majors for the saved province and the current Level, then stores them in
     * courseParamBean.Majors and opens popup 3. The loading dialog opened here is dismissed in
     * both callbacks.
     */
    private void getMajorParam() {

        if (MMkvUtils.getProvince() == null) {
            return;
        }
        DialogUtils.showLoadingDialog(getContext());
        OkGo.get("https://api.example/APP/CourseCentres/GetMajorParameter")
                .params("area", MMkvUtils.getProvince().proId)
                .params("level", Level)
                .execute(new JsonCallback<MajorParamBean>() {

                    @Override
                    public void onSuccess(MajorParamBean majorParamBean, Call call, Response response) {
                        DialogUtils.disMissLoadingDialog();

                        // If courseParamBean is still null, the majors are dropped and no popup
                        // opens.
                        if (majorParamBean.Success) {
                            if (courseParamBean != null) {
                                courseParamBean.Majors = majorParamBean.Data;
                                showTabPopupView3();
                            }

                        } else {
                            ToastUtils.showToast(majorParamBean.Msg);
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        DialogUtils.disMissLoadingDialog();
                        ToastUtils.showToast("获取专业错误:" + e.getMessage());
                    }
                });
    }

    /**
     * Runs once from onLazyInitView. Its result supplies the option lists for the level,
     * class-type and course-type popups.
     */
    private void getZKParam() {
        OkGo.get("https://api.example/APP/QuestionBankCenter/GetCombinedParameter")
                .execute(new JsonCallback<CourseParamBean>() {

                    @Override
                    public void onSuccess(CourseParamBean courseParamBean, Call call, Response response) {
                        if (courseParamBean.Success) {
                            // The callback parameter shadows the field, so the field has to be
                            // written through ShipinFragment.this.
                            ShipinFragment.this.courseParamBean = courseParamBean.Data;

                        } else {
                            ToastUtils.showToast(courseParamBean.Msg);
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);

                        // An HTTP 401 response gets no toast here; every other failure, including
                        // one with no response at all, shows the exception message.
                        if (response == null || response.code() != 401) {
                            ToastUtils.showToast("错误:" + e.getMessage());
                        }
                    }
                });
    }


    private void getZKExam() {
        // No province yet (its choice was left with back): no list until one is saved.
        if (MMkvUtils.getProvince() == null) {
            return;
        }

        // The spinner is turned on for every list request, including load-more pages, and both
        // callbacks turn it off.
        refresh_layout.setRefreshing(true);
        OkGo.get("https://api.example/APP/CourseCentres/GetVideoCoureseListByPlanId")
                .params("Area", MMkvUtils.getProvince().proId)
                .params("Type", Type)
                .params("Level", Level)
                .params("CourseType", CourseType)
                .params("MajorId", MajorId)
                .params("planId", MMkvUtils.getCurrentPlanID())
                .params("currentCosId", MMkvUtils.getCurrentCosID())
                .params("page", pageIndex)
                .params("limit", 10)
                .execute(new JsonCallback<ZKBBean>() {
                    @Override
                    public void onSuccess(ZKBBean zkBean, Call call, Response response) {
                        refresh_layout.setRefreshing(false);

                        // On success the page goes to showList, which decides whether to replace
                        // or append. On failure the list is cleared, whatever page was requested.
                        if (zkBean.Success) {
                            showList(zkBean.Data);

                        } else {
                            newCourseListAdapter.setNewData(null);
                            ToastUtils.showToast(zkBean.Msg);
                        }
                        refresh_layout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        refresh_layout.setRefreshing(false);
                        // After a failed first page, the list is left as it was and loadMoreFail
                        // is not called.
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

    private void getBanner() {

        // Both parameters are fixed, so every call asks for the same banner set.
        OkGo.get("https://api.example/APP/HomePage/GetPic")
                .params("projectId", "1410159079392808960")
                .params("ShowPosition", "8")
                .execute(new JsonCallback<BannerBean>() {

                    @Override
                    public void onSuccess(BannerBean bannerBean, Call call, Response response) {
                        if (!bannerBean.Success) {
                            ToastUtils.showToast(bannerBean.Msg);
                        }
                        // This is called even when Success is false, with whatever Data holds, and
                        // the list is loaded either way.
                        showBanner(bannerBean.Data);

                        getClassList();
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        if (response == null || response.code() != 401) {
                            ToastUtils.showToast("错误:" + e.getMessage());
                        }

                        // Passing null hides the banner area, and the list still loads, so a
                        // banner failure never blocks the courses.
                        showBanner(null);
                        getClassList();
                    }
                });
    }

    /**
     * Page 1 replaces the adapter's data and shows the empty layout when nothing came back; later
     * pages append. A full page allows another load-more and a short one ends paging. For example,
     * 10 items calls loadMoreComplete, while 7 items, or a null list on page 3, calls loadMoreEnd.
     */
    private void showList(List<NewCourseBean> list) {
        if (newCourseListAdapter == null) {
            return;
        }

        if (pageIndex == 1) {
            newCourseListAdapter.setNewData(list);

            if (list == null || list.size() == 0) {
                newCourseListAdapter.setEmptyView(R.layout.empty_no_class);
            }

        } else if (list != null) {
            newCourseListAdapter.addData(list);

        }

        if (list != null && list.size() >= pageSize) {
            newCourseListAdapter.loadMoreComplete();

        } else {
            newCourseListAdapter.loadMoreEnd();
        }
    }


    /**
     * Does nothing until initView has created the adapter. An empty or null list makes the frame
     * INVISIBLE, which keeps its layout space. Otherwise the items are copied into a new
     * list_banner, which onItemClick reads.
     */
    private void showBanner(List<BannerData> list) {

        if (newCourseListAdapter == null) {
            return;
        }
        if (list == null || list.size() == 0) {
            if (ratioFrameLayout != null) {
                ratioFrameLayout.setVisibility(View.INVISIBLE);
            }
            return;
        }
        newCourseListAdapter.notifyDataSetChanged();
        if (ratioFrameLayout != null) {

            ratioFrameLayout.setVisibility(View.VISIBLE);
        }
        list_banner = new ArrayList<>();
        list_banner.addAll(list);

        if (convenientBanner != null) {
            convenientBanner.setPages(
                    BannerImageHolderView::new,
                    list_banner)
                    .setOnItemClickListener(this);
        }
    }

    /**
     * The position indexes into list_banner, the copy made by the most recent showBanner call that
     * had data.
     */
    @Override
    public void onItemClick(int position) {
        if (list_banner == null) {
            return;
        }
        BannerClickUtils.click(getContext(), list_banner.get(position));
    }

    private ImageView iv_zzyb;

    /**
     * Called from onCreateView before the adapter exists, so the click handlers attached here can
     * run only after the views are bound.
     */
    private void bindView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        refresh_layout = view.findViewById(R.id.refresh_layout);

        tv_province = view.findViewById(R.id.tv_province);
        relative_layout_toolbar = view.findViewById(R.id.relative_layout_toolbar);

        mIvSearch = view.findViewById(R.id.iv_search);
        mIvSearch.setOnClickListener(view1 -> {
            toSearchView(view1);
        });

        tabs = view.findViewById(R.id.tabs);

        convenientBanner = view.findViewById(R.id.zk_home_page_convenientBanner_center);
        // This id comes from the cn.com.telnevan.zk R class rather than the fragment's own R.
        ratioFrameLayout = view.findViewById(cn.com.telnevan.zk.R.id.layout_ratio_frame_center);

        tv1 = view.findViewById(R.id.tv1);
        tv1.setOnClickListener(v -> showTabPopupView1());

        tv2 = view.findViewById(R.id.tv2);
        tv2.setOnClickListener(v -> showTabPopupView2());

        tv3 = view.findViewById(R.id.tv3);
        // The major tab first fetches the majors for the current Level, and the popup opens only
        // after that fetch succeeds.
        tv3.setOnClickListener(v -> getMajorParam());

        tv4 = view.findViewById(R.id.tv4);
        tv4.setOnClickListener(v -> showTabPopupView4());

        iv_zzyb = view.findViewById(R.id.iv_zzyb);
        // Turning the mode off sets Type to "0". Turning it on sets Type to "2", resets tv4's
        // label and CourseType, and drops the cached popup 4 so it is rebuilt on its next open.
        // Both cases reload from page 1.
        iv_zzyb.setOnClickListener(v -> {
            if (isZzy) {
                iv_zzyb.setImageResource(R.mipmap.new_kc_zzy);
                Type = "0";

                isZzy = false;
            } else {
                iv_zzyb.setImageResource(R.mipmap.new_kc_zzy_s);
                Type = "2";

                isZzy = true;

                tv4.setText("类型");
                CourseType = "0";

                newMajorPopupView4 = null;
            }

            pageIndex = 1;
            getZKExam();
        });

        view.findViewById(R.id.iv_kf).setOnClickListener(view12 -> {

            ServiceUtils.toWeChat(getContext());
        });

    }
    /**
     * Set by this toggle, by jumpGetData and by a course-type choice; it decides which branch the
     * next iv_zzyb click takes.
     */
    private boolean isZzy = false;

}
