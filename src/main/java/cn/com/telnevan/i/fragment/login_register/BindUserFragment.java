/*
 * Links a third-party social login, given as an access token, an openid and a platform, to an
 * existing account that the user names by username and password. `newInstance` cannot store the
 * platform enum directly, so it stores it as an int code: WEIXIN 0, QQ 1, SINA 2. `init` turns
 * that code back into the enum and also reads the two strings. On submit, `LoginUtil.bind`
 * receives these together with the typed credentials. On success the fragment broadcasts a login
 * event and finishes its activity with RESULT_OK.
 */
package cn.com.telnevan.i.fragment.login_register;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.event.LoginEvent;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.model.RegisterAndBindModel;
import cn.com.telnevan.i.utils.RxBus;

import com.rey.material.widget.EditText;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class BindUserFragment extends BaseBackFragment {
    private static final String ACCESSTOKEN_KEY = "accessToken";
    private static final String OPENID_KEY = "openid";
    /**
     * Holds the int platform code, not the enum itself.
     */
    private static final String PLATFORM_KEY = "platform";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.edit_user)
    public EditText edit_user;
    @BindView(R.id.edit_password)
    public EditText edit_password;
    private Unbinder unbinder;
    private RegisterAndBindModel mode;
    private String accessToken;
    private String openid;
    /**
     * Stays null when the stored code matches no case, for example -1.
     */
    private SHARE_MEDIA platform;

    public static BindUserFragment newInstance(String accessToken, String openid, SHARE_MEDIA platform) {
        Bundle args = new Bundle();
        args.putString(ACCESSTOKEN_KEY, accessToken);
        args.putString(OPENID_KEY, openid);
        // -1 marks any platform outside the three mapped ones. For example, QQ is stored as 1 and
        // any other SHARE_MEDIA value as -1. `platform` must not be null, because switching on a
        // null enum throws a NullPointerException.
        int type = -1;
        switch (platform){
            case WEIXIN:
                type = 0;
                break;
            case QQ:
                type = 1;
                break;
            case SINA:
                type = 2;
                break;
        }
        args.putInt(PLATFORM_KEY, type);
        BindUserFragment fragment = new BindUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_user, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Reverses the mapping from `newInstance`: 2 becomes SINA, while -1 hits no case and
        // leaves `platform` unchanged.
        int platStr = getArguments().getInt(PLATFORM_KEY);
        switch (platStr){
            case 0:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case 1:
                platform = SHARE_MEDIA.QQ;
                break;
            case 2:
                platform = SHARE_MEDIA.SINA;
                break;
        }
        accessToken = getArguments().getString(ACCESSTOKEN_KEY);
        openid = getArguments().getString(OPENID_KEY);
        // The title is a fixed string here and is not read from the arguments.
        initToolbarNav(toolbar, "绑定已有旧账号");
        adapterToolbar(appbar);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        String name = edit_user.getText().toString().trim();
        String pwd = edit_password.getText().toString().trim();

        // Both fields must be non-empty after trimming. Otherwise a toast is shown and
        // `LoginUtil.bind` is never called.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)){
            showToast("用户名密码必须填写!");
            return;
        }

        LoginUtil.LoginCallback callback = new LoginUtil.LoginCallback() {
            @Override
            public void loginSuccess() {
                // The event is posted before the activity finishes, so subscribers learn of the
                // login. RESULT_OK then tells the caller the bind succeeded.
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
        };

        // The token, openid and decoded platform saved in `init` are passed along with the typed
        // name and password; the result arrives through `callback`.
        LoginUtil.bind(getContext(), accessToken, openid, platform, name, pwd, callback);
    }

    @Override
    public void onDestroyView() {
        // Releases the views bound in `onCreateView`. Here this happens before the base class's
        // own teardown.
        unbinder.unbind();
        super.onDestroyView();
    }

}
