/*
 * Shows a paged course list for the exam saved in shared preferences, with an optional banner
 * header above it. Loading starts in onLazyInitView through getBanner. If no exam ID is saved,
 * getAllExam first stores the first project. Then banner pictures are fetched, and only a
 * successful banner reply leads getClassList to choose a list source by the saved self flag. For
 * that flag, area, level and major parameters are loaded and drive a tab row, a tag flow and two
 * popups whose selections call getZKExam; otherwise getOtherExam is queried by project ID alone.
 * Both list requests share pageIndex and pageSize, which refresh, load-more and selection changes
 * reset or advance before calling them.
 */
package cn.com.telnevan.i.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import cn.com.telnevan.i.bean.new_course.CourseAreaBean;
import cn.com.telnevan.i.bean.new_course.CourseParamBean;
import cn.com.telnevan.i.bean.new_course.CourseParamItemBean;
import cn.com.telnevan.i.bean.new_course.NewCourseBean;
import cn.com.telnevan.i.bean.new_course.SelectExamBean;
import cn.com.telnevan.i.bean.new_course.ZKBBean;
import cn.com.telnevan.i.holder.BannerImageHolderView;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;
import cn.com.telnevan.i.view.popup.MajorPopupView;
import cn.com.telnevan.i.view.popup.ProvincePopupView;
import cn.com.telnevan.i.view.ratiolayout.RatioFrameLayout;
import cn.com.telnevan.newpage.select.MMkvUtils;
import cn.com.telnevan.newpage.utils.BannerClickUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.yc.expandlib.ExpandLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 课程选择
 */
public class CourseSelectionFragment extends BaseLazyMainFragment implements OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Found by the same IDs as iv_search and tv_select; used only to attach the search and
     * exam-selection click handlers in bindView.
     */
    private View mIvSearch;
    private View mTvSelect;

    private ImageView iv_search;
    private ImageView iv_down;
    private TextView tv_select;
    private TextView tv_new;
    private View view_title;
    private TabLayout tabs;
    private TagFlowLayout flowLayout;
    private ExpandLayout expandLayout;
    private VerticalSwipeRefreshLayout refresh_layout;
    private NewCourseListAdapter newCourseListAdapter;

    /**
     * Current filters sent by getZKExam. getZKParam sets them from the first parameter entries,
     * and the area popup, level tabs, tag flow and major popup later overwrite them. They stay
     * null until getZKParam succeeds.
     */
    private String levelId;
    private String majorId;
    private String areaId;

    /**
     * Parameter data from getZKParam. showZKParamPage, initKm, initExpendView and getParamByArea
     * all read it, so they can only run after that request has assigned it.
     */
    private CourseParamBean courseParamBean;

    private MajorPopupView majorPopupView;
    private ProvincePopupView provincePopupView;
    private RecyclerView recyclerView;

    /**
     * Exam name seen at construction or at the last change. onResume compares it with the saved
     * name to detect that another exam was picked and the page must reload.
     */
    private String oldType = EduSharedPreferences.getSelectExamName();
    /**
     * One-based page number shared by both list requests. pageSize is also the threshold showList
     * uses to decide that the last page has arrived.
     */
    int pageIndex = 1;
    int pageSize = 10;
    public RatioFrameLayout ratioFrameLayout;
    public ConvenientBanner convenientBanner;
    /**
     * Banner layout inflated in initView. It is attached to the adapter as a header only while the
     * banner list is non-empty.
     */
    View header;

    /**
     * The arguments bundle is empty; no arguments are read back anywhere in this class.
     */
    public static CourseSelectionFragment newInstance() {
        Bundle args = new Bundle();
        CourseSelectionFragment fragment = new CourseSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only view lookup happens here. The adapter, header and banner are created later in
        // onLazyInitView, which is why showList, showBanner and onResume check them for null.
        View view = inflater.inflate(R.layout.course_selection_fragment, container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
    }

    /**
     * Builds the list, its adapter with load-more and item-click handlers, the banner header and
     * the refresh listener, then starts the loading chain with getBanner.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        newCourseListAdapter = new NewCourseListAdapter(null);
        // Inflated with no parent, so the header is not shown until showBanner hands it to the
        // adapter.
        header = LayoutInflater.from(getContext()).inflate(R.layout.layout_banner, null);
        convenientBanner = header.findViewById(R.id.home_page_convenientBanner);
        ratioFrameLayout = header.findViewById(R.id.ratioFrameLayout);
        newCourseListAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(newCourseListAdapter);
        refresh_layout.setOnRefreshListener(() -> {
            refreshData();
        });
        //点击监听
        newCourseListAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Passes the tapped course's class grade ID, room type ID and Type to the presentation
            // screen; Type is turned into a string by concatenating it with an empty string.
            Intent intent = new Intent(getActivity(), CoursePresentationActivity.class);
            intent.putExtra("EXTRA_CLASS_GRADE_ID", newCourseListAdapter.getItem(i).ClassGradeId);
            intent.putExtra("EXTRA_ROOM_TYPE_ID", newCourseListAdapter.getItem(i).RoomTypeId);
            intent.putExtra("EXTRA_TYPE", "" + newCourseListAdapter.getItem(i).Type);
            startActivity(intent);
        });
        getBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开始自动翻页
        if (convenientBanner != null)
            convenientBanner.startTurning(5000);

        // Another exam was chosen since the last check, for example in SelectExamActivity. The
        // page is reset to 1, the new name is remembered and the whole chain restarts from
        // getBanner, which reloads the list too.
        if (!oldType.equals(EduSharedPreferences.getSelectExamName())) {
            pageIndex = 1;
            oldType = EduSharedPreferences.getSelectExamName();
            getBanner();
        }
        // The exam label is refreshed on every resume, whether or not the exam changed.
        tv_select.setText(EduSharedPreferences.getSelectExamName());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with startTurning in onResume so the banner does not turn while the fragment is
        // paused.
        if (convenientBanner != null)
            // 停止翻页
            convenientBanner.stopTurning();
    }

    private void toSearchView(View view) {
        Intent intent = new Intent(getActivity(), CourseSearchActivity.class);
        startActivity(intent);
    }

    //跳转考试选择
    private void toSelectExam(View view) {
        Intent intent = new Intent(getActivity(), SelectExamActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pull-to-refresh handler. It resets to page 1, empties the adapter and requests the first
     * page from the source chosen by the saved self flag. The current area, level and major
     * filters are kept.
     */
    private void refreshData() {
        pageIndex = 1;
        newCourseListAdapter.setNewData(null);
        if (EduSharedPreferences.getIsSelf()) {
            getZKExam();
        } else {
            getOtherExam();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request; a failed request moves it back in the
        // request's error handler.
        pageIndex++;
        if (EduSharedPreferences.getIsSelf()) {
            getZKExam();
        } else {
            getOtherExam();
        }
    }

    /**
     * Shows the filter controls for the self flag or hides them otherwise. In the first branch no
     * list is requested here; getZKExam is later reached through getZKListBy from the selection
     * handlers built after the parameters arrive.
     */
    private void getClassList() {
        if (EduSharedPreferences.getIsSelf()) {
            tv_new.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.iv_p).setVisibility(View.VISIBLE);
            tabs.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
            expandLayout.setVisibility(View.VISIBLE);
            iv_down.setVisibility(View.VISIBLE);
            getZKParam();
        } else {
            tv_new.setVisibility(View.GONE);
            getView().findViewById(R.id.iv_p).setVisibility(View.GONE);
            tabs.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
            expandLayout.setVisibility(View.GONE);
            iv_down.setVisibility(View.GONE);
            getOtherExam();
        }
    }

    /**
     * Common reload for any filter change. It returns without reloading when
     * AppUtils.isFastClick() is true. Otherwise it resets to page 1, clears the list and requests
     * the first page with the current filters. The page reset happens even when the adapter is
     * still null.
     */
    private void getZKListBy() {
        if (AppUtils.isFastClick()) return;
        pageIndex = 1;
        if (newCourseListAdapter == null) return;
        newCourseListAdapter.setNewData(null);
        getZKExam();
    }

    /**
     * tv_new first shows the title of the first area, which matches the areaId chosen in
     * getZKParam. A popup anchored at view_title lists every area. With no areas tv_new is hidden,
     * and in both cases the level tabs are built next.
     */
    private void showZKParamPage() {
        if (courseParamBean.Areas != null && courseParamBean.Areas.size() > 0) {
            tv_new.setText(courseParamBean.Areas.get(0).Title);
            provincePopupView = (ProvincePopupView) new XPopup.Builder(getContext())
                    .atView(view_title)
                    .isClickThrough(true)
                    .isViewMode(true)
                    .isRequestFocus(false)
                    .dismissOnTouchOutside(true)
                    .autoOpenSoftInput(false)
                    .asCustom(new ProvincePopupView(getContext(), courseParamBean.Areas));
            // A chosen area is stored both here and in BaseApplication, and its label replaces
            // tv_new's text before the majors for that area are fetched.
            provincePopupView.setOnSelectListener(bean -> {
                areaId = bean.Id;
                BaseApplication.getInstance().areaId = areaId;
                tv_new.setText(bean.Title);
                //地区id改变，则专业也改变
                getParamByArea();
            });

            tv_new.setOnClickListener(view -> provincePopupView.show());
        } else
            tv_new.setVisibility(View.GONE);
        initKm();
    }

    /**
     * Rebuilds the level tabs from Levels, each tagged with its bean so the selection handler can
     * recover the level ID. With no levels the tab row is hidden.
     */
    private void initKm() {
        tabs.removeAllTabs();
        if (courseParamBean.Levels != null && courseParamBean.Levels.size() > 0) {
            for (CourseParamItemBean bean : courseParamBean.Levels) {
                tabs.addTab(tabs.newTab().setText(bean.Title).setTag(bean));
            }
        } else {
            tabs.setVisibility(View.GONE);
        }

        //tab选择监听
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast holds because every tab added in the loop above carries a
                // CourseParamItemBean tag.
                CourseParamItemBean bean = (CourseParamItemBean) tab.getTag();
                levelId = bean.Id;
                // The major subset is rebuilt for the new level first, so the default major
                // becomes that level's first major. For example, if level L1 has majors m1 and m2,
                // selecting L1 sets majorId to m1. With no matching major, majorId keeps its
                // previous value.
                initExpendView(levelId);
                if (list_Majors.size() > 0)
                    majorId = list_Majors.get(0).Id;
                getZKListBy();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Majors whose LevelId equals the selected level. The popup and the tag adapter share this
     * list, so a position means the same major in both. selectIndex is the selected tag position
     * and is reset to 0 on every rebuild.
     */
    List<CourseParamItemBean> list_Majors;
    int selectIndex = 0;

    /**
     * Filters Majors by level, then builds the major popup and the single-choice tag flow over the
     * same list. Visibility depends on whether the full Majors list is empty, not the filtered
     * subset. An empty Majors list hides both controls and skips the rest.
     */
    private void initExpendView(String levelId) {
        list_Majors = new ArrayList<>();
        selectIndex = 0;
        if (courseParamBean.Majors != null && courseParamBean.Majors.size() > 0) {
            for (CourseParamItemBean bean : courseParamBean.Majors) {
                if (bean.LevelId.equals(levelId)) {
                    list_Majors.add(bean);
                }
            }
            expandLayout.setVisibility(View.VISIBLE);
            iv_down.setVisibility(View.VISIBLE);
        } else {
            expandLayout.setVisibility(View.GONE);
            iv_down.setVisibility(View.GONE);
            return;
        }
        // Popup anchored under the level tabs, listing only the majors of the current level.
        majorPopupView = (MajorPopupView) new XPopup.Builder(getContext())
                .atView(tabs)
                .isClickThrough(true)
                .isViewMode(true)
                .isRequestFocus(false)
                .dismissOnTouchOutside(true)
                .autoOpenSoftInput(false)
                .asCustom(new MajorPopupView(getContext(), list_Majors));
        // A popup choice sets majorId, moves the tag flow's selection to the bean's selectIndex
        // field and reloads page 1.
        majorPopupView.setOnSelectListener(bean -> {
            majorId = bean.Id;
            tagAdapter.setSelectedList(bean.selectIndex);
            getZKListBy();
        });
        majorPopupView.setCheckIndex(selectIndex);
        // The check index is synced again before showing, so the popup marks the tag last chosen
        // in the flow.
        iv_down.setOnClickListener(view -> {
            majorPopupView.setCheckIndex(selectIndex);
            majorPopupView.show();
        });

        // The expandable area is initialised with false and a minimum height of 50 dp, converted
        // to pixels by DensityUtils.
        int minHeight = DensityUtils.dp2px(50);
        expandLayout.initExpand(false, minHeight);
        // Only one major can be selected at a time, matching the single majorId filter.
        flowLayout.setMaxSelectCount(1);
        tagAdapter = new TagAdapter<CourseParamItemBean>(list_Majors) {
            @Override
            public View getView(FlowLayout parent, int position, CourseParamItemBean t) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_type_tag, flowLayout, false);
                tv.setText(t.Title);
                return tv;
            }

            // A selected tag turns white and records its position for the popup. Its major becomes
            // the filter and page 1 is reloaded.
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView textView = (TextView) view;
                textView.setTextColor(getResources().getColor(R.color.white));
                selectIndex = position;
                majorId = getItem(position).Id;
                getZKListBy();
            }

            @Override
            public void unSelected(int position, View view) {
                // Restores the normal text colour when a tag loses its selection.
                TextView textView = (TextView) view;
                super.unSelected(position, view);
                textView.setTextColor(getResources().getColor(R.color.FF515A6E));
            }
        };
        // Position 0 is marked selected before the adapter is set, so the first major of the level
        // appears chosen.
        tagAdapter.setSelectedList(selectIndex);
        flowLayout.setAdapter(tagAdapter);
    }

    /**
     * Recreated on every initExpendView call. The popup's listener reads this field, so it always
     * moves the selection in the newest adapter.
     */
    private TagAdapter tagAdapter;

    //根据地区获取专业
    private void getParamByArea() {
        // Fetches the majors for the chosen area and replaces the Majors list contents in place.
        // Then initKm rebuilds the tabs, and Levels stay as before. A reply without success
        // changes nothing.
        String url = "https://api.example/APP/CourseCentres/GetHandoverParamByLevel";
        OkGo.<CourseAreaBean>get(url).params("areaCode", areaId).execute(new JsonCallback<CourseAreaBean>() {
            @Override
            public void onSuccess(CourseAreaBean bean, Call call, Response response) {
                if (bean.Success) {
                    courseParamBean.Majors.clear();
                    courseParamBean.Majors.addAll(bean.Data);
                    initKm();
                }
            }
        });
    }

    //获取地区、层次、专业参数
    private void getZKParam() {
        // On success the first area, level and major become the defaults. The area control and
        // tabs are then built, and finally the major tags for the default level.
        String url = "https://api.example/APP/QuestionBankCenter/GetCombinedParameter";
        OkGo.<CourseParamBean>get(url).execute(new JsonCallback<CourseParamBean>() {
            @Override
            public void onSuccess(CourseParamBean bean, Call call, Response response) {
                if (bean.Success) {
                    courseParamBean = bean.Data;
                    if (courseParamBean.Areas != null && courseParamBean.Areas.size() > 0) {
                        areaId = courseParamBean.Areas.get(0).Id;
                        BaseApplication.getInstance().areaId = areaId;
                    }
                    if (courseParamBean.Levels != null && courseParamBean.Levels.size() > 0) {
                        levelId = courseParamBean.Levels.get(0).Id;
                    }
                    if (courseParamBean.Majors != null && courseParamBean.Majors.size() > 0) {
                        majorId = courseParamBean.Majors.get(0).Id;
                    }
                    showZKParamPage();
                    initExpendView(levelId);
                } else {
                    ToastUtils.showToast(bean.Msg);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // A 401 reply shows no toast here; any other failure shows the exception message.
                if (response == null || response.code() != 401) {
                    ToastUtils.showToast("错误:" + e.getMessage());
                }
            }
        });
    }

    //按地区、层次、专业获取课程列表
    private void getZKExam() {
        // Requests one page of courses for the current area, level and major, with an empty
        // keyword. The plan and subject IDs come from MMkvUtils. Success stops the refresh spinner
        // and hands the page to showList.
        String url = "https://api.example/APP/QuestionBankCenter/GetByPlanId";
        OkGo.<ZKBBean>get(url)
                .params("areaId", areaId)
                .params("levelId", levelId)
                .params("classTypeId", majorId)
                .params("majorId", majorId)
                .params("keyWords", "")//课程关键字
                .params("page", pageIndex)
                .params("limit", pageSize)
                .params("planId", MMkvUtils.getCurrentPlanID())//备考周期id
                .params("currentCosId", MMkvUtils.getCurrentSubjectID())//当前备考科目id
                .execute(new JsonCallback<ZKBBean>() {
                    @Override
                    public void onSuccess(ZKBBean bean, Call call, Response response) {
                        refresh_layout.setRefreshing(false);
                        if (bean.Success) {
                            showList(bean.Data);
                        } else {
                            ToastUtils.showToast(bean.Msg);
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        refresh_layout.setRefreshing(false);
                        // A failed later page undoes the increment made in onLoadMoreRequested and
                        // marks load-more as failed. For example, pageIndex 3 falls back to 2, so
                        // a retry asks for page 3 again. A first-page failure leaves pageIndex at
                        // 1.
                        if (pageIndex > 1 && newCourseListAdapter != null) {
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

    //获取图片
    private void getBanner() {
        // With a saved exam ID, it fetches pictures for that project with ShowPosition "2".
        // Success shows the banner and then loads the list, so the list waits on this request
        // succeeding. Without an ID it goes to getAllExam.
        if (!TextUtils.isEmpty(EduSharedPreferences.getSelectExamID())) {
            String url = "https://api.example/APP/HomePage/GetPic";
            OkGo.<BannerBean>get(url).params("projectId", EduSharedPreferences.getSelectExamID()).params("ShowPosition", "2").execute(new JsonCallback<BannerBean>() {
                @Override
                public void onSuccess(BannerBean bean, Call call, Response response) {
                    if (bean.Success) {
                        showBanner(bean.Data);
                        getClassList();
                    } else {
                        ToastUtils.showToast(bean.Msg);
                    }
                }

                @Override
                public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(call, response, e);
                    if (response == null || response.code() != 401) {
                        ToastUtils.showToast("错误:" + e.getMessage());
                    }
                }
            });
        } else {
            getAllExam();
        }
    }

    //还没有选择考试时，默认选中第一个考试项目
    private void getAllExam() {
        // Takes the first project of the first group and saves its name, ID, news classification
        // and self flag. Then it calls getBanner again, which takes the request branch once the
        // saved ID is non-empty. Nothing is saved when either list is empty.
        String url = "https://api.example/APP/HomePage/GetProjectList";
        OkGo.<SelectExamBean>get(url).execute(new JsonCallback<SelectExamBean>() {
            @Override
            public void onSuccess(SelectExamBean bean, Call call, Response response) {
                if (bean.Success) {
                    if (bean.Data != null && bean.Data.size() > 0 && bean.Data.get(0) != null) {
                        List<SelectExamBean.SelectExamItem> list = bean.Data.get(0).lstAPPProject;
                        if (list != null && list.size() > 0) {
                            SelectExamBean.SelectExamItem item = list.get(0);
                            EduSharedPreferences.saveValue("KEY_CHECKED_SUBJECT", item.ProjectName);
                            EduSharedPreferences.saveValue("KEY_CHECKED_SUBJECT_ID", item.Id);
                            EduSharedPreferences.saveValue("KEY_CHECKED_NEWS_ID", item.NewsClassify);
                            EduSharedPreferences.saveIsSelf(item.IsSelf);
                            getBanner();
                            tv_select.setText(EduSharedPreferences.getSelectExamName());
                        }
                    }
                } else {
                    ToastUtils.showToast(bean.Msg);
                }
            }
            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToast(e.getMessage());
            }
        });
    }

    //获取其他考试的课程列表
    private void getOtherExam() {
        // Requests one page of courses by project ID only, with the same paging as getZKExam. A
        // later-page failure is rolled back the same way, but only after the error toast.
        String url = "https://api.example/APP/CourseCentres/GetClassProjects";
        OkGo.<ZKBBean>get(url)
                .params("projectId", EduSharedPreferences.getSelectExamID())
                .params("page", pageIndex)
                .params("limit", pageSize)
                .execute(new JsonCallback<ZKBBean>() {
                    @Override
                    public void onSuccess(ZKBBean bean, Call call, Response response) {
                        refresh_layout.setRefreshing(false);
                        if (bean.Success) {
                            showList(bean.Data);
                        } else {
                            ToastUtils.showToast(bean.Msg);
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        if (response == null || response.code() != 401) {
                            ToastUtils.showToast("错误:" + e.getMessage());
                        }
                        refresh_layout.setRefreshing(false);
                        if (pageIndex > 1 && newCourseListAdapter != null) {
                            pageIndex--;
                            newCourseListAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Page 1 replaces the adapter data and shows a toast when empty; later pages append. Fewer
     * than pageSize items ends loading. A full page allows one more request. For example, 25
     * courses arrive as pages of 10, 10 and 5, ending on page 3; 20 courses need a third request
     * that returns none.
     */
    private void showList(List<NewCourseBean> list) {
        if (newCourseListAdapter == null) return;
        if (pageIndex == 1) {
            newCourseListAdapter.setNewData(list);
            if (list == null || list.size() == 0) {
                ToastUtils.showToast("暂无相关课程");
            }
        } else {
            newCourseListAdapter.addData(list);
        }
        if (list == null || list.size() < pageSize) {
            //数据全部加载完毕
            newCourseListAdapter.loadMoreEnd();
        } else {
            //成功获取更多数据
            newCourseListAdapter.loadMoreComplete();
        }
    }

    /**
     * Copy of the last non-empty banner list; onItemClick uses positions into it.
     */
    private List<BannerData> list_banner;

    /**
     * An empty or null list hides the banner frame and removes the header. Otherwise the header is
     * attached and the frame shown. The data is copied and the banner gets its pages, two
     * indicator icons and this fragment as click listener.
     */
    private void showBanner(List<BannerData> list) {
        if (newCourseListAdapter == null || header == null) return;
        if (list == null || list.size() == 0) {
            if (ratioFrameLayout != null)
                ratioFrameLayout.setVisibility(View.GONE);
            newCourseListAdapter.removeHeaderView(header);
        } else {
            newCourseListAdapter.setHeaderView(header);
            newCourseListAdapter.notifyDataSetChanged();
            if (ratioFrameLayout != null)
                ratioFrameLayout.setVisibility(View.VISIBLE);
            list_banner = new ArrayList<>();
            list_banner.addAll(list);
            if (convenientBanner != null)
                convenientBanner.setPages(BannerImageHolderView::new, list_banner).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused}).setOnItemClickListener(this);

        }
    }

    //点击图片事件
    @Override
    public void onItemClick(int position) {
        // Nothing happens before a banner has been shown. Otherwise the tapped position selects
        // the banner entry, and BannerClickUtils handles the click.
        if (list_banner == null) return;
        BannerClickUtils.click(getContext(), list_banner.get(position));
    }

    /**
     * Looks up every view used elsewhere. The search and exam-selection handlers are attached here
     * because both views exist as soon as the layout is inflated.
     */
    private void bindView(View itemView) {
        recyclerView = itemView.findViewById(R.id.recyclerView);
        tabs = itemView.findViewById(R.id.tabs);
        flowLayout = itemView.findViewById(R.id.flowLayout);
        tv_select = itemView.findViewById(R.id.tv_select);
        tv_new = itemView.findViewById(R.id.tv_new);
        iv_search = itemView.findViewById(R.id.iv_search);
        expandLayout = itemView.findViewById(R.id.expandLayout);
        iv_down = itemView.findViewById(R.id.iv_down);
        view_title = itemView.findViewById(R.id.view_title);
        refresh_layout = itemView.findViewById(R.id.refresh_layout);

        mIvSearch = itemView.findViewById(R.id.iv_search);
        mTvSelect = itemView.findViewById(R.id.tv_select);
        mIvSearch.setOnClickListener(this::toSearchView);
        mTvSelect.setOnClickListener(this::toSelectExam);
    }

}
