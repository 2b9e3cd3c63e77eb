/*
 * Shows the account tab: the user's nickname and avatar, a four-column grid of menu entries, and a
 * shopping-cart count. onCreate subscribes to login and logout events and creates the menu model.
 * onCreateView binds the views and fills them through initViewAndEvent, which each of those events
 * reruns. onResume and pull-to-refresh both reload the cart count through loadAccountInfo. When a
 * logged-in user has not yet passed the sale security check, that check runs first. onDestroyView
 * and onDestroy undo the bindings, the subscriptions and the model in reverse order.
 */
package cn.com.telnevan.i.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.account.BindPhoneActivity;
import cn.com.telnevan.i.activity.account.PersonInfoActivity;
import cn.com.telnevan.i.activity.account.SettingActivity;
import cn.com.telnevan.i.activity.account.TrolleyActivity;
import cn.com.telnevan.i.adapter.my_account.MyAccountMenuAdapter;
import cn.com.telnevan.i.annotation.OnLogin;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseLazyMainFragment;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.event.LoginEvent;
import cn.com.telnevan.i.event.LogoutEvent;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.model.TrolleyModel;
import cn.com.telnevan.i.model.ZKMyAccountMenuModel;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.RxJavaHelper;
import cn.com.telnevan.i.utils.ScreenUtils;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rey.material.widget.TextView;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ZKMyAccountFragment extends BaseLazyMainFragment {
    @BindView(R.id.portrait)
    SimpleDraweeView circleImageView;
    @BindView(R.id.image_setting)
    ImageView image_setting;
    @BindView(R.id.text_view_trolley_count)
    TextView text_view_trolley_count;
    @BindView(R.id.refresh_layout)
    public VerticalSwipeRefreshLayout refresh_layout;
    @BindView(R.id.recycle_view_menu)
    RecyclerView recycle_view_menu;
    @BindView(R.id.txt_login)
    TextView txt_login;
    @BindView(R.id.layout_portrait)
    RelativeLayout layout_portrait;

    private Unbinder unbinder;

    /**
     * Created in onCreate and nulled in onDestroy; initViewAndEvent reads its menu items both to
     * fill the grid and to resolve each click.
     */
    private ZKMyAccountMenuModel model;

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View mView;

    @OnLogin
    @OnClick(R.id.txt_login)
    public void toLoginOrRegister() {
        Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
        startActivity(intent);
    }

    @OnLogin
    @OnClick(R.id.portrait)
    public void toPersonInfo() {
        Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
        startActivity(intent);
    }

    @OnLogin
    @OnClick(R.id.ll_trolley)
    public void toTrolley() {
        Intent intent = new Intent(getActivity(), TrolleyActivity.class);
        startActivity(intent);
    }

    /**
     * A null class does nothing; a null resultCode starts the activity plainly, otherwise the
     * value is passed as the request code to startActivityForResult.
     */
    @OnLogin
    private void openActivity(Class clazz, Integer resultCode) {
        if (clazz != null) {
            Intent intent = new Intent(getActivity(), clazz);
            if (resultCode == null) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, resultCode);
            }
        }
    }

    /**
     * Used by menu items, so a menu entry never asks for a result.
     */
    protected void openActivity(Class clazz) {
        openActivity(clazz, null);
    }

    private void toSetting() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Delegates entirely to the application object, passing the host activity.
     */
    private void toService() {
        BaseApplication.getInstance().callService(getActivity());
    }

    /**
     * The arguments Bundle is empty; it exists only so getArguments() is non-null.
     */
    public static ZKMyAccountFragment newInstance() {
        Bundle args = new Bundle();
        ZKMyAccountFragment fragment = new ZKMyAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The subscriptions are registered against this fragment and released in onDestroy. An event
     * received while there is no view is skipped, since onCreateView runs initViewAndEvent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both subscriptions are keyed by this fragment, so the single unSubscribe(this) in
        // onDestroy releases them together.
        Subscription mSubscription = RxBus.getDefault().toObserverable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent event) {
                        if (getView() != null)
                            initViewAndEvent();
                    }
                });
        RxBus.getDefault().addSubscription(this, mSubscription);

        Subscription mSubscription1 = RxBus.getDefault().toObserverable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LogoutEvent>() {
                    @Override
                    public void call(LogoutEvent event) {
                        if (getView() != null)
                            initViewAndEvent();
                    }
                });
        RxBus.getDefault().addSubscription(this, mSubscription1);

        // Must exist before onCreateView, because initViewAndEvent calls model.loadMenuItems().
        model = new ZKMyAccountMenuModel();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.zk_fragment_my_account, container, false);
        // Binding comes before initViewAndEvent, which dereferences every bound field.
        unbinder = ButterKnife.bind(this, mView);
        initViewAndEvent();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the cart count is refreshed whenever the tab comes back into
        // view.
        loadAccountInfo();
    }

    /**
     * Logged in and the security flag not yet set: run the check, then load the count only if it
     * reports true. Logged in with the flag already set, or logged out: load the count directly.
     * For example, a logged-out user goes straight to loadTrolleyCount.
     */
    private void loadAccountInfo() {
        //加载购物车数量
        if (LoginUtil.isLogin())
            if (!BaseApplication.getInstance().isSaleSecurityCheck())
                Observable.create(loginSaleCheck())
                        .compose(RxJavaHelper.<Boolean>io_main())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean ret) {
                                if (ret != null && ret == true) {
                                    loadTrolleyCount();
                                }
                            }
                        });
            else
                loadTrolleyCount();
        else
            loadTrolleyCount();
        // Executes immediately after the requests are started, not when they finish, so the
        // refresh spinner stops before the count arrives.
        refresh_layout.setRefreshing(false);
    }

    /**
     * Nothing runs until the Observable is subscribed; io_main in loadAccountInfo decides the
     * threads. Success stores the flag on the application, so later loads skip this step. Failure
     * emits false, so no count is loaded.
     */
    @NonNull
    private Observable.OnSubscribe<Boolean> loginSaleCheck() {
        return new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                LoginUtil.loginSecurityCheck("http://www.shop.example/sale/public/shop/cart/my/count", new LoadObjectListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, Object... args) {
                        BaseApplication.getInstance().setSaleSecurityCheck(true);
                        subscriber.onNext(true);
                    }

                    @Override
                    public void onFail(final Response response, Object... args) {
                        subscriber.onNext(false);
                    }
                });
            }
        };
    }

    /**
     * A null size shows "0", and so does a failure; a size of 3 shows "3". The field is checked
     * because unbind nulls it when the view is destroyed, and the callback can arrive after that.
     */
    private void loadTrolleyCount() {
        TrolleyModel.loadTrolleyCount(new LoadObjectListener<Integer>() {
            @Override
            public void onSuccess(Integer size, Object... args) {
                if (text_view_trolley_count != null) {
                    if (size == null)
                        text_view_trolley_count.setText("0");
                    else
                        text_view_trolley_count.setText("" + size);
                }
            }

            @Override
            public void onFail(Response response, Object... args) {
                if (text_view_trolley_count != null)
                    text_view_trolley_count.setText("0");
            }
        });
    }

    /**
     * Resizes the portrait header through ScreenUtils.resetHeight with a factor of 3.5.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        ScreenUtils.resetHeight(layout_portrait, 3.5f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why the cart-count callbacks test
        // text_view_trolley_count first.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Nulled after onDestroy so a destroyed model is not used again.
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        // Released before super.onDestroy so no login or logout event reaches a destroyed
        // fragment.
        RxBus.getDefault().unSubscribe(this);
        super.onDestroy();
    }


    /**
     * Runs when the view is created and again on every login or logout event while a view exists.
     * Each run replaces the listeners, builds a new adapter, and re-reads the user data.
     */
    public void initViewAndEvent() {
        refresh_layout.setColorSchemeResources(R.color.primary);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAccountInfo();
            }
        });

        image_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSetting();
            }
        });

        // Four columns per row.
        recycle_view_menu.setLayoutManager(new GridLayoutManager(getContext(), 4));
        final MyAccountMenuAdapter adapter = new MyAccountMenuAdapter(getContext());
        recycle_view_menu.setAdapter(adapter);
        adapter.setData(model.loadMenuItems());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // The item is looked up again by position at click time. When its a field equals
                // this label, the service call is made; otherwise its c field is passed to
                // openActivity.
                if ("联系客服".equals(model.loadMenuItems().get(position).a))
                    toService();
                else
                    openActivity(model.loadMenuItems().get(position).c);
            }
        });
        if (LoginUtil.isLogin()) {
            //清除头像的缓存
            BaseApplication.getInstance().clearHeadCache();
            User user = BaseApplication.getInstance().getUserData();
            // Returning here also skips the phone-binding check below.
            if (user == null)
                return;
            if (!TextUtils.isEmpty(user.nick))
                txt_login.setText(user.nick);
            if (!TextUtils.isEmpty(user.headImg)) {
                // setRoundAsCircle makes the avatar a circle, so the corner radius has no visible
                // effect.
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
                roundingParams.setRoundAsCircle(true);
                circleImageView.getHierarchy().setRoundingParams(roundingParams);
                circleImageView.setImageURI(Uri.parse(user.headImg));
            }
        } else {
            // Resets both the text and the image, because a logout event reruns this on a view
            // that may still show the previous user.
            txt_login.setText(getString(R.string.login_register));
            circleImageView.setImageURI(Uri.parse("res:///2131558448"));
        }

        // A logged-in user with no phone is sent to BindPhoneActivity. Because this method reruns,
        // that happens on every view creation and every login event until a phone is set.
        if (LoginUtil.isLogin() && BaseApplication.getInstance().getUserData() != null && TextUtils.isEmpty(BaseApplication.getInstance().getUserData().phone)) {
            Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
            getActivity().startActivity(intent);
        }
    }


}
