/*
 * Runs the sign-in screen, which offers three ways to log in: phone number plus SMS code, username
 * plus password, and third-party authorization. The first two read the input fields and pass them
 * to LoginUtil. The third-party path has several steps: an auth callback stores the token, a
 * profile callback extracts the id, then the quick-login request runs, and for an unknown account
 * a dialog offers binding or creating an account. Each successful path posts a LoginEvent on RxBus
 * and closes the host activity with RESULT_OK. Typing a username queries saved users in the local
 * database and shows matching names in a popup.
 */
package cn.com.telnevan.i.fragment.login_register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.BaseResponse;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.event.LoginEvent;
import cn.com.telnevan.i.gen.UserDao;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.okhttp.JsonConvert;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.RxJavaHelper;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.CountdownButton;
import cn.com.telnevan.i.view.MenuTextView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx.RxAdapter;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 登录页
 */

public class LoginFragment extends BaseBackFragment implements View.OnClickListener,TextWatcher{

    private View account_layout;
    private View account_phone_layout;
    private EditText edit_username;
    private EditText edit_password;
    private EditText edit_verification_code;
    private EditText edit_login_phone;
    private CheckBox is_save_username_password;
    private TabLayout tabLayout;
    /**
     * The tab labels also identify the selected tab: the tab listener compares the selected tab's
     * text with tabs[1], so changing this text changes which layout is shown.
     */
    private String[] tabs = {"快捷登录","账号密码登录"};
    /**
     * This is the platform CheckBox, unlike the other input widgets, which come from the material
     * library.
     */
    private android.widget.CheckBox show_password;
    /**
     * Holds the username suggestion popup; it is created in initView and dismissed on every
     * username keystroke.
     */
    private LoginUserNameListView listView;
    /**
     * Collects the database query subscriptions started by typing in the username field; it is
     * created on first use and released in onDestroyView.
     */
    private CompositeSubscription compositeSubscription;
    private CountdownButton btn_verification_code;
    private View mView;

    /**
     * Passes an empty argument Bundle; the fragment reads no arguments.
     */
    public static LoginFragment newInstance(){
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated first because initView looks up every widget through mView.
        mView = inflater.inflate(R.layout.fragment_login,container,false);
        initView();
        return mView;
    }

    private void initView() {
        // The toolbar menu's register action and the retrieve link below open the same fragment,
        // with argument 0 for register and 1 for retrieve.
        adapterToolbar(mView.findViewById(R.id.appbar));
        Toolbar mToolbar = mView.findViewById(R.id.toolbar);
        mToolbar.setTitle("登录");
        mToolbar.inflateMenu(R.menu.menu_item);
        MenuTextView icon_submit = (MenuTextView) mToolbar.getMenu().findItem(R.id.menu_item).getActionView();
        icon_submit.setMenuTextView(getString(R.string.register), new MenuTextView.MenuTextViewListener() {
            @Override
            public void onClickAnim(View view) {
                 start(RegisterOrRetrieveFragment.newInstance(0));
            }
        });
        initToolbarNav(mToolbar);
        mView.findViewById(R.id.btn_weixin).setOnClickListener(this);
        mView.findViewById(R.id.btn_qq).setOnClickListener(this);
        mView.findViewById(R.id.btn_weibo).setOnClickListener(this);
        mView.findViewById(R.id.btn_login).setOnClickListener(this);
        edit_login_phone = mView.findViewById(R.id.edit_login_phone);
        edit_verification_code = mView.findViewById(R.id.edit_verification_code);
        btn_verification_code = mView.findViewById(R.id.btn_verification_code);
        account_phone_layout = mView.findViewById(R.id.account_phone_layout);
        account_layout = mView.findViewById(R.id.account_layout);
        tabLayout =  mView.findViewById(R.id.tab);
        edit_username =  mView.findViewById(R.id.edit_username);
        edit_password =  mView.findViewById(R.id.edit_password);
        show_password = mView.findViewById(R.id.check_show_password);
        is_save_username_password = mView.findViewById(R.id.check_box_save_username_password);
        mView.findViewById(R.id.text_retrieve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(RegisterOrRetrieveFragment.newInstance(1));
            }
        });
        btn_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getVerificationCode();
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.selector_password);
        // Bounds must be set explicitly because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws nothing without them; this makes the eye icon 30dp square.
        drawable.setBounds(0,0, DensityUtils.dp2px(30),DensityUtils.dp2px(30));
        show_password.setCompoundDrawables(null,null,drawable,null);
        show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switches between a visible-password input type and a masked one, then puts the
                // cursor back at the end, because changing the input type resets the selection.
                if(isChecked){
                    edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    edit_password.setSelection(edit_password.getText().length());
                }else{
                    edit_password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edit_password.setSelection(edit_password.getText().length());
                }
            }
        });
        edit_username.addTextChangedListener(this);
        // The tag holds a Boolean flag that onTextChanged reads; false means the next text change
        // should query saved usernames, and the suggestion click sets it to true to skip one
        // query.
        edit_username.setTag(false);
        listView = new LoginUserNameListView();
        tabLayout.addTab(tabLayout.newTab().setText(tabs[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[1]));
        // The listener is added after both tabs exist, so the automatic selection of the first tab
        // does not reach it; the visibility shown at start comes from the layout.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When the password tab is chosen, account_layout becomes visible; onClick checks
                // that visibility to decide between password and phone login.
                if (tabs[1].equals(tab.getText())){
                    account_layout.setVisibility(View.VISIBLE);
                    account_phone_layout.setVisibility(View.GONE);
                }else{
                    account_phone_layout.setVisibility(View.VISIBLE);
                    account_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mView.findViewById(R.id.layout_qq).setVisibility(View.GONE);
    }
    /**
     * Filled by the two authorization callbacks and then read by doQuickLogin and the bind paths,
     * so they hold the values of the latest third-party attempt.
     */
    private String openid;
    private String accessToken;


    /**
     * Maps the clicked button to a platform and starts authorization. onClick only calls this for
     * the three platform buttons, so the null branch is not reached from there.
     */
    public void onClickAuth(View view) {
        final SHARE_MEDIA platform ;
        if (view.getId() == R.id.btn_weibo) {
            platform = SHARE_MEDIA.SINA;
        }else if (view.getId() == R.id.btn_qq) {
            platform = SHARE_MEDIA.QQ;
        } else if(view.getId() == R.id.btn_weixin){
            platform = SHARE_MEDIA.WEIXIN;
        }else{
            platform = null;
        }

        BaseApplication.getInstance().getUmShareAPI().doOauthVerify(getActivity(), platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Tries "access_token" first and falls back to "accesstoken" when the first key is
                // missing or empty.
                accessToken = map.get("access_token");
                if(TextUtils.isEmpty(accessToken)){
                    accessToken = map.get("accesstoken");
                }
                // Only after authorization completes is the profile requested; the id needed for
                // quick login comes from that second callback.
                BaseApplication.getInstance().getUmShareAPI().getPlatformInfo(getActivity(), platform, umAuthListener);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e("test","error:"+throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * Receives the platform profile, takes an id from it into openid, and starts the quick login
     * for the same platform.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            // Takes the first non-empty id in this order: "openid", "id", the "id" field of the
            // JSON in "result", then "open_id". For example, a map with only result = {"id": 42}
            // gives openid "42".
            openid = map.get("openid");
            if(TextUtils.isEmpty(openid)){
                openid =  map.get("id");
                if(TextUtils.isEmpty(openid)){
                    String result =  map.get("result");
                    Map<String,Object> jsonObject = TextUtils.isEmpty(result) ? null : JSON.parseObject(result);
                    if(jsonObject != null && jsonObject.get("id") != null){
                        openid = jsonObject.get("id").toString();
                    }
                }
                if(TextUtils.isEmpty(openid)){
                    openid =  map.get("open_id");
                }
            }
            // doQuickLogin is called even when every lookup fails and openid is still empty.
            doQuickLogin(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            Toast.makeText(getActivity(), "一键登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {

        }
    };


    @Override
    public void onClick(View v) {
        // The three platform buttons start authorization; the login button picks password or phone
        // login from which layout is visible.
        if(v.getId() == R.id.btn_weibo || v.getId() == R.id.btn_qq || v.getId() == R.id.btn_weixin){
            onClickAuth(v);
        }else if(v.getId() == R.id.btn_login){
            if(account_layout.getVisibility() == View.VISIBLE){
                doLogin();
            }else{
                doPhoneLogin();
            }

        }
    }

    /**
     * Shows the loading dialog before the call. Each callback except newUser hides it, and
     * onDestroyView hides it too.
     */
    private void doPhoneLogin() {
        DialogUtils.showLoadingDialog(getActivity());
        String phone = edit_login_phone.getText().toString().trim();
        String code = edit_verification_code.getText().toString().trim();
        LoginUtil.phoneLogin(phone, code, new LoginUtil.LoginCallback() {
            @Override
            public void loginSuccess() {
                RxBus.getDefault().post(new LoginEvent(true));
                showToast("登录成功!");
                DialogUtils.disMissLoadingDialog();
                if(getActivity() != null){
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            @Override
            public void newUser() {

            }

            @Override
            public void loginFailed() {
                // The try block absorbs the exception thrown when the fragment is no longer
                // attached, because getActivity() then returns null.
                try {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    ToastUtils.showToast("登录失败,请检查验证码");
                    DialogUtils.disMissLoadingDialog();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void doLogin(){
        DialogUtils.showLoadingDialog(getActivity());
        String userName = edit_username.getText().toString().trim();
        String pwd = edit_password.getText().toString().trim();
        // The checkbox state is handed to LoginUtil, which decides whether the credentials are
        // stored; stored users with a password are what the username suggestions query finds.
        LoginUtil.login(userName, pwd, is_save_username_password.isChecked(), new LoginUtil.LoginCallback() {
            @Override
            public void loginSuccess() {
                RxBus.getDefault().post(new LoginEvent(true));
                showToast("登录成功!");
                DialogUtils.disMissLoadingDialog();
                if(getActivity() != null){
                    // In this path the extra activity opens only while the fragment still has its
                    // activity, before this activity is finished.
                    openZK();
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            @Override
            public void newUser() {

            }

            @Override
            public void loginFailed() {
                try {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    ToastUtils.showToast("用户名或密码错误!");
                    DialogUtils.disMissLoadingDialog();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts an activity by its class name string, so the compiler does not check the target. Any
     * failure, including a missing class or a null context, is caught and printed, and login still
     * completes.
     */
    private void openZK(){
        try {
            Intent intent =new Intent();
            intent.setClassName(getContext(), "cn.com.telnevan.i.activity.zk.ZKMainActivity");
            getActivity().startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void doQuickLogin(final SHARE_MEDIA platform) {
        DialogUtils.showLoadingDialog(getActivity());
        // Selects the ticket endpoint for the platform. Any other platform leaves the URL empty,
        // and it is still passed on.
        String url = "";
        if(platform == SHARE_MEDIA.WEIXIN){
            url = "https://www.learning-portal.example/cas/client/weixin/get_tgt";
        }else if(platform == SHARE_MEDIA.QQ){
            url = "https://www.learning-portal.example/cas/client/qq/get_tgt";
        }else if(platform == SHARE_MEDIA.SINA){
            url = "https://www.learning-portal.example/cas/client/weibo/get_tgt";
        }
        LoginUtil.quickLogin(url, openid, accessToken, new LoginUtil.LoginCallback() {
            @Override
            public void loginSuccess() {
                RxBus.getDefault().post(new LoginEvent(true));
                // The UI-queue toast variant is used here, which suggests these callbacks may
                // arrive off the main thread.
                ToastUtils.showToastInUIQueue("登录成功!");
                DialogUtils.disMissLoadingDialog();
                openZK();
                if(getActivity() != null){
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            @Override
            public void newUser() {
                // An account not yet linked to this platform leaves the loading dialog open until
                // showBindDialog hides it.
                showBindDialog(platform);
            }

            @Override
            public void loginFailed() {
                if(getActivity() != null){
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    ToastUtils.showToastInUIQueue("一键登录失败!");
                    DialogUtils.disMissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share API; the authorization started in onClickAuth needs
        // this to deliver its callbacks.
        BaseApplication.getInstance().getUmShareAPI().onActivityResult(requestCode, resultCode, data);
    }

    private void showBindDialog(final SHARE_MEDIA platform) {
        // Nothing happens unless the inherited isRunning flag is set; in that case the loading
        // dialog also stays open.
        if(isRunning){
            final String[] items = new String[]{"绑定已有旧账号>>","快速创建新账号>>"};
            DialogUtils.disMissLoadingDialog();
            DialogUtils.showLoginAndroidRadioDialog(getContext(), "您正在使用第三方登录", "取消", items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Index 1 is the second item, "create new account". It binds with empty
                    // username and password, then opens BindPhoneFragment. Any other index,
                    // including the first item, opens BindUserFragment to link an existing
                    // account.
                    if(which == 1){
                         LoginUtil.bind(getContext(), accessToken, openid, platform, "", "", new LoginUtil.LoginCallback() {
                             @Override
                             public void loginSuccess() {
                                 BindPhoneFragment fragment = BindPhoneFragment.newInstance("快速创建新账号");
                                 start(fragment);
                                 // The callback is set after start(); on submit, user info is
                                 // fetched and login finishes the same way as the other success
                                 // paths.
                                 fragment.setCallback(new BindPhoneFragment.BindPhoneFragmentCallback() {
                                     @Override
                                     public void onSubmit() {
                                         LoginUtil.getUserInfo(new LoginUtil.LoginCallback() {
                                             @Override
                                             public void loginSuccess() {
                                                 RxBus.getDefault().post(new LoginEvent(true));
                                                 getActivity().setResult(Activity.RESULT_OK);
                                                 getActivity().finish();
                                             }

                                             @Override
                                             public void newUser() {

                                             }

                                             @Override
                                             public void loginFailed() {

                                             }
                                         });
                                     }

                                     @Override
                                     public void onBack() {
                                         pop();
                                     }
                                 });
                             }

                             @Override
                             public void newUser() {

                             }

                             @Override
                             public void loginFailed() {

                             }
                         });

                    }else{
                        start(BindUserFragment.newInstance(accessToken,openid,platform));
                    }
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        // Cleanup runs before super so the views and this fragment's listeners are released while
        // the fields still refer to them. compositeSubscription is reset to null so a recreated
        // view builds a new one.
        DialogUtils.disMissLoadingDialog();
        if(compositeSubscription != null && !compositeSubscription.isUnsubscribed()){
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        if(edit_username != null){
            edit_username.removeTextChangedListener(this);
        }
        if(btn_verification_code != null){
            btn_verification_code.restTime();
        }
        super.onDestroyView();
    }

    /**
     * Emits the users whose name starts with the typed text and whose stored password is not null.
     * Empty text emits nothing, so no popup appears.
     */
    private Observable.OnSubscribe<List<User>> loadUserNameList(final String userName){
        return new Observable.OnSubscribe<List<User>>() {
            @Override
            public void call(Subscriber<? super List<User>> subscriber) {
                if(!TextUtils.isEmpty(userName)){
                    QueryBuilder<User> qb = BaseApplication.getInstance().getDaoSession().getUserDao().queryBuilder();
                    // The "%" appended to the input makes this a prefix match; for example, "ab"
                    // matches "abc" and "ab1" but not "xab".
                    qb.where(UserDao.Properties.UserName.like(userName + "%"),
                            UserDao.Properties.PassWord.isNotNull());
                    subscriber.onNext(qb.list());
                }
            }
        };
    }

    /**
     * 获取手机验证码
     */
    public void getVerificationCode(){
        String phone = edit_login_phone.getText().toString().trim();
        // An invalid number only shows a toast, with no request and no countdown.
        if(!AppUtils.isPhoneLegal(phone)){
            showToast("请检查手机号是否输入正确!");
        }else{
            GetRequest getRequest = OkGo.get("https://www.learning-portal.example/cas/web/message/send").params("phone",phone);
            Observable<BaseResponse> observable = getRequest.getCall(new JsonConvert<BaseResponse>() {}, RxAdapter.<BaseResponse>create());
            DialogUtils.showLoadingDialog(getContext());
            // Results are observed on the main thread because the callbacks touch dialogs, toasts
            // and the countdown button.
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResponse>() {
                @Override
                public void call(BaseResponse response) {
                    DialogUtils.disMissLoadingDialog();
                    // When the server reports failure without a message, a generic string resource
                    // is shown instead.
                    if(!response.success){
                       if(TextUtils.isEmpty(response.errMsg)){
                           showToast(getString(R.string.error_get_phone_code_late));
                       }else{
                           showToast(response.errMsg);
                       }
                    }else{
                        if(btn_verification_code != null){
                            // The countdown starts only after the server confirms sending, and the
                            // null check covers a view destroyed in the meantime.
                            btn_verification_code.start();
                            showToast("验证码发送成功");
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    showToast("发送失败");
                    DialogUtils.disMissLoadingDialog();
                    if(btn_verification_code != null){
                        // A network error resets the countdown so the user can ask for a code
                        // again.
                        btn_verification_code.restTime();
                    }
                }
            });
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit first closes any open popup, so at most one suggestion list is visible.
        listView.dismissPop();
        if(!isHidden()){
            // A true tag means the change came from picking a suggestion; the flag is cleared and
            // no new query runs, which keeps the chosen name from reopening the popup.
            if((Boolean)edit_username.getTag()){
                edit_username.setTag(false);
            }else{
                // The database query runs on an IO thread and delivers results on the main thread,
                // as set up by io_main.
                Subscription subscription = Observable.create(loadUserNameList(s.toString()))
                        .compose(RxJavaHelper.<List<User>>io_main())
                        .subscribe(new RxJavaHelper<List<User>>() {
                            @Override
                            public void _onNext(List<User> users) {
                                // An empty result shows nothing and leaves the popup closed.
                                if(users != null && !users.isEmpty())
                                    listView.showList(edit_username,users);
                            }

                            @Override
                            public void _onError(Throwable e) {

                            }
                        });
                if(compositeSubscription == null){
                    compositeSubscription = new CompositeSubscription();
                }
                compositeSubscription.add(subscription);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Builds a dropdown under the username field listing saved users. Picking one fills in both
     * the username and the stored password.
     */
    class LoginUserNameListView{
        PopupWindow popupWindow;
        public void showList(View view, final List<User> data){
            dismissPop();
            RecyclerView rc = new RecyclerView(getContext());
            CommonAdapter<User> adapter = new CommonAdapter<User>(getContext(),R.layout.layout_text_item) {
                @Override
                protected void convert(BaseViewHolder holder, User user, int position) {
                    holder.setText(R.id.text_view_item,user.getUserName());
                }
            };
            adapter.setData(data);
            rc.setAdapter(adapter);
            rc.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                    // The tag is set before setText, because setText triggers onTextChanged at
                    // once and must find the flag already true.
                    edit_username.setTag(true);
                    edit_username.setText(data.get(position).getUserName());
                    edit_username.setSelection(data.get(position).getUserName().length());
                    edit_password.setText(data.get(position).getPassWord());
                }
            });
            int height = (int) getResources().getDimension(R.dimen.text_item_layout_height);
            // Each row is taken as the item height plus 1dp. For example, a 48px item at 3x
            // density gives 51px per row; 4 users give 204px, and 15 users are capped at 10 rows,
            // 510px.
            height = height +  DensityUtils.dp2px(1);
            popupWindow = new PopupWindow(rc,view.getWidth(),data.size()>10?height*10:data.size()*height, true);
            popupWindow.setTouchable(true);
            // The popup does not take focus, so the username field keeps the keyboard and typing
            // continues while the list is open.
            popupWindow.setFocusable(false);
            popupWindow.setClippingEnabled(true);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the field on any dismissal, including outside touches, lets
                    // dismissPop and later showList treat it as closed.
                    popupWindow = null;
                }
            });
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.showAsDropDown(view,0,0);
        }

        private void dismissPop() {
            if(popupWindow != null){
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }
}
