/*
 * Robolectric tests that drive the account screens against a local stub server started once for
 * the class. Each test builds its activities, clicks views or menu items, and then polls with
 * waitFor, which idles the main looper until a condition holds. Results are checked through
 * toasts, dialogs, saved preferences and the server's record of sent SMS codes. Test order is not
 * fixed, so any state that changes on the server, like the password, is carried in static fields
 * for later tests.
 */
package cn.com.telnevan.i;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import cn.com.telnevan.i.activity.WebRuleActivity;
import cn.com.telnevan.i.activity.account.CourseCardActivity;
import cn.com.telnevan.i.activity.account.DiscountActivity;
import cn.com.telnevan.i.activity.account.EditPasswordActivity;
import cn.com.telnevan.i.activity.account.FeedbackActivity;
import cn.com.telnevan.i.activity.account.ModifyPhoneActivity;
import cn.com.telnevan.i.activity.account.PersonInfoActivity;
import cn.com.telnevan.i.activity.account.SettingActivity;
import cn.com.telnevan.i.activity.zk.ZKMainActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.SDCardUtils;
import cn.com.telnevan.i.view.PersonInfoItemView;
import stubserver.StubServer;

import static cn.com.telnevan.i.ScreenTestSupport.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My account jobs: consent and update on the main screen, personal info, phone, feedback,
 * password, cache, coupons. The server is shared by the tests, so each test uses its own data
 * (coupon codes, phone numbers) and the password test keeps the current password in PASSWORD.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The account signIn uses in every test that needs a logged-in user.
     */
    private static final String USER = "student01";
    /**
     * Not final: changePasswordThenSignInWithTheNewOne stores the new password here, because the
     * server keeps the change for the rest of the class.
     */
    private static String PASSWORD = "Study@2024";
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the stub server pick its own port, which is then read back through port().
        server = StubServer.start(0);
        // The app builds its request URLs from this property, so every call goes to the stub
        // server.
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so later test classes do not inherit
        // this address.
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    /** Runs what the screens left queued (ButterKnife re-enables clicks through the main looper). */
    @After
    public void idle() {
        // Without this, work queued by one test could run at the start of the next one.
        ShadowLooper.idleMainLooper();
    }

    // ---- helpers

    private static void waitFor(String what, BooleanSupplier condition) {
        // Polls at most 100 times with 50 ms pauses, about five seconds in all. The looper is
        // idled before each check, so network callbacks posted to the main thread have run.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than a silently shorter
                // wait.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static void signIn() {
        // Both callbacks are left empty; success is detected by polling isLogin instead.
        LoginUtil.login(USER, PASSWORD, true, new LoginUtil.LoginCallback() {
            @Override
            public void loginSuccess() {
            }

            @Override
            public void newUser() {
            }
        });
        waitFor("sign-in", LoginUtil::isLogin);
    }

    private static String toast() {
        // String.valueOf turns a null result into the text "null", so equals checks fail instead
        // of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static View findText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, including styled text.
        // isShown skips hidden views, so a matching but invisible label is passed over.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first search that returns the first match in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button with this text in the latest dialog shown. */
    private static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Buttons are TextViews, so the button is found by its visible text.
        View button = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", button);
        button.performClick();
        // Lets the click's effects, such as dismissing the dialog, run before the caller checks
        // them.
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Idles first so that a start posted from a click has been recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The started intent is replayed into a freshly built activity, because Robolectric does
        // not launch it by itself; setup runs create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // ---- consent and update on the main screen

    @Test
    public void firstStartShowsAgreementOnceStartsPushAfterConsentAndOffersUpdate() {
        // the installed version is older than the server's newest release
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Version code -1 makes any release on the server count as newer, so the update prompt
        // appears.
        info.versionCode = -1;

        ActivityController<ZKMainActivity> controller = Robolectric.buildActivity(ZKMainActivity.class).setup();
        ZKMainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        assertTrue(agreement.isShowing());
        // The push start is triggered on window focus, so focus is given while the agreement is
        // still open to show nothing is logged before consent.
        controller.windowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        assertTrue("no push before consent", ShadowLog.getLogsForTag("test").isEmpty());

        agreement.findViewById(R.id.tv_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(agreement.isShowing());
        // Consent is saved as 1 under this key, which
        // consentAlreadyGivenShowsNoAgreementAndStartsPush sets directly.
        assertEquals(1, EduSharedPreferences.getValueInt("KEY_USER_AGREEMENT"));
        controller.windowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowLog.getLogsForTag("test").size());
        // The single log entry shows that exactly one registration attempt ran after consent; in
        // this environment it is logged as a failure.
        assertTrue(ShadowLog.getLogsForTag("test").get(0).msg.startsWith("注册失败"));

        // The update check answers asynchronously, so its prompt text is polled for.
        waitFor("update popup", () -> findText(main.getWindow().getDecorView(), "最新版本为1.0.0,是否更新？") != null);

        int shown = ShadowDialog.getShownDialogs().size();
        // A second main screen after consent must show no new dialog, which the unchanged
        // shown-dialog count proves.
        Robolectric.buildActivity(ZKMainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("the agreement is shown once", shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void consentAlreadyGivenShowsNoAgreementAndStartsPush() {
        // Consent given beforehand skips the agreement dialog.
        EduSharedPreferences.saveValue("KEY_USER_AGREEMENT", 1);
        ActivityController<ZKMainActivity> controller = Robolectric.buildActivity(ZKMainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        controller.windowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowLog.getLogsForTag("test").size());
    }

    // ---- personal info and phone

    @Test
    public void personInfoKeepsNicknameGenderAndBirthday() {
        signIn();
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        PersonInfoItemView gender = info.findViewById(R.id.personal_data_gender);
        // Waits for the server's stored gender before editing, so the later change from 男 to 女 is
        // a real change.
        waitFor("base info", () -> gender.getContent().equals("男"));

        tapMenu(info, R.id.menu_item); // 编辑
        ((PersonInfoItemView) info.findViewById(R.id.personal_data_nike_name)).setContent("小王同学");
        gender.performClick();
        ShadowLooper.idleMainLooper();
        NumberPicker genders = findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // as a user turns the wheel to the second value
        genders.setValue(1);
        // setValue alone does not notify the listener, so the test calls it with the old value 0
        // and the new value 1, as a turned wheel would.
        shadowOf(genders).getOnValueChangeListener().onValueChange(genders, 0, 1);
        clickInDialog(info.getString(android.R.string.ok));
        assertEquals("女", gender.getContent());
        PersonInfoItemView birthday = info.findViewById(R.id.personal_data_birthday);
        birthday.performClick();
        ShadowLooper.idleMainLooper();
        DatePicker date = findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        // The month is zero-based: 0 is January, which gives "2000-01-15".
        date.updateDate(2000, 0, 15);
        clickInDialog(info.getString(android.R.string.ok));
        assertEquals("2000-01-15", birthday.getContent());

        tapMenu(info, R.id.menu_item); // 保存
        // Saving asks for confirmation first; the activity finishes only after the server accepts.
        clickInDialog(info.getString(R.string.str_ok));
        waitFor("saved", info::isFinishing);
        assertEquals(info.getString(R.string.save_info_ok), toast());
        assertEquals("小王同学", BaseApplication.getInstance().getUserData().nick);

        // A fresh screen reloads from the server, so this checks what was stored, not what the old
        // screen still shows.
        PersonInfoActivity again = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        PersonInfoItemView gender2 = again.findViewById(R.id.personal_data_gender);
        waitFor("base info", () -> gender2.getContent().equals("女"));
        assertEquals("2000-01-15", ((PersonInfoItemView) again.findViewById(R.id.personal_data_birthday)).getContent());
        assertEquals("小王同学", ((PersonInfoItemView) again.findViewById(R.id.personal_data_nike_name)).getContent());
    }

    /**
     * Depth-first; returns the first view of the type, used to reach the picker inside a dialog.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void changePhoneWithSmsCodes() {
        signIn();
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // The old phone is taken from the screen, so the test works whatever number the server
        // holds.
        String oldPhone = ((PersonInfoItemView) info.findViewById(R.id.personal_data_phone)).getContent();
        info.findViewById(R.id.personal_data_phone).performClick();
        // The phone screen is started for a result, which is later fed back to the info screen.
        Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ModifyPhoneActivity.class.getName(), intent.getComponent().getClassName());
        ModifyPhoneActivity modify = Robolectric.buildActivity(ModifyPhoneActivity.class, intent).setup().get();

        modify.edit_modify_phone.setText(oldPhone);
        modify.btn_verification_code.performClick();
        // The stub server records each SMS code it sends, so the test reads the code instead of
        // receiving a message.
        waitFor("old phone code", () -> server.lastSmsCode(oldPhone) != null);
        modify.edit_verification_code.setText(server.lastSmsCode(oldPhone));
        modify.button_next.performClick();
        // Step two is detected by the phone field being emptied and the button changing to the
        // finish text.
        waitFor("step two", () -> modify.edit_modify_phone.getText().length() == 0
                && modify.button_next.getText().toString().equals(modify.getString(R.string.finish)));

        // A number used by no other test, since the server is shared.
        String newPhone = "13912345678";
        modify.edit_modify_phone.setText(newPhone);
        modify.btn_verification_code.performClick();
        waitFor("new phone code", () -> server.lastSmsCode(newPhone) != null);
        modify.edit_verification_code.setText(server.lastSmsCode(newPhone));
        modify.button_next.performClick();
        waitFor("phone changed", modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());

        // The result is delivered to the info screen by hand, because the two activities were
        // built separately.
        shadowOf(info).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor("phone shown", () -> newPhone.equals(
                ((PersonInfoItemView) info.findViewById(R.id.personal_data_phone)).getContent()));
    }

    // ---- settings

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        signIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_feedback).performClick();
        FeedbackActivity feedback = next(setting, FeedbackActivity.class);

        // An empty submission must be refused locally with the ERROR_FEEDBACK toast, and the page
        // must stay open.
        feedback.findViewById(R.id.commit_feedback).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FeedbackActivity.ERROR_FEEDBACK, toast());
        assertFalse(feedback.isFinishing());

        feedback.editFeedback.setText("课程视频偶尔加载很慢，希望能优化一下");
        feedback.editContact.setText("13800138000");
        feedback.findViewById(R.id.commit_feedback).performClick();
        // Only a sent feedback closes the page.
        waitFor("feedback sent", feedback::isFinishing);
        assertEquals(feedback.getString(R.string.submit_success), toast());
    }

    @Test
    public void changePasswordThenSignInWithTheNewOne() {
        signIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_modify_password).performClick();
        EditPasswordActivity edit = next(setting, EditPasswordActivity.class);

        // Appending "x" gives a new password that differs from the current one.
        String newPassword = PASSWORD + "x";
        edit.edit_old_password.setText(PASSWORD);
        edit.edit_new_password.setText(newPassword);
        edit.edit_new_password_verify.setText(newPassword);
        tapMenu(edit, R.id.menu_item);
        waitFor("password changed", edit::isFinishing);
        ShadowLooper.idleMainLooper();
        // Changing the password signs the user out.
        assertFalse("signed out", LoginUtil.isLogin());
        // Updated before signing in again, so this and later tests in the class use the password
        // the server now holds.
        PASSWORD = newPassword;

        signIn();
        // The saved user name shows the second sign-in went through with the new password.
        assertEquals(USER, EduSharedPreferences.getValue("user_name"));
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        signIn();
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        edit.edit_old_password.setText("not-my-password");
        edit.edit_new_password.setText("Another@123");
        edit.edit_new_password_verify.setText("Another@123");
        tapMenu(edit, R.id.menu_item);
        // The server's refusal arrives as this toast; the page stays open and the session is kept.
        waitFor("refused", () -> toast().equals("旧密码不正确"));
        assertFalse(edit.isFinishing());
        assertTrue(LoginUtil.isLogin());
    }

    @Test
    public void clearCacheDeletesCachedFiles() throws Exception {
        // No sign-in is needed; clearing works on local files only.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File dir = new File(SDCardUtils.SDPath(setting));
        // The cache folder may not exist yet on a fresh test device.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File cached = new File(dir, "courseware.tmp");
        assertTrue(cached.createNewFile());

        setting.findViewById(R.id.setting_clear_cache).performClick();
        clickInDialog("确定");
        // The toast comes before the file is gone, so the deletion is polled for separately.
        assertEquals("清除成功", toast());
        waitFor("cache cleared", () -> !cached.exists());
    }

    // ---- coupons

    private static DiscountActivity openCoupons() {
        DiscountActivity coupons = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        // The count view must exist and hold text before couponCount can parse it.
        waitFor("coupon list", () -> coupons.findViewById(R.id.text_discount_count) != null
                && ((TextView) coupons.findViewById(R.id.text_discount_count)).length() > 0);
        return coupons;
    }

    private static int couponCount(FragmentActivity activity) {
        String text = ((TextView) activity.findViewById(R.id.text_discount_count)).getText().toString();
        // Keeps only the digits, e.g. text holding "3" around other characters parses to 3; text
        // with no digits would throw NumberFormatException.
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    private static void activate(FragmentActivity activity, String code) {
        ((com.rey.material.widget.EditText) activity.findViewById(R.id.edit_discount_number)).setText(code);
        activity.findViewById(R.id.button_activate_discount).performClick();
    }

    @Test
    public void activateACouponAndSeeItListed() {
        signIn();
        DiscountActivity coupons = openCoupons();
        int before = couponCount(coupons);

        // This code is used only here, so it can be activated once per run on the shared server.
        activate(coupons, "YHQ20240002");
        waitFor("coupon listed", () -> couponCount(coupons) == before + 1);
        assertEquals("激活成功", toast());
        // A successful activation also empties the code field.
        assertEquals(0, ((com.rey.material.widget.EditText) coupons.findViewById(R.id.edit_discount_number)).getText().length());
    }

    @Test
    public void aWrongOrUsedCouponCodeIsRefused() {
        signIn();
        DiscountActivity coupons = openCoupons();
        int before = couponCount(coupons);

        // An unknown code, then an already activated one, each give its own refusal toast.
        activate(coupons, "YHQ-NO-SUCH");
        waitFor("wrong code refused", () -> toast().equals("优惠券号不存在"));
        activate(coupons, "YHQ20240001");
        waitFor("used code refused", () -> toast().equals("该优惠券已被激活"));
        // Lets any late list refresh run before the count is compared.
        ShadowLooper.idleMainLooper();
        assertEquals(before, couponCount(coupons));
    }

    @Test
    public void anEmptyCourseCardNumberShowsItsMessage() {
        CourseCardActivity card = Robolectric.buildActivity(CourseCardActivity.class).setup().get();
        card.findViewById(R.id.btn_course_card_submit).performClick();
        // The message is searched for inside the course-card field's view tree, not in a toast.
        assertNotNull(findText(card.findViewById(R.id.edit_course_card_number), "不能有空格, 开课卡号不能为空"));
    }

    @Test
    public void couponRulesOpen() {
        signIn();
        DiscountActivity coupons = openCoupons();
        // The menu item on the coupon screen opens the usage rules page.
        tapMenu(coupons, R.id.menu_item);
        WebRuleActivity rules = next(coupons, WebRuleActivity.class);
        assertEquals("使用说明", ((Toolbar) rules.findViewById(R.id.toolbar)).getTitle().toString());
        WebView web = rules.findViewById(R.id.web_view_rule);
        // The rules page loads this fixed address into its WebView.
        assertEquals("https://www.learning-portal.example/sale/public/mobile_coupon_usage", shadowOf(web).getLastLoadedUrl());
    }
}
