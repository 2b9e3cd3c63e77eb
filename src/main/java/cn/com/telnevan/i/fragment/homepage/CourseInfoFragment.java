/*
 * Extends the course detail fragment with purchase actions: buy now, add to cart with a count
 * badge, and customer service. The badge is created in onCreateView on the bound cart button, and
 * checkTrolley recounts it on resume and after each shown add result. Both purchase paths need a
 * non-empty choice_classes that passes the group rule, then hand the list to saveCourse; buying
 * also opens the order screen with it.
 */
package cn.com.telnevan.i.fragment.homepage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.CustomerServiceActivity;
import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.activity.account.TrolleyActivity;
import cn.com.telnevan.i.activity.account.order.CreateOrderActivity;
import cn.com.telnevan.i.annotation.OnLogin;
import cn.com.telnevan.i.bean.products.ProductDetailBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.model.TrolleyModel;
import cn.com.telnevan.i.utils.RxJavaHelper;
import cn.com.telnevan.i.utils.ToastUtils;

import com.rey.material.widget.Button;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import okhttp3.Response;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 商品信息
 */

public class CourseInfoFragment extends FreeCourseInfoFragment {
    public static final int Tag = 1000;
    @BindView(R.id.button_customer_service)
    public Button btnCustomerService;
    @BindView(R.id.button_trolley)
    public Button btnTrolley;
    @BindView(R.id.button_white)
    public Button button_white;
    /**
     * When true, customer service opens in an external browser through ACTION_VIEW; otherwise the
     * in-app CustomerServiceActivity is started.
     */
    public boolean useExplorer = false;

    /**
     * 购物车 model 层
     */
    private TrolleyModel trolleyModel;
    /**
     * Count badge attached to the cart button; it is null until onCreateView runs, and the
     * callbacks in checkTrolley check for that.
     */
    private Badge badge;
    private CompositeSubscription compositeSubscription;

    public static CourseInfoFragment newInstance() {
        CourseInfoFragment infoFragment = new CourseInfoFragment();
        return infoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(contentView);

        btnCustomerService.setVisibility(View.VISIBLE);
        btnTrolley.setVisibility(View.VISIBLE);
        button_white.setVisibility(View.VISIBLE);
        // The badge needs btnTrolley already bound, so it must be created after binding and before
        // any checkTrolley result reaches the badge.
        badge = new QBadgeView(getActivity()).bindTarget(btnTrolley);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        trolleyModel = new TrolleyModel();

    }

    @Override
    public void onResume() {
        super.onResume();

        if (LoginUtil.isLogin()) {
            // Only for a logged-in user, the sale check runs through RxJavaHelper.io_main() and
            // the badge is recounted only when it emits TRUE; null or false leaves the badge
            // unchanged.
            Observable.create(LoginUtil.saleCheck()).compose(RxJavaHelper.io_main()).subscribe(success -> {
                if (success!=null && success){
                    checkTrolley();
                }
            });
        }
    }

    @Override
    public void initProduct(ProductDetailBean courseBean) {
        super.initProduct(courseBean);
        button_blue.setText(getString(R.string.buy_course));
        // Add to cart: a logged-out user is sent to the login screen; otherwise the selection must
        // be non-empty and pass the group rule before the sale check runs.
        button_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.isLogin()){
                    if (choice_classes==null||choice_classes.isEmpty()){
                        showToast("请先选择课程");
                    }else {
                        // For a group product, a selection of exactly one class with parent id 0
                        // cannot be bought alone; for example one such class is refused, while two
                        // selected classes of any kind pass.
                        if(isGroup&&choice_classes.size()==1&&choice_classes.get(0).getParentId() == 0){
                            showToast(getString(R.string.no_buy_base_class_note));
                        }else{
                            // saveCourse(true) runs only when the sale check emits TRUE; null or
                            // false shows the re-login message instead.
                            Observable.create(LoginUtil.saleCheck()).compose(RxJavaHelper.io_main()).subscribe(success -> {
                                if (success!=null && success){
                                    saveCourse(true);
                                }else {
                                    showToast("添加失败,请退出账号重新登录再试");
                                }
                            });

                            // The analytics event is sent as soon as the check is started, without
                            // waiting for its result, so it is logged even when the add is
                            // refused.
                            HashMap<String,String> map = new HashMap<>();
                            map.put("product_name",productDetailBean.product.getName());
                            map.put("product_id",productDetailBean.product.getId() + "");
                            MobclickAgent.onEvent(getContext(),"AddToCart", map);

                        }
                    }
                }else {
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                }

            }
        });

        // Free courses make the price text view visible; other courses leave it as it was.
        if (courseBean.isFree()) {
            text_view_course_price.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 立即购买
     *
     * @param v
     */
    @OnLogin
    @Override
    protected void onClickBlueButton(View v) {
        // Same empty-selection and group rule as the add-to-cart button, but the empty case goes
        // straight to ToastUtils.
        if (choice_classes != null && choice_classes.size() > 0) {
            if(isGroup&&choice_classes.size()==1){
                if(choice_classes.get(0).getParentId() == 0){
                    showToast(getString(R.string.no_buy_base_class_note));
                    return;
                }
            }

            HashMap<String,String> map = new HashMap<>();
            map.put("product_name",productDetailBean.product.getName());
            map.put("product_id",productDetailBean.product.getId() + "");
            MobclickAgent.onEvent(getContext(),"BuyNow", map);
            
            // The selection is saved to the cart silently, with no toast and no badge recount, and
            // the order screen is started at once without waiting for the save result.
            saveCourse(false);
            Intent intent = new Intent(getActivity(), CreateOrderActivity.class);
            intent.putExtra("class_list", choice_classes);
            startActivity(intent);
        } else {
            ToastUtils.showToast("请先选择课程");
        }
    }

    /**
     * 保存课程
     *
     * @param isShowToast
     */
    private void saveCourse(final boolean isShowToast) {
        // With isShowToast false neither success nor failure has any visible effect; with true a
        // toast is shown and the badge recounted, except that a success value of false shows
        // nothing.
        mPresenter.addTrolley(choice_classes, new LoadObjectListener<Boolean>() {
            @Override
            public void onSuccess(Boolean success, Object... objs) {
                if (success && isShowToast) {
                    ToastUtils.showToast("加入购物车成功");
                    checkTrolley();
                }
            }

            @Override
            public void onFail(Response response, Object... objs) {
                if (isShowToast) {
                    ToastUtils.showToast("加入购物车失败");
                    checkTrolley();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is released only if it exists and is still active, then dropped so a
        // later onDestroy skips it.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }

    /**
     * 联系人工客服
     */
    @OnClick(R.id.button_customer_service)
    public void toCustomerService() {

        HashMap<String,String> map = new HashMap<>();
        map.put("product_name",productDetailBean.product.getName());
        map.put("product_id",productDetailBean.product.getId() + "");
        MobclickAgent.onEvent(getContext(),"ContactCustomerService", map);

        if(useExplorer){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.courseshop.example/sale/public/customer_service"));
            startActivity(intent);
        }else{
            Intent intent = new Intent(getActivity(), CustomerServiceActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 进入购物车
     */
    @OnClick(R.id.button_trolley)
    @OnLogin
    public void toTrolley() {
        Intent intent = new Intent(getActivity(), TrolleyActivity.class);
        startActivity(intent);
    }

    /**
     * 获取购物车数量
     */
    public void checkTrolley() {
        if (LoginUtil.isLogin()) {
            // The count loads only for a logged-in user; a null count or a failed load shows 0,
            // and a logged-out user gets 0 without a request.
            TrolleyModel.loadTrolleyCount(new LoadObjectListener<Integer>() {
                @Override
                public void onSuccess(Integer integer, Object... objs) {
                    if (badge != null) {
                        if (integer == null) {
                            badge.setBadgeNumber(0);
                        } else {
                            badge.setBadgeNumber(integer);
                        }
                    }
                }

                @Override
                public void onFail(Response response, Object... objs) {
                    if (badge != null) {
                        badge.setBadgeNumber(0);
                    }
                }
            });
        }else{
            badge.setBadgeNumber(0);
        }
    }

}
