/*
 * Shows the detail page of a free course: a picture or video banner, name, prices, promotion,
 * class type, buyer and like counts, and a pager of description, teacher and comment tabs. The
 * presenter given to setPresenter drives the data. onResume calls start while no product is held.
 * initProduct stores and checks the product, renders it through setCourseInfo and asks for
 * colleges data, and later callbacks fill the class selector, teachers and like count. The chosen
 * college and classes come back from AcademyAndCourseActivity under request code 1000, and the
 * blue button sends the chosen class ids to applyExperience.
 */
package cn.com.telnevan.i.fragment.homepage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.AcademyAndCourseActivity;
import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.adapter.EvaluationAdapter;
import cn.com.telnevan.i.adapter.TeacherAdapter;
import cn.com.telnevan.i.annotation.OnLogin;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.base.BaseFragmentPagerAdapter;
import cn.com.telnevan.i.bean.BannerData;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.bean.products.Colleges;
import cn.com.telnevan.i.bean.products.CollegesBean;
import cn.com.telnevan.i.bean.products.LikeResult;
import cn.com.telnevan.i.bean.products.ProductDetailBean;
import cn.com.telnevan.i.bean.teacher.TeachersBean;
import cn.com.telnevan.i.contract.CoursePresentationContract;
import cn.com.telnevan.i.event.MainPageTabChangeEvent;
import cn.com.telnevan.i.fragment.RecyclerViewFragment;
import cn.com.telnevan.i.fragment.WebViewFragment;
import cn.com.telnevan.i.holder.CourseInfoBannerHolder;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.MathUtils;
import cn.com.telnevan.i.utils.PhoneUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ScreenUtils;
import cn.com.telnevan.i.utils.ShareActionHelper;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.utils.Urls;
import cn.com.telnevan.i.view.MenuTextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.edu.videoplayer_lib.player.AbsVideoPlayer;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view side of the course presentation contract; every screen update arrives through
 * the overridden contract methods below.
 */
public class FreeCourseInfoFragment extends BaseBackFragment implements CoursePresentationContract.View {

    @BindView(R.id.appbarlayout)
    public AppBarLayout appBarLayout;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.convenientBanner)
    public ConvenientBanner banner;

    @BindView(R.id.text_view_course_name)
    public TextView text_view_course_name;

    @BindView(R.id.text_view_original_price)
    public TextView txtOriginalPrice;

    @BindView(R.id.text_view_youhui)
    public TextView text_view_youhui;

    @BindView(R.id.text_view_class_name)
    public TextView text_view_class_name;

    @BindView(R.id.text_view_students)
    public TextView text_view_students;

    @BindView(R.id.text_view_like_count)
    public TextView txtLikeCount;

    @BindView(R.id.tabs)
    public TabLayout tabLayout;

    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    @BindView(R.id.button_blue)
    public Button button_blue;

    @BindView(R.id.stub_import)
    public LinearLayout stub_import;

    @BindView(R.id.text_view_academy_name)
    public TextView text_view_academy_name;

    @BindView(R.id.text_view_course_select_name)
    public TextView text_view_course_select_name;

    @BindView(R.id.text_view_course_price)
    public TextView text_view_course_price;

    @BindView(R.id.image_view_course_cover)
    public View image_view_course_cover;

    @BindView(R.id.img_like)
    public ImageView imgLike;

    /**
     * Tab title string resources; the course info tab is always first, and the teacher and comment
     * tabs are appended only when setCourseInfo finds data for them.
     */
    private static final int TAB_COURSE_INFO = R.string.tab_course_info;
    private static final int TAB_STUDENT_COMMET = R.string.tab_student_commet;
    private static final int TAB_TEACHER_INFO = R.string.tab_teacher_info;
    /**
     * Titles and fragments are appended together in setCourseInfo, so index i of tabTitles names
     * the page at index i of fragments when both go to the pager adapter.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    private BaseFragmentPagerAdapter fragmentAdapter;
    private RecyclerViewFragment teacherInfoFragment;
    private WebViewFragment courseInfoFragment;
    private RecyclerViewFragment commentFragment;
    protected EvaluationAdapter commentAdapter;
    protected TeacherAdapter teacherAdapter;
    /**
     * Filled either directly from the product (free or single-class products) or from the selector
     * activity's result; onClickBlueButton reads choice_classes to build the request.
     */
    protected Colleges choice_colleges; // 已经选择的学院
    protected ArrayList<Classes> choice_classes;// 已经选中的
    private ShareActionHelper shareActionHelper;

    protected CoursePresentationContract.Presenter mPresenter;

    /**
     * Stays null until initProduct accepts a product; onResume, clickLike and the share action all
     * use null to mean nothing is loaded yet.
     */
    protected ProductDetailBean productDetailBean;
    /**
     * Read from the hosting CoursePresentationActivity only; under any other host it stays null,
     * and the share URL and thumbnail are then built from that null.
     */
    private String productId;
    /**
     * True when the product's target type is "2"; group packages always show the selector, hide
     * the original price, and block buying a lone base class.
     */
    protected boolean isGroup = false;//判断是否是套票
    private Unbinder unbinder;

    /**
     * Both are set in loadCollegesDataResult; the parsed bean and the raw JSON are passed together
     * to the selector activity.
     */
    protected CollegesBean collegesBean;
    protected String json_Colleges;

    /**
     * Limits liking to once per fragment instance; it is set as soon as the request is sent,
     * without waiting for refreshLikeCount.
     */
    private boolean like = false;

    public static FreeCourseInfoFragment newInstance() {
        FreeCourseInfoFragment fragment = new FreeCourseInfoFragment();
        return fragment;
    }

    public FreeCourseInfoFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The product id is taken only when the host is CoursePresentationActivity; the cast would
        // fail under any other host.
        if (getActivity() instanceof CoursePresentationActivity) {
            productId = ((CoursePresentationActivity) getActivity()).getProductId();
        }
    }

    /**
     * Wraps the drawable so that DrawableCompat tinting also works on older platform versions;
     * callers must use the returned drawable, because the tint is set on the wrapper.
     */
    public Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);

        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    @OnClick(R.id.text_view_like)
    public void clickLike() {
        // Ignored until a product is loaded or after one like; the arguments to addLike are passed
        // as they stand, and the red icon is shown right away.
        if (!like && productDetailBean != null) {
            mPresenter.addLike(1, productDetailBean.product.getId(), 2);
            imgLike.setImageResource(R.mipmap.ic_like_red);
            like = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_info, container, false);
        // Binding must run before initView, which reads the toolbar, app bar and text views
        // injected here.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setPresenter must be called before the first resume, or the activity is closed; start
        // runs only while no product is held, so coming back from the selector does not reload the
        // page.
        if (mPresenter == null) {
            getActivity().finish();
        } else if (productDetailBean == null) {
            mPresenter.start();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is consumed when the video player reports it handled the press; otherwise the base
        // fragment's back handling runs.
        return AbsVideoPlayer.backPressed() ? true : super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings, so bound views are null after this point;
        // showCollegesAndClass checks stub_import against that.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Dismisses any loading dialog, lets the presenter clean up, and releases every video
        // before the fragment goes away.
        closeLoading();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        AbsVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Code 1000 matches the request sent by clickStubImport. A missing extra or a bad cast
            // is caught and printed, leaving the screen as it was.
            if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
                choice_colleges = (Colleges) data.getSerializableExtra("colleges");
                choice_classes = (ArrayList<Classes>) data.getSerializableExtra("classes");

                // The college row is shown only when a college came back; otherwise it stays
                // hidden, as initView first set it.
                if (choice_colleges != null) {
                    text_view_academy_name.setText(choice_colleges.name);
                    getView().findViewById(R.id.layout_college).setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.layout_college).setVisibility(View.GONE);
                }

                // The selector returns the total as an already formatted string, which
                // buildClasses shows after a "¥" sign.
                buildClasses(data.getStringExtra("money"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(CoursePresentationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initProduct(ProductDetailBean courseBean) {
        // A product is accepted only when it and its inner product are present and the id is
        // non-zero; anything else closes the activity.
        if (courseBean != null && courseBean.product != null && courseBean.product
                .getId() != 0) {
            productDetailBean = courseBean;
            isGroup = "2".equals(productDetailBean.product.getTargetType());
            // Free products and single-class products get their class list preselected, so the
            // blue button works without opening the selector; a group package also shows the first
            // class's price at once.
            if (courseBean.isFree() || (courseBean.classes != null && courseBean.classes.size() == 1)) {
                choice_classes = courseBean.classes;
                if (isGroup)
                    buildClasses(MathUtils.formatCommaAnd2Point(courseBean.classes.get(0).getPrice()));
            }
            // On tablets the cover height is reset, with 9 passed as it stands to ScreenUtils.
            if (PhoneUtils.isPad()) {
                ScreenUtils.resetHeight(image_view_course_cover, 9);
            }
            // The views are filled before colleges data is requested; the request URL ends with
            // the product code.
            setCourseInfo(courseBean);
            mPresenter.loadCollegesData("http://www.learning-site.example/pers/public/plans/majorcourse/dynamic/default/" + productDetailBean.product.getCode(), productDetailBean.product);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoadingDialog(getActivity());
    }

    @Override
    public void closeLoading() {
        DialogUtils.disMissLoadingDialog();
    }

    @Override
    public void loadCollegesDataResult(String collegesJson) {
        json_Colleges = collegesJson;
        // Parsed with fastjson into CollegesBean while the original string is kept for the
        // selector activity.
        collegesBean = JSON.parseObject(collegesJson, CollegesBean.class);
    }

    @Override
    public void showCollegesAndClass() {
        // stub_import is null once the view has been unbound, so a late callback changes nothing.
        if (stub_import != null) {
            // Example: three classes, or any group package, shows the selector and leaves the
            // price alone; one class shows no selector and prints "¥" plus that class's formatted
            // price; a free product then overrides the price with the free label.
            if ((productDetailBean.classes != null && productDetailBean.classes.size() > 1) || isGroup) {
                stub_import.setVisibility(View.VISIBLE);
            } else {
                stub_import.setVisibility(View.GONE);
                if (productDetailBean.classes != null && !productDetailBean.classes.isEmpty()) {
                    text_view_course_price.setVisibility(View.VISIBLE);
                    String price = "¥" + MathUtils.formatCommaAnd2Point(productDetailBean.classes.get(0).getPrice());
                    text_view_course_price.setText(price);
                }
            }
            if (productDetailBean.isFree()) {
                text_view_course_price.setVisibility(View.VISIBLE);
                text_view_course_price.setText(R.string.free);
            }
        }
    }

    @Override
    public void loadTeacherDataResult(TeachersBean teachersBean) {
        // teacherAdapter exists only when setCourseInfo found teachers, and that is also the only
        // place getTeacherData is triggered; the list is replaced, not appended.
        teacherAdapter.clear();
        teacherAdapter.addAll(teachersBean.list);
        teacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void applyExperienceSuccess(String msg) {
        // The positive button returns RESULT_OK with course_skip set to true, finishes the
        // activity and posts a tab change event with index 2; the negative button does nothing.
        DialogUtils.showDialog(getFragmentManager(), getString(R.string.note), msg, getString(R.string.to_study), null, new DialogUtils.DialogListener() {
            @Override
            public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                Intent intent = new Intent();
                intent.putExtra("course_skip", true);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();//关闭当前页，回到主页
                RxBus.getDefault().post(new MainPageTabChangeEvent(2));
            }

            @Override
            public void onNegativeActionClicked() {

            }
        });
    }

    @Override
    public void refreshLikeCount(LikeResult likeResult) {
        // count2 is the value shown as the like count here and in setCourseInfo.
        String likeText = String.format(getString(R.string.format_like_count), likeResult.counter.count2);
        txtLikeCount.setText(likeText);
    }

    private void initView(View view) {
        initToolbarNav(toolbar);
        toolbar.inflateMenu(R.menu.menu_share);
        shareActionHelper = new ShareActionHelper(getActivity());


        // The share menu item's action view is expected to be a MenuTextView carrying the share
        // icon text.
        MenuTextView menu_nav = (MenuTextView) toolbar.getMenu()
                .findItem(R.id.menu_share).getActionView();
        menu_nav.setMenuTextView(getString(R.string.icon_share), new MenuTextView.MenuTextViewListener() {
            @Override
            public void onClickAnim(View v) {
                // Shares nothing until a product is loaded; the text falls back to the short
                // description when the share text is empty, and the URL and thumbnail are built
                // from productId.
                if (productDetailBean == null) {
                    return;
                }
                String title = productDetailBean.product.getName();
                String content = productDetailBean.product.getShareDoc();
                if(TextUtils.isEmpty(content)){
                    content = productDetailBean.product.getShortDesc();
                }
                String url = String.format("http://www.learning-site.example/products/_detail/product_%s/index.html", productId);
                String thumb = Urls.getSaleImgPath(productId, productDetailBean.product.bigPicPath);
                shareActionHelper.showShareboard(title, content, url, thumb);
            }
        });
        // OR-ing keeps the view's existing paint flags and adds the strike-through.
        txtOriginalPrice.setPaintFlags(txtOriginalPrice.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线效果
        text_view_course_select_name.setText(getString(R.string.str_tips_choice));
        view.findViewById(R.id.layout_college).setVisibility(View.GONE); // 默认先隐藏
        // 为bar添加监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //完全展开时
                if (verticalOffset == 0) {
                    toolbar.setTitle("");
                    toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
                }//完全折叠时
                else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitle(getString(R.string.course_info));
                    toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
                }
            }
        });
    }

    private void initBanner(ProductDetailBean courseBean) {
        // Picture type 0 becomes an image page and type 1 a video page that uses the picture as
        // its cover; other types are skipped. With no pictures, a single image is made from the
        // product's big picture.
        if (courseBean.productPics != null && courseBean.productPics.size() != 0) {
            List<ProductDetailBean.ProductPic> productPics = courseBean.productPics;
            for (ProductDetailBean.ProductPic pic : productPics) {
                BannerData bannerData = new BannerData();
                switch (pic.type) {
                    case 0:
                        final String bannerPic = Urls.getSaleImgPath("" + courseBean.product.getId(), pic.pictureUrlcPath);
                        bannerData.type = "img";
                        bannerData.image = bannerPic;
                        list.add(bannerData);
                        break;
                    case 1:
                        final String videoPic = Urls.getSaleImgPath("" + courseBean.product.getId(), pic.pictureUrlcPath);
                        bannerData.type = "video";
                        bannerData.image = videoPic;
                        bannerData.link = pic.videoUrl;
                        list.add(bannerData);
                        break;
                }

            }
        } else {
            final String pic = Urls.getSaleImgPath("" + courseBean.product.getId(), courseBean.product.bigPicPath);
            BannerData imgData = new BannerData();
            imgData.type = "img";
            imgData.image = pic;
            list.add(imgData);
        }

        // Each page is rendered by a CourseInfoBannerHolder; selecting a new page releases all
        // videos, so playback on the page just left stops.
        banner.setPages(new CBViewHolderCreator<CourseInfoBannerHolder>() {
            @Override
            public CourseInfoBannerHolder createHolder() {
                return new CourseInfoBannerHolder();
            }
        }, list).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AbsVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Looping is turned on only with two or more pages; a single page stays fixed.
        if (list.size() > 1) {
            banner.setCanLoop(true);
        } else {
            banner.setCanLoop(false);
        }
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
    }

    /**
     * Holds the banner pages; it is only appended to, in initBanner, and is created with the
     * fragment before any method runs.
     */
    List<BannerData> list = new ArrayList<>();

    @OnClick(R.id.stub_import)
    public void clickStubImport() {
        // Passes the colleges data, the product's target type, its full class list and the current
        // choices; the result returns to onActivityResult under code 1000.
        Intent intent = new Intent(getActivity(), AcademyAndCourseActivity.class);
        intent.putExtra("data", collegesBean);
        intent.putExtra("json", json_Colleges);
        intent.putExtra("type", productDetailBean.product.getTargetType());
        intent.putExtra("class", productDetailBean.classes);
        intent.putExtra("classes", choice_classes);
        intent.putExtra("colleges", choice_colleges);
        startActivityForResult(intent, 1000);
    }

    public void setCourseInfo(ProductDetailBean courseBean) {
        // Fills the whole header and builds the tab pager; it reads views through getView(), so it
        // must run after the view exists.
        toolbar.setTitle(getString(R.string.course_info));
        initBanner(courseBean);
        text_view_course_name.setText(courseBean.product.getName());
        // The original price is hidden for group packages and when it is missing, zero or
        // negative; otherwise it is shown struck through.
        if ("2".equals(courseBean.product.getTargetType()) || courseBean.product.getOriginalPrice() == null || courseBean.product.getOriginalPrice() <= 0) {
            txtOriginalPrice.setVisibility(View.GONE);
        } else {
            String originalPriceText = String.format(getResources().getString(R.string.format_original_price), courseBean.product.getOriginalPrice());
            txtOriginalPrice.setText(originalPriceText);
            txtOriginalPrice.setVisibility(View.VISIBLE);
        }

        // The promotion row appears only when a promotion with a non-empty description exists.
        if (courseBean.promotion != null && !TextUtils.isEmpty(courseBean.promotion.description)) {
            text_view_youhui.setText(courseBean.promotion.description);
            getView().findViewById(R.id.layout_youhui).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.layout_youhui).setVisibility(View.GONE);
        }

        // An empty class type alias hides its row; a present one sets the text and leaves the
        // row's visibility as the layout defines it.
        if (TextUtils.isEmpty(courseBean.product.getClassTypeAlias())) {
            getView().findViewById(R.id.layout_classname).setVisibility(View.GONE);
        } else {
            text_view_class_name.setText(courseBean.product.getClassTypeAlias());
        }

        // Without a counter both counts show as 0; count1 is shown as the buyer count and count2
        // as the like count.
        long a = 0;
        long b = 0;
        if (courseBean.counter != null) {
            a = courseBean.counter.count1;
            b = courseBean.counter.count2;
        }

        text_view_students.setText(a + getContext().getResources().getString(R.string.people_buy));
        txtLikeCount.setText(String.format(getString(R.string.format_like_count), b));
        // The mobile description is preferred; the general description is used only when the
        // mobile one is empty.
        String html = courseBean.product.description;
        if (!TextUtils.isEmpty(courseBean.product.mobileDescription)) {
            html = courseBean.product.mobileDescription;
        }

        // The course info tab is always created, with the image-width style put in front of the
        // HTML by getNewContent.
        courseInfoFragment = WebViewFragment.newInstance("http://www.learning-site.example", getNewContent(html));
        tabTitles.add(getString(TAB_COURSE_INFO));
        fragments.add(courseInfoFragment);

        // A non-empty teachers string adds the teacher tab and starts loading teacher data into
        // its adapter.
        if (!TextUtils.isEmpty(courseBean.product.getTeachers())) {
            tabTitles.add(getString(TAB_TEACHER_INFO));
            teacherAdapter = new TeacherAdapter(getActivity().getApplicationContext());
            teacherInfoFragment = RecyclerViewFragment.newInstance(teacherAdapter);
            fragments.add(teacherInfoFragment);
            getTeacherData();
        }

        // Comments already arrive with the product, so this tab is filled directly without another
        // presenter call.
        if (courseBean.comments != null && courseBean
                .comments.size() > 0) {
            tabTitles.add(getString(TAB_STUDENT_COMMET));
            commentAdapter = new EvaluationAdapter(getActivity());
            commentFragment = RecyclerViewFragment.newInstance(commentAdapter);
            fragments.add(commentFragment);

            commentAdapter.clear();
            commentAdapter.addAll(courseBean.comments);
            commentAdapter.notifyDataSetChanged();
        }

        // The offscreen limit equals the tab count, so the ViewPager keeps every tab page alive
        // instead of recreating it on swipes.
        fragmentAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(),
                tabTitles.toArray(new String[]{}), fragments);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(fragmentAdapter);

        // The tab layout builds its tabs from the adapter's pages, which here come from tabTitles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Uses the primary color when selected and the primary text color otherwise.
     */
    private void setTextColor(TextView textView, boolean isSelect) {
        if (isSelect) {
            textView.setTextColor(getResources().getColor(R.color.primary));
        } else {
            textView.setTextColor(getResources().getColor(R.color.primary_text));
        }
    }

    @OnLogin
    @OnClick(R.id.button_blue)
    protected void onClickBlueButton(View v) {
        // At least one class must be chosen; for a group package a single chosen class with parent
        // id 0 is refused with a note.
        if (choice_classes != null && choice_classes.size() > 0) {
            if (isGroup && choice_classes.size() == 1 && choice_classes.get(0)
                    .getParentId() == 0l) {
                showToast(getString(R.string.no_buy_base_class_note));
                return;
            }

            // The loading dialog shown here is closed by closeLoading, which runs in onDestroy.
            DialogUtils.showLoadingDialog(getActivity());

            // Each id is followed by an underscore; example: ids 12 and 34 give "12_34_", with a
            // trailing underscore.
            String ids = "";
            for (Classes c : choice_classes) {
                ids += c.getId() + "_";
            }
            mPresenter.applyExperience("http://www.learning-site.example/sale/home/user/experience/json/" + productDetailBean.product.getId(), ids);

        } else {
            ToastUtils.showToast(getString(R.string.please_choose_course_first));
        }

    }

    private void getTeacherData() {
        // Teachers are requested only while the adapter has no data, so a second call with data
        // already present does nothing.
        if (teacherAdapter == null || teacherAdapter.getDatas() == null || teacherAdapter
                .getDatas().size() == 0) {
            mPresenter.loadTeacherData(productDetailBean.product.getTeachers());
        }
    }

    private void buildClasses(String TotalPrice) {
        // Example: two chosen classes and "199.00" show "已选择2门课程" and "¥199.00"; a null or empty
        // choice brings back the tip text and hides the price.
        if (choice_classes != null && choice_classes.size() > 0) {
            text_view_course_select_name.setText("已选择" + choice_classes.size() + "门课程");
            text_view_course_price.setVisibility(View.VISIBLE);
            text_view_course_price.setText("¥" + TotalPrice);
        } else {
            text_view_course_select_name.setText(getString(R.string.str_tips_choice));
            text_view_course_price.setVisibility(View.GONE);
        }
    }


    /**
     * 拼接成 WebView需要加载的String对象
     */
    private static String getNewContent(String html) {
        // 先设置图片宽度100%, 自适应屏幕
        return "<style>img{max-width:100%;height: auto;}</style>" + html;
    }
}
