/*
 * Runs phone-number one-key login and WeChat login, opening the SDK auth page as soon as the view
 * is created. getEConfig themes that page and adds a WeChat row and an other-login link to it. A
 * token from the auth page goes to phoneQuickLogin. The WeChat path runs onClickAuth, then
 * umAuthListener, then doQuickLogin; the first two fill the shared accessToken and openid fields
 * that doQuickLogin sends. Both paths post LoginEvent(true) on success and finish the host with
 * RESULT_OK. A new WeChat user is sent to WXBindPhoneActivity, and either its OK result or a
 * WxBindEvent closes the host.
 */
package cn.com.telnevan.newpage.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.event.LoginEvent;
import cn.com.telnevan.i.event.WxBindEvent;
import cn.com.telnevan.i.fragment.login_register.LoginFragment;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.newpage.popup.PrivateAgreePopup;
import cn.com.telnevan.newpage.utils.AbScreenUtils;

import com.alibaba.fastjson.JSON;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NewLoginFragment extends BaseBackFragment {

    /**
     * Root view inflated in onCreateView; bindView and initView look up children from it, so both
     * must run after inflation.
     */
    private View mView;
    /**
     * Filled by umAuthListener from the platform-info map and read by doQuickLogin.
     */
    private String openid;
    private TextView tv_other_login;
    private CheckBox check_box_register;
    /**
     * Set in onClickAuth's verify callback before getPlatformInfo is requested, so it is already
     * in place when umAuthListener calls doQuickLogin.
     */
    private String accessToken;
    /**
     * Registered in onCreateView; launching WXBindPhoneActivity through it lets a RESULT_OK return
     * finish the host.
     */
    private ActivityResultLauncher<Intent> wxBindPhoneLauncher;

    /**
     * Receives the result of getPlatformInfo, which only onClickAuth requests after OAuth
     * verification succeeds. It extracts an openid and then starts the server login.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Looks up the id under openid, then id, then the id field of the JSON text stored
            // under result, and finally open_id. Each later step runs only while openid is still
            // empty.
            openid = map.get("openid");
            if (TextUtils.isEmpty(openid)) {
                openid = map.get("id");
                if (TextUtils.isEmpty(openid)) {
                    String result = map.get("result");
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                    Object o = jsonObject.get("id");
                    openid = o.toString();
                }
                if (TextUtils.isEmpty(openid)) {
                    openid = map.get("open_id");
                }

            }
            // Passes control on with openid from here and the accessToken stored earlier by
            // onClickAuth.
            doQuickLogin(share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // This is the only failure feedback for the platform-info step; onStart and onCancel
            // do nothing, so a cancelled request leaves the page as it was.
            Toast.makeText(getActivity(), "一键登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back.
     */
    public static NewLoginFragment newInstance() {
        Bundle args = new Bundle();
        NewLoginFragment fragment = new NewLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Steps run in a fixed order. Launchers are registered first, because
        // registerForActivityResult throws once the fragment is past CREATED. Views are bound
        // before initView wires their listeners. The auth page then opens without waiting for a
        // tap.
        mView = inflater.inflate(R.layout.fragment_login_new, container, false);
        registerActivityLaunchers();
        bindView();
        initView();
        openLoginActivity(null);
        return mView;
    }


    private void registerActivityLaunchers() {
        // A RESULT_OK from the bind-phone screen finishes the host; any other result leaves this
        // page open.
        wxBindPhoneLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK && getActivity() != null) {
                        getActivity().finish();
                    }
                });
        // A WxBindEvent posted on RxBus also finishes the host and is delivered on the main
        // thread. The subscription is stored under this fragment so that unSubscribe in
        // onDestroyView can drop it.
        Subscription subscription = RxBus.getDefault().toObserverable(WxBindEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<WxBindEvent>() {
            @Override
            public void call(WxBindEvent wxBindEvent) {
                if (getActivity() != null) {
                    getActivity().finish();
                }

            }
        });
        RxBus.getDefault().addSubscription(this, subscription);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the WxBindEvent subscription stored under this fragment, so later events no longer
        // reach it.
        RxBus.getDefault().unSubscribe(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 is the request code that the auth page's other-login text passes to
        // startActivityForResult in getEConfig.
        if (requestCode == 666
                && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    private void initView() {
        // setFlags replaces all of the paint's existing flags with the underline flag alone.
        tv_other_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //其他登录页面
        tv_other_login.setOnClickListener(view -> {
            start(LoginFragment.newInstance());
        });
        mView.findViewById(R.id.iv_back).setOnClickListener(view ->
                getActivity().finish());
        // Both agreement links open WebViewActivity with url and title extras. The URLs are the
        // same string resources that getEConfig passes to the auth page's privacy clauses.
        mView.findViewById(R.id.tv_fwxy).setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", getString(R.string.agreement_url));
            intent.putExtra("title", "服务协议");
            startActivity(intent);
        });
        mView.findViewById(R.id.tv_ystk).setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", getString(R.string.privacy_url));
            intent.putExtra("title", "隐私条款");
            startActivity(intent);
        });
        // Quick login requires the privacy checkbox. If it is unticked, PrivateAgreePopup asks
        // first, and its confirm callback ticks the box and then continues, so the action runs
        // once either way.
        mView.findViewById(R.id.btn_quick).setOnClickListener(view -> {
            if (check_box_register.isChecked()) {
                openLoginActivity(null);
            } else {
                new XPopup.Builder(BaseApplication.getInstance())
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .isCenterHorizontal(true) //是否与中心对齐
                        .dismissOnTouchOutside(true)
                        .dismissOnBackPressed(true)
                        .hasShadowBg(true)
                        .offsetY(150)
                        .asCustom(new PrivateAgreePopup(getContext(), () -> {
                            check_box_register.setChecked(true);
                            openLoginActivity(null);
                        }))
                        .show();
            }

        });

        // Same agreement gate as btn_quick, but the action here is WeChat authorization through
        // onClickAuth.
        mView.findViewById(R.id.btn_wexin).setOnClickListener(view -> {
            if (check_box_register.isChecked()) {
                onClickAuth();
            } else {
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .isCenterHorizontal(true) //是否与中心对齐
                        .dismissOnTouchOutside(true)
                        .dismissOnBackPressed(true)
                        .hasShadowBg(true)
                        .offsetY(150)
                        .asCustom(new PrivateAgreePopup(getContext(), () -> {
                            check_box_register.setChecked(true);
                            onClickAuth();
                        }))
                        .show();
            }
        });
    }


    private void bindView() {
        tv_other_login = mView.findViewById(R.id.tv_other_login);
        check_box_register = mView.findViewById(R.id.check_box_register);
    }


    /**
     * 微信登录
     */

    public void onClickAuth() {
        // WEIXIN is fixed here and reused for the follow-up getPlatformInfo call, so both steps
        // target the same platform.
        final SHARE_MEDIA finalPlatform = SHARE_MEDIA.WEIXIN;
        // Two-step flow: doOauthVerify authorizes first, and only its onComplete requests platform
        // info. That result goes to umAuthListener and then on to doQuickLogin.
        BaseApplication.getInstance().getUmShareAPI().doOauthVerify(getActivity(), finalPlatform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The token may arrive under access_token or under accesstoken; the field keeps
                // whichever is found for doQuickLogin.
                accessToken = map.get("access_token");
                if (TextUtils.isEmpty(accessToken)) {
                    accessToken = map.get("accesstoken");
                }
                BaseApplication.getInstance().getUmShareAPI().getPlatformInfo(getActivity(), finalPlatform, umAuthListener);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Verification errors are only logged here, with no toast, unlike the
                // platform-info error in umAuthListener.
                Log.e("test", "error:" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    private void doQuickLogin(SHARE_MEDIA share_media) {
        // Shows the loading dialog on the SDK's auth activity, because this request can start from
        // the WeChat row on that page. The callbacks below dismiss it.
        DialogUtils.showLoadingDialog(OneKeyLoginManager.getInstance().getAuthActivity());
        // Sends openid and accessToken to the server's WeChat login endpoint. LoginUtil answers
        // with one of three outcomes: success, new user, or failure.
        LoginUtil.quickLogin("https://api.example/BaseUser/Login/WechatLogin", openid, accessToken, new LoginUtil.LoginCallback() {
            @Override
            public void loginSuccess() {
                // Posts LoginEvent(true) so that subscribers learn of the login, then returns
                // RESULT_OK to whoever started the host.
                RxBus.getDefault().post(new LoginEvent(true));
                ToastUtils.showToastInUIQueue("登录成功!");
                DialogUtils.disMissLoadingDialog();
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            @Override
            public void newUser() {
                DialogUtils.disMissLoadingDialog();
                if (wxBindPhoneLauncher != null) {
                    wxBindPhoneLauncher.launch(new Intent(getContext(), WXBindPhoneActivity.class));
                }
            }

            @Override
            public void loginFailed(String msg) {
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    ToastUtils.showToastInUIQueue(msg);
                    DialogUtils.disMissLoadingDialog();
                }

            }
        });

    }

    /**
     * Exchanges the one-key SDK token through LoginUtil.phoneQuickLogin. Success follows the same
     * steps as doQuickLogin, while the newUser outcome does nothing here.
     */
    private void phoneQuickLogin(String token) {
        DialogUtils.showLoadingDialog(getActivity());
        LoginUtil.phoneQuickLogin(token, new LoginUtil.LoginCallback() {
            @Override
            public void loginSuccess() {
                //登录成功，退出当前页面
                RxBus.getDefault().post(new LoginEvent(true));
                showToast("登录成功!");
                DialogUtils.disMissLoadingDialog();
                if (getActivity() == null) {
                    return;
                }
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void loginFailed(String msg) {
                // getActivity returns null once the fragment is detached, so these calls are
                // wrapped, and any exception is only printed.
                try {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    ToastUtils.showToast(msg);
                    DialogUtils.disMissLoadingDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void newUser() {

            }
        });
    }


    public void openLoginActivity(Activity activity) {
        // The theme is set before openLoginAuth so the auth page uses getEConfig's layout.
        // getEConfig also installs the SDK action listener as a side effect.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getEConfig(getContext()), null);
        // Dismissed in the open-status callback once the SDK reports whether the page came up.
        DialogUtils.showLoadingDialog(getActivity());
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                DialogUtils.disMissLoadingDialog();
                // 授权页未能拉起时改用其他登录方式
                if (code != 1000) {
                    // Any code other than 1000 starts OtherLoginActivity and finishes the host.
                    try {
                        Intent intent = new Intent(getContext(), OtherLoginActivity.class);
                        getContext().startActivity(intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                try {
                    // With code 1000, the result is JSON whose token field goes to
                    // phoneQuickLogin. A parse failure or a missing field leaves token empty,
                    // which shows a toast instead of calling the server.
                    if (code == 1000) {

                        String token = "";
                        try {
                            JSONObject tk = new JSONObject(result);
                            token = tk.optString("token");
                        } catch (Exception ex) {
                        }
                        if (TextUtils.isEmpty(token)) {
                            ToastUtils.showToast("获取token失败");
                        } else {
                            phoneQuickLogin(token);
                        }
                    } else if (code == 1011) {
                        getActivity().finish();
                    } else {
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        AbScreenUtils.showToast(getContext(), new JSONObject(result).optString("innerDesc"));
                        getActivity().finish();
                    }
                } catch (Exception throwable) {
                    throwable.printStackTrace();
                }

            }
        });
    }


    /**
     * Builds the auth page theme: background, close icon, logo, phone-number and slogan positions,
     * the quick-login button, two custom views and the privacy row. The custom views get pixel
     * layout params from dp2px, while the builder offsets are numbers passed straight to the SDK.
     */
    public ShanYanUIConfig getEConfig(Context context) {

        Drawable closeIcon = context.getResources().getDrawable(R.mipmap.ic_class_close);
        Drawable buttonBg = context.getResources().getDrawable(R.drawable.new_login_quick_bg);
        Drawable bgImg = context.getResources().getDrawable(R.mipmap.new_login_bg);
        Drawable checkImg = context.getResources().getDrawable(R.mipmap.new_login_check);
        Drawable unCheckImg = context.getResources().getDrawable(R.mipmap.new_login_uncheck);
        Drawable logoIcon = context.getResources().getDrawable(R.mipmap.ic_launcher);


        ImageView logoImg = new ImageView(context);
        logoImg.setImageResource(R.mipmap.ic_launcher);
        RelativeLayout.LayoutParams logoParam = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(context, 80), AbScreenUtils.dp2px(context, 80));
        logoParam.setMargins(0, 0, 0, 0);
        logoParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoImg.setLayoutParams(logoParam);


        // The custom WeChat row centers an icon and a label inside one layout, placed 330dp from
        // the top and centered horizontally.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.new_login_wexin_bg);
        linearLayout.setGravity(Gravity.CENTER);

        TextView textView = new TextView(context);
        textView.setText("微信登录");
        textView.setTextColor(Color.parseColor("#ff212121"));    //设置textview文字颜色
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);   //设置textview的字号

        textView.setCompoundDrawablePadding(AbScreenUtils.dp2px(context, 5));
        textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.new_login_weixin, 0, 0, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(textView, layoutParams);

        // The same screen-width-minus-120 value sets setLogBtnWidth below, so the WeChat row and
        // the quick-login button share a width. For example, a width of 360 gives 240, which dp2px
        // then converts to pixels.
        int view2WLayPx = AbScreenUtils.dp2px(context, AbScreenUtils.getScreenWidth(context, true) - 120);
        RelativeLayout.LayoutParams mRelativeLayoutLayoutParamsCustomView = new RelativeLayout.LayoutParams(view2WLayPx, AbScreenUtils.dp2px(context, 45));
        mRelativeLayoutLayoutParamsCustomView.setMargins(0, AbScreenUtils.dp2px(context, 330), 0, 0);
        mRelativeLayoutLayoutParamsCustomView.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(mRelativeLayoutLayoutParamsCustomView);
        // 自定义控件2
        TextView view2 = new TextView(context);
        view2.setText("使用其他方式登录");
        view2.setTextColor(Color.parseColor("#ff727272"));
        view2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // The other-login text sits 400dp from the top, centered; its click handler is the second
        // custom view below.
        RelativeLayout.LayoutParams mRelativeLayoutLayoutParamsCustomView2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeLayoutLayoutParamsCustomView2.setMargins(0, AbScreenUtils.dp2px(context, 400), 0, 0);
        mRelativeLayoutLayoutParamsCustomView2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view2.setLayoutParams(mRelativeLayoutLayoutParamsCustomView2);

        // setPrivacyState(false) opens the page with the checkbox unticked. That is why the WeChat
        // row and the action listener both gate on it with PrivateAgreePopup.
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                //授权页主布局背景图片
                .setAuthBGImgPath(bgImg)
                // 授权页导航栏标题 text
                .setNavText("")
                .setNavReturnImgPath(closeIcon)//导航栏返回按钮图标
                .setNavReturnBtnWidth(18)
                .setNavReturnBtnHeight(18)
                .setNavReturnBtnOffsetX(15)// 自定义返回按钮左边距
                .setLogoImgPath(logoIcon)
                .setLogoHidden(false)
                //设置号码栏顶部外边距
                .setNumFieldOffsetY(150)
                .setNumberBold(true)
                .setNumberSize(25)
                //设置slogan栏顶部外边距
                .setSloganOffsetY(190)
                .setSloganTextSize(13)
                //设置登录按钮顶部外边距
                .setLogBtnOffsetY(250)
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(context, true) - 120)
                .setLogBtnHeight(45)
                .setLogBtnText("快速登录")
                .setLogBtnTextSize(16)
                .setLogBtnImgPath(buttonBg)// 登录按钮背景设置
                //添加在授权页面上的控件  第一个属性：自定义的控件；第二个：是否居于导航栏之上(false,表示此控件会遮盖导航栏)；第三个：是否居于底部(true,距离屏幕底部)
                .addCustomView(linearLayout, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Reads the SDK's own privacy checkbox, not check_box_register. The
                        // popup's confirm ticks that checkbox through setCheckBoxValue and then
                        // authorizes.
                        if (OneKeyLoginManager.getInstance().getPrivacyCheckBox().isChecked()) {
                            onClickAuth();
                        } else {
                            new XPopup.Builder(OneKeyLoginManager.getInstance().getAuthActivity())
                                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                                    .isCenterHorizontal(true) //是否与中心对齐
                                    .dismissOnTouchOutside(true)
                                    .dismissOnBackPressed(true)
                                    .hasShadowBg(true)
                                    .offsetY(150)
                                    .asCustom(new PrivateAgreePopup(OneKeyLoginManager.getInstance().getAuthActivity(), () -> {
                                        OneKeyLoginManager.getInstance().setCheckBoxValue(true);
                                        onClickAuth();
                                    }))
                                    .show();
                        }


                    }
                })
                .addCustomView(view2, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Starts OtherLoginActivity from getActivity, not from the auth activity,
                        // with request code 666, then finishes the host.
                        Intent intent = new Intent(getContext(), OtherLoginActivity.class);
                        getActivity().startActivityForResult(intent, 666);
                        getActivity().finish();
                    }
                })
                .setPrivacyState(false)
                .setCheckedImgPath(checkImg)  // 选中效果的图片
                .setUncheckedImgPath(unCheckImg) // 非选中效果的图片
                //复选框大小
                .setCheckBoxWH(20, 20)
                // 隐私界面协议文字选项前面的控件x轴中心的偏移量
                .setPrivacyOffsetX(10)
                // 隐私界面协议文字选项前面的控件x、y轴的偏移量
                .setcheckBoxOffsetXY(0, 10)
                // 隐私界面协议文字选项前面的控件的margin值
                .setCheckBoxMargin(10, 10, 0, 10)
                // 隐私一栏的偏移量
                .setPrivacyOffsetBottomY(50)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(13)
                .setOperatorPrivacyAtLast(false)
                .setPrivacySmhHidden(false)
                /**
                 *设置运营商协议字体颜色 setAppPrivacyColor(协议前段文字颜色,运营商协议字体颜色)
                 *开发者协议字体颜色 注意第一个和第二个参数的位置
                 *
                 */
                .setAppPrivacyColor(Color.parseColor("#ff727272"), Color.parseColor("#3777FF"))
                .setAppPrivacyOne("服务协议", context.getString(R.string.agreement_url))
                .setAppPrivacyTwo("隐私条款", context.getString(R.string.privacy_url))
                .setPrivacyText("同意", "和", "、", "", "")
                .setCheckBoxTipDisable(true).build();


        // Set on the manager singleton every time getEConfig runs.
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int action, int code, String msg) {
                // Action 3 with code 0 shows PrivateAgreePopup on the auth page. Confirming ticks
                // the SDK checkbox and calls performLoginClick, so the quick login proceeds
                // without a second tap.
                if (action == 3 && code == 0) {
                    /**
                     *勾选协议与条款，设置自定义弹窗
                     */

                    new XPopup.Builder(OneKeyLoginManager.getInstance().getAuthActivity())
                            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                            .isCenterHorizontal(true) //是否与中心对齐
                            .dismissOnTouchOutside(true)
                            .dismissOnBackPressed(true)
                            .hasShadowBg(true)
                            .offsetY(150)
                            .asCustom(new PrivateAgreePopup(OneKeyLoginManager.getInstance().getAuthActivity(), () -> {
                                OneKeyLoginManager.getInstance().setCheckBoxValue(true);
                                OneKeyLoginManager.getInstance().performLoginClick();
                            }))
                            .show();


                }
            }
        });
        return uiConfig;
    }


}
