/*
 * Drives the account tab: a header with the signed-in user's name, phone and avatar, four grids of
 * menu shortcuts, and a region picker that leads to exam-office links. Login and logout events on
 * the RxBus rebuild the grids, onResume redraws the header from cached user data, and
 * pull-to-refresh fetches the user again from the server. On lazy init the region list is fetched,
 * and only then is network location started. Both the reverse-geocoded province and a manual pick
 * from the popup lead to getLocUrl, which stores the exam-office record that the fourth grid opens
 * in a browser.
 */
package cn.com.telnevan.i.fragment.my_account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.activity.account.PersonInfoActivity;
import cn.com.telnevan.i.activity.account.SettingActivity;
import cn.com.telnevan.i.activity.account.TrolleyActivity;
import cn.com.telnevan.i.activity.account.distribution.MyCaptureActivity;
import cn.com.telnevan.i.adapter.my_account.MyAccountMenuAdapter;
import cn.com.telnevan.i.annotation.OnLogin;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseLazyMainFragment;
import cn.com.telnevan.i.bean.my_account.Userinfo;
import cn.com.telnevan.i.bean.new_course.CourseParamBean;
import cn.com.telnevan.i.bean.new_course.CourseParamItemBean;
import cn.com.telnevan.i.event.LoginEvent;
import cn.com.telnevan.i.event.LogoutEvent;
import cn.com.telnevan.i.event.MainPageTabChangeEvent;
import cn.com.telnevan.i.event.StudyEvent;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.model.MyAccountMenuModel;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.FlavorUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.utils.Urls;
import cn.com.telnevan.i.view.popup.ProvinceCenterPopupView;
import cn.com.telnevan.newpage.bean.ExamOfficeInfoBean;
import cn.com.telnevan.newpage.permission.PermissionPopupUtils;
import cn.com.telnevan.newpage.popup.KFPopup;
import cn.com.telnevan.newpage.utils.BannerClickUtils;
import cn.com.telnevan.newpage.utils.ServiceUtils;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.rey.material.widget.TextView;

import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyAccountFragment extends BaseLazyMainFragment {

    private View mView;
    private SimpleDraweeView circleImageView;
    private SwipeRefreshLayout refresh_layout;
    private RecyclerView recycle_view_menu;
    private RecyclerView recycle_view_set;
    private RecyclerView recycle_view_xx;
    private RecyclerView recycle_view_fw;
    private RelativeLayout layout_portrait;
    private MyAccountMenuModel model;
    /**
     * Passed as the request code only when the MyCaptureActivity item is opened, so
     * onActivityResult can tell that launch apart.
     */
    private int REQUEST_CODE = 10001;
    private boolean mIsJoinDistribution = false;
    private TextView txt_login_des;
    private TextView txt_login;
    private TextView text_view_trolley_count;
    private View mPortrait;
    private View mTxtLogin;
    private View mLlTrolley;
    /**
     * Built in initPopup once the region list has loaded; until then it is null and tv_loc has no
     * click listener.
     */
    private ProvinceCenterPopupView provinceCenterPopupView;
    /**
     * Region list from getZKParam, shared by the popup and by the province matching in
     * showLocation.
     */
    private CourseParamBean courseParamBean;
    /**
     * Currently chosen region, set either by a popup selection or by showLocation; getLocUrl does
     * nothing while it is null.
     */
    private CourseParamItemBean courseParamItemBean;
    private android.widget.TextView tv_loc;
    /**
     * Last exam office fetched successfully; while null the service grid shows a toast instead of
     * opening a link. A failed later fetch does not clear it, so the previous region's links stay
     * in use.
     */
    private ExamOfficeInfoBean examOfficeInfoBean;
    /**
     * Both are kept so onDestroy can unregister the listener; doLocation also removes an earlier
     * listener before registering a new one.
     */
    private LocationManager mLocationManager;
    private LocationListener locationListener;

    /**
     * Create a new instance of the fragment
     */
    public static MyAccountFragment newInstance() {
        // Arguments are an empty bundle; the fragment reads no arguments.
        MyAccountFragment fragment = new MyAccountFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login and logout both re-run initViewAndEvent on the main thread, rebuilding all four
        // grids. Both subscriptions are registered under this fragment so that unSubscribe(this)
        // in onDestroy releases them together.
        Subscription subscription = RxBus.getDefault().toObserverable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent event) {
                        initViewAndEvent();
                    }
                });
        RxBus.getDefault().addSubscription(this, subscription);
        Subscription subscription1 = RxBus.getDefault().toObserverable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LogoutEvent>() {
                    @Override
                    public void call(LogoutEvent event) {
                        initViewAndEvent();
                    }
                });
        RxBus.getDefault().addSubscription(this, subscription1);
        // Created here, before onCreateView, because initViewAndEvent reads the menu lists from
        // it; onDestroy releases it and sets it to null.
        model = new MyAccountMenuModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_account, container, false);
        // Must run before initViewAndEvent, which uses the views that bindView resolves.
        bindView(mView);
        initViewAndEvent();
        return mView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle saveInstanceState) {
        // Starts the chain region list, then location, then exam office; it runs on the first lazy
        // init, not on every resume.
        getZKParam();
        BannerClickUtils.getAlterDialog(getContext(), "10");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every resume so the header matches whatever user data is cached at that
        // moment, including after returning from another screen.
        showAccountInfo();
    }

    private void showAccountInfo() {
        if (LoginUtil.isLogin()) {
            BaseApplication.getInstance().clearHeadCache();
            // When the cached data yields no Userinfo, the server fetch is used instead; on
            // success that fetch saves the result and calls back into this method.
            Userinfo userdata = Userinfo.of(BaseApplication.getInstance().getUserData());
            if (userdata == null) {
                loadAccountInfo();
                return;
            }
            txt_login.setText(userdata.getShowName());
            txt_login_des.setText(userdata.Mobile);
            // The avatar is replaced only when a head image URL exists; otherwise the view keeps
            // what it already showed. With roundAsCircle set, Fresco draws a circle and the corner
            // radius has no visible effect.
            if (!TextUtils.isEmpty(userdata.HeadImage)) {
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(5.0f);
                roundingParams.setRoundAsCircle(true);
                circleImageView.getHierarchy().setRoundingParams(roundingParams);
                circleImageView.setImageURI(Uri.parse(userdata.HeadImage));
            }
        } else {
            txt_login.setText(getString(R.string.login_register));
            txt_login_des.setText("登录后查看更多内容");
            // Logged out: name and hint are reset and the avatar is loaded from a local resource
            // URI.
            circleImageView.setImageURI(Uri.parse("res:///2131624000"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Guarded because the model is nulled here and later calls must not touch it.
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        // Unregistering stops the location manager from holding the listener, which captures this
        // fragment, after destruction.
        if (mLocationManager != null && locationListener != null) {
            mLocationManager.removeUpdates(locationListener);
            locationListener = null;
        }
        RxBus.getDefault().unSubscribe(this);
        super.onDestroy();
    }

    /**
     * Each call creates new adapters and click listeners for all four grids, replacing the earlier
     * ones rather than adding to them.
     */
    public void initViewAndEvent() {
        refresh_layout.setColorSchemeResources(R.color.primary);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadAccountInfo shows its own loading dialog, so the swipe spinner is stopped at
                // once instead of waiting for the request.
                loadAccountInfo();
                refresh_layout.setRefreshing(false);
            }
        });
        recycle_view_menu.setLayoutManager(new GridLayoutManager(getContext(), 4));

        final MyAccountMenuAdapter myAccountMenuAdapter = new MyAccountMenuAdapter(getContext());
        recycle_view_menu.setAdapter(myAccountMenuAdapter);

        myAccountMenuAdapter.setData(model.loadMenuItems());
        myAccountMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                // Items are looked up by position in a fresh loadMenuItems list and dispatched by
                // title (field a) or target class (field c), in this order: the hotline title,
                // then the capture screen class opened for a result with REQUEST_CODE, then the
                // feedback title. Anything else is opened by class, and openActivity ignores a
                // null class.
                if ("客服热线".equals(model.loadMenuItems().get(position).a)) {
                    toService();
                } else {
                    if (model.loadMenuItems().get(position).c == MyCaptureActivity.class) {
                        openActivity((Class) model.loadMenuItems().get(position).c, REQUEST_CODE);
                    } else if ("我的反馈".equals(model.loadMenuItems().get(position).a)) {
                        toFeedBack();
                    } else {
                        openActivity((Class) model.loadMenuItems().get(position).c);
                    }
                }
            }
        });
        recycle_view_set.setLayoutManager(new GridLayoutManager(getContext(), 4));

        final MyAccountMenuAdapter adapter2 = new MyAccountMenuAdapter(getContext());
        recycle_view_set.setAdapter(adapter2);

        adapter2.setData(model.loadMenuItems_set());
        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                // Same pattern for the second grid: the hotline title calls the service line, the
                // teacher title shows the popup, and any other item is opened by its class.
                if ("客服热线".equals(model.loadMenuItems_set().get(position).a)) {
                    toService();
                } else if ("咨询老师".equals(model.loadMenuItems_set().get(position).a)) {
                    showWxPopup();
                } else {
                    openActivity((Class) model.loadMenuItems_set().get(position).c);
                }
            }
        });

        recycle_view_xx.setLayoutManager(new GridLayoutManager(getContext(), 4));

        final MyAccountMenuAdapter adapterxx = new MyAccountMenuAdapter(getContext());
        recycle_view_xx.setAdapter(adapterxx);
        adapterxx.setData(model.loadMenuItems_xx());
        adapterxx.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                // Each of the three study titles first switches the main page to the study-center
                // tab position from FlavorUtils, then posts a StudyEvent with 3, 2 or 1 for that
                // section; other titles do nothing.
                String title = model.loadMenuItems_xx().get(position).a;
                if ("题库".equals(title)) {
                    RxBus.getDefault().post(new MainPageTabChangeEvent(FlavorUtils.getMainStudyCenterPos()));
                    RxBus.getDefault().post(new StudyEvent(3));
                } else if ("课程".equals(title)) {
                    RxBus.getDefault().post(new MainPageTabChangeEvent(FlavorUtils.getMainStudyCenterPos()));
                    RxBus.getDefault().post(new StudyEvent(2));
                } else if ("专业".equals(title)) {
                    RxBus.getDefault().post(new MainPageTabChangeEvent(FlavorUtils.getMainStudyCenterPos()));
                    RxBus.getDefault().post(new StudyEvent(1));
                }
            }
        });

        recycle_view_fw.setLayoutManager(new GridLayoutManager(getContext(), 4));

        final MyAccountMenuAdapter adapterfw = new MyAccountMenuAdapter(getContext());
        recycle_view_fw.setAdapter(adapterfw);
        adapterfw.setData(model.loadMenuItems_fw());
        adapterfw.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                // Login is checked before the region, so a logged-out user goes to the login
                // screen even when no exam office is loaded.
                if (!LoginUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                    return;
                }
                if (examOfficeInfoBean == null) {
                    ToastUtils.showToast("请先选择地区");
                    return;
                }
                String title = model.loadMenuItems_fw().get(position).a;
                // A title that matches none of the four branches leaves url at its initial value.
                String url = "";
                if ("报考入口".equals(title)) {
                    url = examOfficeInfoBean.getStuLoginUrl();
                } else if ("准考证打印".equals(title)) {
                    url = examOfficeInfoBean.getExamTicketQueryUrl();
                } else if ("成绩查询".equals(title)) {
                    url = examOfficeInfoBean.getExamScoreQueryUrl();
                } else if ("专业计划".equals(title)) {
                    url = examOfficeInfoBean.getExamPlanQueryUrl();
                }
                // Any exception from parsing or starting the view intent is caught and ignored,
                // for example ActivityNotFoundException when no app handles the URL, so the click
                // then does nothing.
                try {
                    Intent _Intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(_Intent);
                } catch (Exception ex) {
                }
            }
        });
    }

    public void showWxPopup() {
        // The builder gets the application context while the popup content gets the fragment's
        // context. Outside touches do not dismiss it, it is shifted 150 down, and it is destroyed
        // on dismiss, so each call builds a new one.
        new XPopup.Builder(BaseApplication.getInstance())
                .isDestroyOnDismiss(true)
                .isCenterHorizontal(true)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .offsetY(150)
                .asCustom(new KFPopup(getContext()))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
        }
    }

    /**
     * Needs a login and shows a toast otherwise. On a response with Success, Data is merged and
     * saved and the header is redrawn; otherwise the server's Msg is shown. The loading dialog is
     * dismissed on success and on error.
     */
    private void loadAccountInfo() {
        if (!LoginUtil.isLogin()) {
            ToastUtils.showToast("请登录后再刷新");
            return;
        }
        DialogUtils.showLoadingDialog(getContext());
        GetRequest getRequest = OkGo.get("https://api.learning.example/BaseUser/BaseUser/GetUserInfo");

        getRequest.execute(new JsonCallback<Userinfo>() {
            @Override
            public void onSuccess(Userinfo userinfo, Call call, Response response) {
                DialogUtils.disMissLoadingDialog();
                if (userinfo.Success) {
                    Userinfo _Userinfo = userinfo.Data;

                    // The currently stored user is passed into toUser, and the result replaces the
                    // stored user data before showAccountInfo reads it back.
                    BaseApplication.getInstance().saveUserData(_Userinfo.toUser(BaseApplication.getInstance().getUserData()));

                    showAccountInfo();
                } else {
                    ToastUtils.showToast(userinfo.Msg);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                DialogUtils.disMissLoadingDialog();
            }
        });

        // Runs right after the request is queued, not in its callback, so it does not wait for the
        // user data.
        BannerClickUtils.getAlterDialog(getContext(),"10");
    }

    private void bindView(View view) {
        // portrait and txt_login are each resolved twice, once as typed fields and once as plain
        // Views that receive the click listeners.
        circleImageView = (SimpleDraweeView) view.findViewById(R.id.portrait);
        recycle_view_xx = view.findViewById(R.id.recycle_view_xx);
        recycle_view_fw = view.findViewById(R.id.recycle_view_fw);
        recycle_view_menu = view.findViewById(R.id.recycle_view_menu);
        recycle_view_set = view.findViewById(R.id.recycle_view_set);
        txt_login = view.findViewById(R.id.txt_login);
        txt_login_des = view.findViewById(R.id.txt_login_des);
        layout_portrait = view.findViewById(R.id.layout_portrait);
        text_view_trolley_count = view.findViewById(R.id.text_view_trolley_count);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        mPortrait = view.findViewById(R.id.portrait);
        mTxtLogin = view.findViewById(R.id.txt_login);
        mLlTrolley = view.findViewById(R.id.ll_trolley);
        // Portrait click opens the profile, name click goes through toLoginOrRegister, and the
        // cart row opens the trolley; the service icon goes to ServiceUtils.toWeChat.
        mPortrait.setOnClickListener(view1 -> toPersonInfo());
        mTxtLogin.setOnClickListener(view1 -> toLoginOrRegister());
        mLlTrolley.setOnClickListener(view1 -> toTrolley());
        tv_loc = view.findViewById(R.id.tv_loc);
        view.findViewById(R.id.iv_kf).setOnClickListener(view1 -> ServiceUtils.toWeChat(getContext()));
    }

    private void getZKParam() {
        // Location is started only when the region list loads successfully, because showLocation
        // can match a province only against courseParamBean.Areas; on failure neither location nor
        // the popup is set up.
        OkGo.get("https://api.learning.example/APP/QuestionBankCenter/GetCombinedParameter").execute(new JsonCallback<CourseParamBean>() {
            @Override
            public void onSuccess(CourseParamBean themeBean, Call call, Response response) {
                if (themeBean.Success) {
                    // doLocation only registers a listener, and showLocation returns early while
                    // courseParamBean is null, so the order of these two lines does not change the
                    // matching.
                    doLocation();
                    courseParamBean = themeBean.Data;
                    initPopup();
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);

            }
        });
    }

    private void initPopup() {
        // A view-mode popup listing courseParamBean.Areas. Picking an entry stores the region,
        // shows its title and fetches its exam office, the same path showLocation takes.
        provinceCenterPopupView = (ProvinceCenterPopupView) new XPopup.Builder(getContext())
                .isClickThrough(true)
                .isViewMode(true)
                .isRequestFocus(false)
                .dismissOnTouchOutside(true)
                .autoOpenSoftInput(false)
                .asCustom(new ProvinceCenterPopupView(getContext(), courseParamBean.Areas));
        provinceCenterPopupView.setOnSelectListener(courseParamItemBean -> {
            this.courseParamItemBean = courseParamItemBean;
            tv_loc.setText(courseParamItemBean.Title);
            getLocUrl();
        });
        // The location label becomes clickable only here, after the region list exists.
        tv_loc.setOnClickListener(view -> provinceCenterPopupView.show());
    }

    private void getLocUrl() {
        if(courseParamItemBean == null) return;
        DialogUtils.showLoadingDialog(getContext());
        // The selected region's Id is sent as areaId. Only a response with Success replaces
        // examOfficeInfoBean; failures just close the loading dialog.
        GetRequest request = OkGo.get("https://api.learning.example/Basic/ExamOfficeInfo/GetExamOfficeInfo").params("areaId", courseParamItemBean.Id);
        request.execute(new JsonCallback<ExamOfficeInfoBean>() {
            @Override
            public void onSuccess(ExamOfficeInfoBean themeBean, Call call, Response response) {
                DialogUtils.disMissLoadingDialog();
                if (themeBean.Success) {
                    examOfficeInfoBean = themeBean.Data;
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                DialogUtils.disMissLoadingDialog();
            }
        });
    }

    /**
     * Matches the geocoded administrative area against region titles by substring, and the first
     * region in list order wins. For example, an area named "Guangdong Province" matches a region
     * titled "Guangdong". When none matches, courseParamItemBean keeps its earlier value, which is
     * then fetched and shown again.
     */
    private void showLocation(String locality) {
        if (TextUtils.isEmpty(locality)) return;
        if (courseParamBean == null || courseParamBean.Areas == null) return;
        for (CourseParamItemBean courseParamItemBean : courseParamBean.Areas) {
            if (locality.contains(courseParamItemBean.Title)) {
                this.courseParamItemBean = courseParamItemBean;
                break;
            }
        }
        getLocUrl();
        tv_loc.setText(this.courseParamItemBean.Title);
    }

    /**
     * Uses only the network provider; when it is disabled the method does nothing and no location
     * is requested.
     */
    private void doLocation() {
        final LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Runs only when both fine and coarse location are denied. It then asks for coarse
            // location with code 6666, shows an explanation popup and returns;
            // onRequestPermissionsResult calls doLocation again if the permission is granted.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //申请相关权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 6666);
                PermissionPopupUtils.instance.showPermissionPopup(getContext(), "获取定位权限，用于不同省份的考试院信息展示。");
                return;
            }
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            mLocationManager = locationManager;
            // The fragment context is taken on the callback thread before the worker starts.
            // Geocoder lookup blocks, so it runs on a new thread, and the result is posted back
            // through tv_loc because showLocation changes views and fields. Only the first address
            // is used; an empty list or lookup failure is caught and only printed.
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    final Context context = getContext();
                    new Thread(() -> {
                        try {
                            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            String locality = list.get(0).getAdminArea();
                            tv_loc.post(() -> showLocation(locality));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                @Override
                public void onProviderEnabled(String s) {

                }

                @Override
                public void onProviderDisabled(String s) {

                }
            };
            // Updates come at most once per 3,600,000 ms (one hour) and only after a move of
            // 10,000 m (10 km).
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3600000, 10000, locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 6666 matches the request in doLocation. The explanation popup is closed whatever the
        // outcome, and only the first result is checked, which is the coarse permission, the only
        // one requested.
        if (requestCode == 6666) {
            PermissionPopupUtils.instance.dismiss();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doLocation();
            } else {
                ToastUtils.showToast("需要位置权限才能获取位置信息");
            }
        }
    }

    @OnLogin
    private void toTrolley() {
        startActivity(new Intent(getActivity(), TrolleyActivity.class));
    }

    @OnLogin
    private void toPersonInfo() {
        startActivity(new Intent(getActivity(), PersonInfoActivity.class));
    }

    @OnLogin
    private void toLoginOrRegister() {
        startActivity(new Intent(getActivity(), PersonInfoActivity.class));
    }

    private void toSetting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    private void toService() {
        BaseApplication.getInstance().callService(getActivity());
    }

    @OnLogin
    public void toFeedBack() {
        Intent _Intent = new Intent(this.getContext(), WebViewActivity.class);
        // The feedback list URL is formatted with the stored user's id and passed to the web view
        // under the "url" extra.
        _Intent.putExtra("url", String.format(Urls.URL_FEEDBACK_LIST, BaseApplication.getInstance().getUserData().id));
        startActivity(_Intent);
    }

    @OnLogin
    private void openActivity(Class clazz, Integer resultCode) {
        if (clazz == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), clazz);
        if (resultCode == null) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, resultCode);
        }

    }

    protected void openActivity(Class c) {
        // One-argument form that starts the activity without expecting a result.
        openActivity(c, null);
    }

}
