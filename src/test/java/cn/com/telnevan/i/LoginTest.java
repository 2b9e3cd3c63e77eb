/*
 * Drives sign-in, registration, password retrieval and sign-out through the real activities,
 * against a StubServer whose address is passed to the app by a system property. openLoginScreen
 * checks that the gate forwards to OtherLoginActivity and finishes, then builds that screen from
 * the forwarded intent. signIn fills the account tab of the LoginFragment, which is found by its
 * class-name tag. SMS codes are read from the stub server's record through lastSmsCode. Because
 * the tests share the server's accounts, the retrieval test puts the seeded password back in a
 * finally block.
 */
package cn.com.telnevan.i;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rey.material.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.activity.account.EditPasswordActivity;
import cn.com.telnevan.i.activity.account.SettingActivity;
import cn.com.telnevan.i.activity.zk.ZKMainActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.fragment.login_register.LoginFragment;
import cn.com.telnevan.i.fragment.login_register.RegisterOrRetrieveFragment;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.model.RegisterAndBindModel;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.newpage.login.OtherLoginActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in, register, retrieve a password and sign out, through the login gate and its screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The account the stub server is seeded with. PHONE is this account's phone, since retrieving
     * a password by PHONE changes USER's password.
     */
    private static final String USER = "student01";
    private static final String PASSWORD = "Study@2024";
    private static final String PHONE = "13800138000";

    /**
     * Started before the first test and shared by all of them, so account changes made by one test
     * are seen by the rest.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 100 times, idling the main looper and then sleeping 50 ms each round, so the
     * wait is about 5 seconds. One last idle comes before the assert. For example, if the
     * condition turns true on the third check, two rounds run, then the final idle, then the
     * assert passes.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Casts to the material-library EditText imported here, so every id passed must name that
     * widget or the cast fails.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((EditText) root.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recent toast is readable, so every check compares against whatever was shown
     * last.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the app's login buttons open: the gate, which falls back to the other sign-in ways. */
    private static OtherLoginActivity openLoginScreen() {
        // Built with no extras. The looper is then idled so the gate's forwarding start is
        // recorded before it is read.
        LoginOrRegisterActivity gate = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(OtherLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());
        // Built from the forwarded intent, so any extras the gate put on it reach the login
        // screen.
        OtherLoginActivity screen = Robolectric.buildActivity(OtherLoginActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static View loginView(Activity screen) {
        return fragment(screen, LoginFragment.class).getView();
    }

    private static Fragment fragment(Activity screen, Class<?> type) {
        // Fragments are looked up by a tag equal to the class's full name. The result is null when
        // no such fragment is attached, which the retrieval test uses to see its page closed.
        return ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /**
     * Selects tab index 1 and checks that the account layout is visible before typing. remember
     * sets the checkbox that decides whether the password is kept. It only clicks login; callers
     * must wait for the outcome.
     */
    private static void signIn(OtherLoginActivity screen, String user, String password, boolean remember) {
        View view = loginView(screen);
        TabLayout tabs = view.findViewById(R.id.tab);
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, view.findViewById(R.id.account_layout).getVisibility());
        type(view, R.id.edit_username, user);
        type(view, R.id.edit_password, password);
        ((android.widget.CompoundButton) view.findViewById(R.id.check_box_save_username_password)).setChecked(remember);
        view.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Waits for both the server to have recorded a code for the phone and the success toast. It
     * then reads the code from the server, not from a message. The button check runs right after
     * sending, while the countdown is still going.
     */
    private static String smsCode(Fragment fragment, String phone) throws InterruptedException {
        fragment.getView().findViewById(R.id.btn_verification_code).performClick();
        await(() -> server.lastSmsCode(phone) != null && "验证码发送成功".equals(toast()));
        // the countdown keeps the button off until it runs out
        assertFalse(fragment.getView().findViewById(R.id.btn_verification_code).isEnabled());
        return server.lastSmsCode(phone);
    }

    @Test
    public void signInWithSeededAccountShowsSignedInState() throws Exception {
        OtherLoginActivity screen = openLoginScreen();
        signIn(screen, USER, PASSWORD, true);
        // Sign-in finishes asynchronously, so the screen is awaited rather than checked at once.
        await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZKMainActivity.class.getName(), main.getComponent().getClassName());
        // the open main screen is brought back, not another one stacked on it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.resolveActivityInfo(screen.getPackageManager(), 0).launchMode);
        assertTrue(LoginUtil.isLogin());
        assertEquals("学员小王", BaseApplication.getInstance().getUserData().nick);
        // Opened after sign-in, the settings screen must show the logout button.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_logout).getVisibility());
    }

    @Test
    public void wrongPasswordShowsErrorAndStaysOnPage() throws Exception {
        OtherLoginActivity screen = openLoginScreen();
        signIn(screen, USER, "wrong-password", true);
        // The error toast shows up only after the server answers, hence the wait.
        await(() -> "用户名或密码错误!".equals(toast()));

        assertFalse(screen.isFinishing());
        assertFalse(LoginUtil.isLogin());
        // The wrong password is left in its field rather than cleared.
        assertEquals("wrong-password", text(loginView(screen), R.id.edit_password));
    }

    @Test
    public void registerNewAccountFromHomeLinkThenSignIn() throws Exception {
        String phone = "13900139001";
        // the home page's "立即注册" asks the gate for the register page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginOrRegisterActivity.class).putExtra("data", true);
        LoginOrRegisterActivity gate = Robolectric.buildActivity(LoginOrRegisterActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // With "data" set to true, the gate hosts the register fragment itself instead of
        // forwarding.
        Fragment register = fragment(gate, RegisterOrRetrieveFragment.class);
        assertNotNull(register);
        View view = register.getView();
        type(view, R.id.edit_phone, phone);
        String code = smsCode(register, phone);
        type(view, R.id.edit_verification_code, code);
        type(view, R.id.edit_password, "Abc12345");
        type(view, R.id.edit_password_confirm, "Abc12345");
        view.findViewById(R.id.button_register).performClick();
        await(() -> "注册成功".equals(toast()));
        // back to the page that opened the register page
        await(gate::isFinishing);

        // The gate finished after registering, so a fresh login screen is opened to sign in with
        // the new account.
        OtherLoginActivity screen = openLoginScreen();
        signIn(screen, phone, "Abc12345", true);
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The stored user data must carry the phone that was just registered.
        assertEquals(phone, BaseApplication.getInstance().getUserData().phone);
    }

    @Test
    public void retrievePasswordBySmsCodeThenSignInWithIt() throws Exception {
        OtherLoginActivity screen = openLoginScreen();
        // Retrieval opens its fragment inside the same login screen, so the screen is reused for
        // signing in afterwards.
        loginView(screen).findViewById(R.id.text_retrieve).performClick();
        ShadowLooper.idleMainLooper();
        Fragment retrieve = fragment(screen, RegisterOrRetrieveFragment.class);
        View view = retrieve.getView();
        type(view, R.id.edit_phone, PHONE);
        type(view, R.id.edit_verification_code, smsCode(retrieve, PHONE));
        type(view, R.id.edit_password, "NewPass123");
        type(view, R.id.edit_password_confirm, "NewPass123");
        view.findViewById(R.id.button_register).performClick();
        // Whatever happens below, the finally block restores the seeded password, so later tests
        // on this server can still sign in with PASSWORD.
        try {
            // Waits for both the success toast and the retrieval fragment to be gone, because
            // signIn needs the login fragment's view again.
            await(() -> "找回成功".equals(toast()) && fragment(screen, RegisterOrRetrieveFragment.class) == null);

            // Signs in by USER, not PHONE: the retrieval by PHONE changed this account's password.
            signIn(screen, USER, "NewPass123", true);
            await(screen::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        } finally {
            // the seeded password back for the other tests of this server
            new RegisterAndBindModel().sendMessage(PHONE, false).toBlocking().first();
            new RegisterAndBindModel().findPassword(PHONE, PASSWORD, PASSWORD, server.lastSmsCode(PHONE)).toBlocking().first();
        }
    }

    @Test
    public void signOutFromSettingsOpensLoginScreen() throws Exception {
        signIn(openLoginScreen(), USER, PASSWORD, true);
        await(LoginUtil::isLogin);
        // The ticket is kept from before sign-out so the server can be asked about it afterwards.
        String tgt = EduSharedPreferences.getTgt();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        ShadowLooper.idleMainLooper();
        // Picks the last showing AlertDialog among the shown dialogs. If none is showing, confirm
        // stays null and the click below fails the test.
        AlertDialog confirm = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                confirm = (AlertDialog) dialog;
            }
        }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(LoginUtil.isLogin());
        assertEquals("注销成功", toast());
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // the server ends the ticket: it no longer gives service tickets
        await(() -> !getStSucceeds(tgt));
    }

    /**
     * A blocking GET to the service-ticket endpoint through OkGo, returning the JSON "success"
     * flag; getBooleanValue gives false when the key is absent. The IOException is rethrown
     * unchecked so the method can be used inside the await lambda. Each poll of the caller's await
     * makes one such request.
     */
    private static boolean getStSucceeds(String tgt) {
        try {
            okhttp3.Response response = com.lzy.okgo.OkGo.get("http://www.learning-site.example/cas/client/get_st")
                    .params("tgt", tgt).params("s", "http://www.learning-site.example/x").execute();
            return com.alibaba.fastjson.JSON.parseObject(response.body().string()).getBooleanValue("success");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void onLoginMethodsRunOnlyWhenSignedIn() throws Exception {
        // Opened while signed out; the same instance is reused after sign-in, so the sign-in check
        // happens at click time, not when the screen is created.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_modify_password).performClick();
        // ButterKnife takes the next click only after the main looper ran
        ShadowLooper.idleMainLooper();
        // Signed out, the modify-password entry opens the gate instead of the password screen.
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        signIn(openLoginScreen(), USER, PASSWORD, true);
        await(LoginUtil::isLogin);
        settings.findViewById(R.id.setting_modify_password).performClick();
        ShadowLooper.idleMainLooper();
        // After sign-in, the same entry opens the password screen.
        assertEquals(EditPasswordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rememberedAccountsAreOfferedOnlyWithTheirPassword() throws Exception {
        OtherLoginActivity first = openLoginScreen();
        signIn(first, USER, PASSWORD, true);
        // The first sign-in, with remember set, stores the account together with its password.
        await(first::isFinishing);

        OtherLoginActivity screen = openLoginScreen();
        View view = loginView(screen);
        // Typing a prefix of USER is what brings up the suggestion popup.
        type(view, R.id.edit_username, "stu");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) popup.getContentView();
        // The list is measured and laid out by hand (480 wide, up to 800 high) so it creates its
        // rows; without this, getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        // Exactly one remembered account matches the prefix.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals(USER, text(view, R.id.edit_username));
        assertEquals(PASSWORD, text(view, R.id.edit_password));

        // signed in again without "remember": the account stays, its password is dropped
        signIn(screen, USER, PASSWORD, false);
        await(screen::isFinishing);
        OtherLoginActivity again = openLoginScreen();
        // The latest popup is noted before typing. After the sleep and idle, the same object must
        // still be the latest, which means no new suggestion popup was shown.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        type(loginView(again), R.id.edit_username, "stu");
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == before);
    }

    @Test
    public void screensCheckTheirFieldsBeforeSending() throws Exception {
        OtherLoginActivity screen = openLoginScreen();
        View login = loginView(screen);
        // Five digits is rejected before any code is requested.
        type(login, R.id.edit_login_phone, "12345");
        login.findViewById(R.id.btn_verification_code).performClick();
        assertEquals("请检查手机号是否输入正确!", toast());

        login.findViewById(R.id.text_retrieve).performClick();
        ShadowLooper.idleMainLooper();
        View view = fragment(screen, RegisterOrRetrieveFragment.class).getView();
        View submit = view.findViewById(R.id.button_register);
        // Ten digits fails the phone check. Each submit below fixes one field, so the toast names
        // the next failing check in turn: phone, code, password length ("abc" fails, "abcdef"
        // passes), confirm empty, then mismatch ("abcdef" against "abcdeg").
        type(view, R.id.edit_phone, "1380013800");
        submit.performClick();
        assertEquals("请检查手机号是否输入正确!", toast());
        type(view, R.id.edit_phone, PHONE);
        submit.performClick();
        assertEquals("请输入验证码", toast());
        type(view, R.id.edit_verification_code, "123456");
        type(view, R.id.edit_password, "abc");
        submit.performClick();
        assertEquals("请输入密码并且位数不得少于5", toast());
        type(view, R.id.edit_password, "abcdef");
        submit.performClick();
        assertEquals("请输入确认密码且位数不得少于5", toast());
        type(view, R.id.edit_password_confirm, "abcdeg");
        submit.performClick();
        assertEquals("两次密码输入不一致", toast());
    }

    @Test
    public void gateShowsItsMessage() {
        // Starting the gate with a LOGIN_MESSAGE extra shows that text as a toast while it is
        // being created. NetworkLayerTest sees this same message on the intent started after a
        // 530.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginOrRegisterActivity.class)
                .putExtra(LoginOrRegisterActivity.LOGIN_MESSAGE, "您已经在其他设备上登录,请重新登录");
        Robolectric.buildActivity(LoginOrRegisterActivity.class, intent).setup();
        assertEquals("您已经在其他设备上登录,请重新登录", toast());
    }
}
