/*
 * Builds the home tab: a banner carousel, course and news blocks added at run time, a notice line
 * and a search bar that fades in with scrolling. The presenter is created in onCreateView and
 * handed back through setPresenter, then loads data through start() and pushes results into
 * showBanner, initCourse, showNews and closeLoading. Blocks are inflated into
 * home_page_main_layout and tracked in block_list, so a pull-to-refresh or a change of the chosen
 * exam can remove them before reloading. Banner clicks look up the item in list_banner, which
 * mirrors the pages last given to the carousel.
 */
package cn.com.telnevan.i.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.activity.CourseSearchActivity;
import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.activity.NewInformationListActivity;
import cn.com.telnevan.i.activity.SelectExamActivity;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.base.BaseLazyMainFragment;
import cn.com.telnevan.i.bean.BannerData;
import cn.com.telnevan.i.bean.InformationBean;
import cn.com.telnevan.i.bean.products.ClassInfo;
import cn.com.telnevan.i.bean.products.GroupProductBean;
import cn.com.telnevan.i.contract.HomePageContract;
import cn.com.telnevan.i.event.MainPageTabChangeEvent;
import cn.com.telnevan.i.holder.BannerImageHolderView;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.presenter.HomePagePresenter;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ScreenUtils;
import cn.com.telnevan.i.view.BeautifyWhiteSearchView;
import cn.com.telnevan.i.view.HomePageCourseBlock;
import cn.com.telnevan.i.view.HomePageInformationBlock;
import cn.com.telnevan.i.view.JudgeSlideScrollView;
import cn.com.telnevan.i.view.MultiStatusLayout;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;
import cn.com.telnevan.i.view.ratiolayout.RatioFrameLayout;
import cn.com.telnevan.newpage.utils.BannerClickUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */

public class HomePageFragment extends BaseLazyMainFragment implements HomePageContract.View, OnItemClickListener, HomePageCourseBlock.CourseBlockCallback {

    /**
     * Key passed to the base class's setRxSubscription together with the status layout.
     */
    public static final String RXBUS_EVENT_TYPE = "HomePageFragment";
    public static final String RXBUS_EVENT_BANNNER = "HomePageFragmentBanner";
    public static final String RXBUS_EVENT_COURSE = "HomePageFragmentCourse";
    private JudgeSlideScrollView scrollview;
    private PercentRelativeLayout layout_navigation;
    private RelativeLayout home_page_navigation_1;
    private RelativeLayout home_page_navigation_2;
    private RelativeLayout home_page_navigation_3;
    private FrameLayout searchLayout;
    private MultiStatusLayout multi_status_layout;
    private ConvenientBanner convenientBanner;
    private RatioFrameLayout ratioFrameLayout;//轮播条的容器，控制高度
    private LinearLayout home_page_main_layout;
    /**
     * Every block view this fragment adds to home_page_main_layout, kept so a reload can remove
     * exactly those views and leave the layout's static children alone.
     */
    private ArrayList<View> block_list = new ArrayList<>();
    private VerticalSwipeRefreshLayout refresh_layout;
    /**
     * Copy of the banner list last shown, indexed by the carousel's click position.
     */
    private List<BannerData> list_banner;
    private HomePageContract.Presenter mPresenter;
    private TextView tv_notice;
    private TextView tv_new;
    private ImageView iv_search;
    private TextView tv_select;
    /**
     * Exam name seen at the last check; onResume compares it with the stored value to decide
     * whether to reload.
     */
    private String oldType = EduSharedPreferences.getSelectExamName();
    private View mTxtSearch;
    private BeautifyWhiteSearchView searchView;

    /**
     * The arguments bundle is empty; it is set only so the fragment has one.
     */
    public static HomePageFragment newInstance() {
        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        bindView(view);
        // The search bar starts fully transparent and is revealed by the scroll listener below.
        searchLayout.setAlpha(0);

        //屏幕高度的三分之一
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 3;
        //设置滑动监听
        scrollview.setOnScrollListener(new JudgeSlideScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int oldy) {
                // Opacity grows linearly over a third of the screen height and is capped at 1;
                // with a 1920 px screen the divisor is 640, so scrollY 320 gives 0.5 and scrollY
                // 1000 gives 1.56, which is clamped to 1.
                float alpha = scrollY * 1.0f / screenHeight;
                if (alpha > 1) {
                    alpha = 1;
                }
                searchLayout.setAlpha(alpha);
            }
        });

        list_banner = new ArrayList<>();
        multi_status_layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error or empty state simply repeats the whole load.
                mPresenter.start();
            }
        });
        setRxSubscription(RXBUS_EVENT_TYPE, multi_status_layout);
        // The returned object is not stored; mPresenter is only assigned through setPresenter,
        // which every later start() call relies on.
        new HomePagePresenter(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (convenientBanner != null) {
            // Auto-scrolls the banner every 5000 ms while visible; onPause stops it so pages don't
            // turn in the background.
            convenientBanner.startTurning(5000);
        }
        if (tv_notice != null) {
            // A TextView set to marquee scrolls only while selected.
            tv_notice.setSelected(true);
        }
        //首次打开APP需要选择身份,弹出选取身份页面
        if (TextUtils.isEmpty(EduSharedPreferences.getSelectExamName())) {
            Intent intent = new Intent(getActivity(), SelectExamActivity.class);
            startActivity(intent);
        }
        // When the user picked another exam elsewhere, the old blocks are dropped and a fresh load
        // starts; oldType is then updated so the next resume won't reload again.
        if (!oldType.equals(EduSharedPreferences.getSelectExamName())) {
            mPresenter.start();
            for (View view : block_list) {
                home_page_main_layout.removeView(view);
            }
            block_list.clear();
            oldType = EduSharedPreferences.getSelectExamName();
        }
        tv_select.setText(EduSharedPreferences.getSelectExamName());
        //如果登录了，隐藏立即注册的按钮
        if (LoginUtil.isLogin()) {
            tv_new.setVisibility(View.GONE);
            iv_search.setVisibility(View.VISIBLE);
        } else {
            tv_new.setVisibility(View.VISIBLE);
            iv_search.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter with the view; block_list is cleared because its views belong to
        // the destroyed hierarchy.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        if (block_list != null) {
            block_list.clear();
        }

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Pull-to-refresh starts a load and removes the blocks from the previous load;
        // closeLoading ends the spinner.
        refresh_layout.setOnRefreshListener(() -> {
            mPresenter.start();
            for (View view : block_list) {
                home_page_main_layout.removeView(view);
            }
            block_list.clear();
        });
        tv_new.setOnClickListener((view) -> {
            Intent intent = new Intent(getActivity(), LoginOrRegisterActivity.class);
            //进入这个页面，直接跳转到注册页面
            intent.putExtra("data", true);
            startActivity(intent);
        });

        iv_search.setOnClickListener((view) -> {
            //跳转搜索界面
            startActivity(new Intent(getActivity(), CourseSearchActivity.class));
        });

        tv_select.setOnClickListener((view) -> {
            Intent intent = new Intent(getActivity(), SelectExamActivity.class);
            startActivity(intent);
        });
        mPresenter.start();
    }

    @Override
    public void setPresenter(HomePageContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showBanner(List<BannerData> list) {
        // Results that arrive after the view is gone are ignored.
        if (multi_status_layout == null) {
            return;
        }
        multi_status_layout.showContent();
        // A null or empty list hides the banner container; null is swapped for an empty list so
        // the carousel still receives a non-null page list.
        if (list == null || list.size() == 0) {
            if (list == null) {
                list = new ArrayList<>();
            }
            ratioFrameLayout.setVisibility(View.GONE);
        } else {
            ratioFrameLayout.setVisibility(View.VISIBLE);
        }
        // list_banner is refilled in place so onItemClick indexes the same pages the carousel
        // shows.
        list_banner.clear();
        list_banner.addAll(list);
        convenientBanner.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, list)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setOnItemClickListener(this);
    }

    @Override
    public void initCourse(GroupProductBean productD) {
        initCourseBlock(productD);
        // The notice line shows timeData only when it is non-empty and is hidden otherwise.
        if (TextUtils.isEmpty(productD.timeData)) {
            tv_notice.setVisibility(View.GONE);
        } else {
            tv_notice.setVisibility(View.VISIBLE);
            tv_notice.setText(productD.timeData);
        }
    }

    @Override
    public void showNews(List<InformationBean.InformationD.InformationData> newsD) {
        initNewsBlock(newsD);
    }

    @Override
    public void closeLoading() {
        refresh_layout.setRefreshing(false);
    }

    private void initCourseBlock(GroupProductBean groupProductB) {
        if (multi_status_layout == null) {
            return;
        }
        // With no trial courses no block is added, and the status layout keeps whatever state it
        // had.
        if (groupProductB == null || groupProductB.tryCourse == null || groupProductB.tryCourse.size() == 0) {
            return;
        } else {
            multi_status_layout.showContent();
        }
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_page_course_block, home_page_main_layout, false);
        home_page_main_layout.addView(root);
        // Each block gets a third of the screen width as its size hint.
        HomePageCourseBlock block = new HomePageCourseBlock(root, ScreenUtils.getScreenWidth(getContext()) / 3, this);
        block.init(groupProductB);
        // Registered so a refresh or exam change can remove it again.
        block_list.add(root);
    }

    private void initNewsBlock(List<InformationBean.InformationD.InformationData> listNews) {
        if (multi_status_layout == null) {
            return;
        }
        if (listNews == null || listNews.size() == 0) {
            // An empty news result shows the empty state only if no block exists yet, so a course
            // block already added keeps the content visible.
            if (block_list.size() == 0) {
                multi_status_layout.showEmpty();
            }
            return;
        } else {
            multi_status_layout.showContent();
        }
        // News reuses the course block layout; HomePageInformationBlock fills it differently.
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_page_course_block, home_page_main_layout, false);
        home_page_main_layout.addView(root);
        HomePageInformationBlock block = new HomePageInformationBlock(root, ScreenUtils.getScreenWidth(getContext()) / 3, this);
        block.init(listNews);
        block_list.add(root);
    }


    @Override
    public void onItemClick(int position) {
        // position is the carousel page index and maps one-to-one onto list_banner.
        if (list_banner == null) {
            return;
        }
        BannerData bannerData = list_banner.get(position);
        BannerClickUtils.click(getContext(), bannerData);
    }

    @Override
    public void onMoreClick(GroupProductBean groupProductBean) {
        // Posts a MainPageTabChangeEvent carrying 1 on RxBus for whoever listens for tab changes;
        // nothing else happens here.
        RxBus.getDefault().post(new MainPageTabChangeEvent(1));
    }

    @Override
    public void onBlockItemClick(ClassInfo classInfo) {
        // Records the course name and id as a "CourseDetails" analytics event before opening the
        // course page.
        HashMap<String, String> map = new HashMap<>();
        map.put("product_name", classInfo.CourseName);
        map.put("product_id", classInfo.ClassGradeId);

        MobclickAgent.onEvent(getContext(), "CourseDetails", map);
        Intent intent = new Intent(getActivity(), CoursePresentationActivity.class);
        intent.putExtra("EXTRA_CLASS_GRADE_ID", classInfo.ClassGradeId);
        intent.putExtra("EXTRA_ROOM_TYPE_ID", classInfo.ClassTypeID);
        // Type is turned into a string by concatenation so the receiver reads a string extra.
        intent.putExtra("EXTRA_TYPE", classInfo.Type + "");
        startActivity(intent);

    }

    @Override
    public void onNewsMore() {
        //打开新闻列表
        startActivity(new Intent(getContext(), NewInformationListActivity.class));
    }

    @Override
    public void onNewsItemClick(InformationBean.InformationD.InformationData newsData) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // The news item's FileName is what the web view loads as its address.
        intent.putExtra("url", newsData.FileName);
        intent.putExtra("title", newsData.Title);
        startActivity(intent);
    }

    private void bindView(View view) {
        scrollview = (JudgeSlideScrollView) view.findViewById(R.id.scrollview);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.home_page_convenientBanner);
        ratioFrameLayout = (RatioFrameLayout) view.findViewById(R.id.ratioFrameLayout);
        searchLayout = (FrameLayout) view.findViewById(R.id.home_appbar);
        layout_navigation = (PercentRelativeLayout) view.findViewById(R.id.layout_navigation);
        home_page_navigation_1 = (RelativeLayout) view.findViewById(R.id.home_page_navigation_1);
        home_page_navigation_2 = (RelativeLayout) view.findViewById(R.id.home_page_navigation_2);
        home_page_navigation_3 = (RelativeLayout) view.findViewById(R.id.home_page_navigation_3);
        home_page_main_layout = (LinearLayout) view.findViewById(R.id.home_page_main_layout);
        refresh_layout = (VerticalSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        // The status layout id is read from a different package's R class than the other views.
        multi_status_layout = (MultiStatusLayout) view.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
        tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        tv_new = (TextView) view.findViewById(R.id.tv_new);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        tv_select = (TextView) view.findViewById(R.id.tv_select);
        mTxtSearch = view.findViewById(R.id.txt_search);
        mTxtSearch.setOnClickListener(view1 -> {
            toSearchView(view1);
        });

    }

    private void toSearchView(View view) {
        startActivity(new Intent(getActivity(), CourseSearchActivity.class));
    }

}
