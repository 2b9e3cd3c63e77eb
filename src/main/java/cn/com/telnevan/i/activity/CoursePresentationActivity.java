/*
 * Resolves a product id from the intent, fetches the product with OkGo, and on success fills a
 * ViewPager with an info page and, for types 1 and 3, a lessons page. loadProduct runs once from
 * onCreate. Its callback hands the bean to showProduct, which picks the info fragment, attaches a
 * CoursePresentationPresenter to it and asks buildLessonProduct whether a second tab exists. Each
 * failure on the way, whether an empty id, a request error or an unsuccessful reply, shows the
 * same toast and finishes. Requests are tagged with the activity so onDestroy can cancel them.
 */
package cn.com.telnevan.i.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.base.BaseFragmentPagerAdapter;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.bean.products.ProductDetailBean;
import cn.com.telnevan.i.bean.products.ProductNew;
import cn.com.telnevan.i.fragment.homepage.CourseInfoFragment;
import cn.com.telnevan.i.fragment.homepage.FreeCourseInfoFragment;
import cn.com.telnevan.i.fragment.homepage.VideoListFragment;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.presenter.CoursePresentationPresenter;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.Urls;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 课程详情
 * <p>
 * Loads the product (Urls.URL_CLASS_DETAILS) and shows it with CourseInfoFragment, or with
 * FreeCourseInfoFragment when it is free, driven by a CoursePresentationPresenter. The course
 * lists pass the product as EXTRA_CLASS_GRADE_ID with its EXTRA_ROOM_TYPE_ID and EXTRA_TYPE
 * (1 one class, 3 several classes: their lessons are listed by class in VideoListFragment, on a
 * second tab); older screens pass it as EXTRA_CLASS_ID.
 */
public class CoursePresentationActivity extends BaseActivity {

    public static final String EXTRA_CLASS_ID = "EXTRA_CLASS_ID";
    public static final String EXTRA_CLASS_GRADE_ID = "EXTRA_CLASS_GRADE_ID";
    public static final String EXTRA_ROOM_TYPE_ID = "EXTRA_ROOM_TYPE_ID";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Used for the request and copied into the lessons ProductNew; fragments can read it through
     * getProductId.
     */
    private String productId;
    private String roomTypeId;
    /**
     * The raw EXTRA_TYPE string; only "1" and "3" give a lessons tab.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_presentation);
        tabLayout = findViewById(R.id.tab_course);
        viewPager = findViewById(R.id.vp_course);

        productId = getIntent().getStringExtra(EXTRA_CLASS_GRADE_ID);
        // The grade id takes priority; the class id is read only when the grade id is null or
        // empty.
        if (TextUtils.isEmpty(productId)) {
            productId = getIntent().getStringExtra(EXTRA_CLASS_ID);
        }
        roomTypeId = getIntent().getStringExtra(EXTRA_ROOM_TYPE_ID);
        type = getIntent().getStringExtra(EXTRA_TYPE);

        // Neither key gave an id, so there is nothing to request.
        if (TextUtils.isEmpty(productId)) {
            showToast(R.string.detail_load_failed);
            finish();
            return;
        }
        loadProduct();
    }

    public String getProductId() {
        return productId;
    }

    private void loadProduct() {
        DialogUtils.showLoadingDialog(this);
        // URL_CLASS_DETAILS is formatted with the website code first and the product id second.
        OkGo.get(String.format(Urls.URL_CLASS_DETAILS, Urls.WEBSITE_CODE, productId))
                .tag(this)
                .execute(new JsonCallback<ProductDetailBean>() {
                    @Override
                    public void onSuccess(ProductDetailBean productDetailBean, Call call, Response response) {
                        // The loading dialog is closed on both outcomes before anything else
                        // happens.
                        DialogUtils.disMissLoadingDialog();
                        // A null bean, success false or a missing product all count as failure;
                        // showProduct and buildLessonProduct rely on product being set.
                        if (productDetailBean == null || !productDetailBean.success || productDetailBean.product == null) {
                            showToast(R.string.detail_load_failed);
                            finish();
                            return;
                        }
                        showProduct(productDetailBean);
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // JsonCallback's own onError still runs before this screen's handling.
                        super.onError(call, response, e);
                        DialogUtils.disMissLoadingDialog();
                        showToast(R.string.detail_load_failed);
                        finish();
                    }
                });
    }

    private void showProduct(ProductDetailBean productDetailBean) {
        // The reply may arrive after the screen has begun finishing; building fragments is then
        // skipped.
        if (isFinishing()) {
            return;
        }
        // Both branches fit one FreeCourseInfoFragment variable, so the presenter is attached the
        // same way whichever page is shown.
        FreeCourseInfoFragment infoFragment = productDetailBean.isFree() ? FreeCourseInfoFragment.newInstance() : CourseInfoFragment.newInstance();
        // The presenter is not kept in a field; only constructing it with the fragment and the
        // bean matters here.
        new CoursePresentationPresenter(infoFragment, productDetailBean);

        List<BaseFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(infoFragment);
        titles.add(getString(R.string.course_info));

        ProductNew productNew = buildLessonProduct(productDetailBean);
        // Without a lessons product there is only one page, and the tab strip keeps the visibility
        // the layout gives it.
        if (productNew != null) {
            fragments.add(VideoListFragment.newInstance(productNew, null));
            titles.add(getString(R.string.detail_tab_lessons));
            tabLayout.setVisibility(View.VISIBLE);
        }
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles.toArray(new String[]{}), fragments));
        // Every page stays alive, so switching tabs does not recreate the lesson list.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The course as VideoListFragment reads it: one class (type 1) lists the lessons of the
     * product, several classes (type 3) the lessons of the class chosen, the first at start.
     * Other types have no lesson list here; null then.
     */
    private ProductNew buildLessonProduct(ProductDetailBean productDetailBean) {
        // Null or any other value, e.g. "2", returns before parsing, so parseInt below only ever
        // sees "1" or "3".
        if (!"1".equals(type) && !"3".equals(type)) {
            return null;
        }
        ProductNew productNew = new ProductNew();
        productNew.type = Integer.parseInt(type);
        productNew.classGradeId = productId;
        productNew.roomTypeId = roomTypeId;
        productNew.code = productDetailBean.product.getCode();
        productNew.classGradeName = productDetailBean.product.getName();
        // Type 1 needs no class list; type 3 does, and without classes there is nothing to list,
        // so there is no tab.
        if (productNew.type == 3) {
            if (productDetailBean.classes == null || productDetailBean.classes.isEmpty()) {
                return null;
            }
            productNew.classGrade = new ArrayList<>();
            for (Classes classes : productDetailBean.classes) {
                ProductNew.ClassGradeItem item = new ProductNew.ClassGradeItem();
                item.Id = String.valueOf(classes.getId());
                item.title = classes.getClassName();
                item.code = classes.getCode();
                item.price = classes.getPrice();
                productNew.classGrade.add(item);
            }
        }
        return productNew;
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending detail request so its callback does not act on a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
