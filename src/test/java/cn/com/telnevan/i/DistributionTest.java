/*
 * Robolectric tests that build the distribution screens directly, each from the intent the host
 * would send, against a StubServer started once for the class. The first test signs in a fresh
 * user and joins with an invalid, then a valid, invitation code. It then checks that a withdrawal
 * screen given a balance of 0 rejects a bare "." and an amount of 20. The second signs in a seeded
 * distributor and checks its income totals and an income row's detail intent. It then withdraws 20
 * through the balance screen and checks the balance screen after it resumes. setAlipay saves the
 * payout account before any withdrawal screen is opened, and the account it saves is what the
 * withdrawal screens display.
 */
package cn.com.telnevan.i;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.telnevan.i.activity.account.distribution.DistributionBalanceActivity;
import cn.com.telnevan.i.activity.account.distribution.DistributionIncomeDetailActivity;
import cn.com.telnevan.i.activity.account.distribution.EncashmentAccountSettingActivity;
import cn.com.telnevan.i.activity.account.distribution.EncashmentActivity;
import cn.com.telnevan.i.activity.account.distribution.JoinDistributionActivity;
import cn.com.telnevan.i.activity.account.distribution.MyDistributionIncomeActivity;
import cn.com.telnevan.i.base.BaseApplication;
import stubserver.StubServer;

import static cn.com.telnevan.i.ScreenTestSupport.findText;
import static cn.com.telnevan.i.ScreenTestSupport.signIn;
import static cn.com.telnevan.i.ScreenTestSupport.startedActivity;
import static cn.com.telnevan.i.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Distribution, its screens started by the host: joining with an invitation code, then a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class DistributionTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // Set before any screen is built, so the app's requests go to the stub server's port.
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping, so later test classes do not see this address.
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void joiningTakesAValidInvitationCodeAndAWithdrawalStaysWithinTheBalance() {
        // Stored login info is cleared first, so each test starts from its own sign-in.
        BaseApplication.getInstance().clearInfo();
        signIn();
        JoinDistributionActivity join = Robolectric.buildActivity(JoinDistributionActivity.class).setup().get();
        ((CompoundButton) join.findViewById(R.id.check_box_join_distribution)).setChecked(true);
        // enterCode shows a fresh dialog each time; "AB1234" is rejected with a toast and the
        // screen stays open.
        enterCode(join, "AB1234");
        waitFor(() -> "邀请码无效，请核对后重新输入".equals(toast()));
        enterCode(join, "LX2001");
        // After the valid code "LX2001", the join screen finishing is taken as success.
        waitFor(join::isFinishing);

        // no income yet (nobody joined under this account), so the balance is 0
        setAlipay("王小明", "13800138000");

        // as the balance screen starts it, with the minimum and the balance it was given
        Intent intent = new Intent(BaseApplication.getInstance(), EncashmentActivity.class)
                .putExtra("min_exchange", 10.0).putExtra("balance", 0.0);
        // The screen is built straight from this intent, with a minimum of 10.0 and a balance of
        // 0.0.
        EncashmentActivity apply = Robolectric.buildActivity(EncashmentActivity.class, intent).setup().get();
        waitFor(() -> findText(apply, "提现到支付宝账号：13800138000") != null);
        // a lone decimal point is no amount
        ((EditText) apply.findViewById(R.id.edit_money)).setText(".");
        // "." is rejected with the empty-amount toast, not treated as zero.
        apply.findViewById(R.id.btn_apply_encashment).performClick();
        waitFor(() -> "请输入提现金额".equals(toast()));
        ((EditText) apply.findViewById(R.id.edit_money)).setText("20");
        apply.findViewById(R.id.btn_apply_encashment).performClick();
        // With 20 entered, the check against the 0.0 balance fails, and the toast shows the
        // balance with two decimals.
        waitFor(() -> "提现金额不能超过可提现余额0.00元".equals(toast()));
    }

    /** The seeded distributor 2001: its income from its team's orders, and a withdrawal from the balance, then listed. */
    @Test
    public void aDistributorWithIncomeWithdrawsFromTheBalanceAndTheWithdrawalIsListed() {
        BaseApplication.getInstance().clearInfo();
        // A sign-in with explicit credentials is used for the seeded distributor, where the first
        // test uses the plain signIn.
        signIn("distributor01", "Study@2024");
        setAlipay("李小红", "13800138001");

        // 10 % of the settled order of its member 2002 (280) and 5 % of the unsettled one of 2003 (200)
        MyDistributionIncomeActivity income = Robolectric.buildActivity(MyDistributionIncomeActivity.class).setup().get();
        // 10 % of 280 is 28.00 and 5 % of 200 is 10.00, which sum to 38.00.
        waitFor(() -> findText(income, "38.00") != null);
        // 28.00 is the settled part on its own.
        assertNotNull(findText(income, "28.00"));
        // the first row below the totals and the ranking: the newest income, from 学员小赵's order 7002
        RecyclerView rows = income.findViewById(R.id.recycle_view_team);
        // Positions 0 and 1 hold the totals and the ranking, so the list is scrolled until
        // position 2 is bound before its holder is read.
        rows.scrollToPosition(2);
        waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The row's tap passes "7002" as the "income_id" extra to the detail screen.
        assertEquals("7002", startedActivity(income, DistributionIncomeDetailActivity.class).getStringExtra("income_id"));
        income.findViewById(R.id.button_balance).performClick();
        ActivityController<DistributionBalanceActivity> balance = Robolectric.buildActivity(DistributionBalanceActivity.class,
                startedActivity(income, DistributionBalanceActivity.class)).setup();
        balance.get().findViewById(R.id.btn_encashment).performClick();
        // The tap starts the withdrawal screen only after some asynchronous step, so the test
        // polls until an activity has been started.
        waitFor(() -> shadowOf(balance.get()).peekNextStartedActivity() != null);
        Intent apply = startedActivity(balance.get(), EncashmentActivity.class);

        // The balance screen is paused while the withdrawal runs and resumed after it, as when the
        // user returns to it.
        balance.pause();
        EncashmentActivity encashment = Robolectric.buildActivity(EncashmentActivity.class, apply).setup().get();
        waitFor(() -> findText(encashment, "提现到支付宝账号：13800138001") != null);
        ((EditText) encashment.findViewById(R.id.edit_money)).setText("20");
        encashment.findViewById(R.id.btn_apply_encashment).performClick();
        // A successful application finishes the screen, and the toast is read only after that.
        waitFor(encashment::isFinishing);
        assertEquals("申请成功", toast());
        balance.resume();
        // 28.00 settled less the 20 withdrawn leaves 8.00, and the new withdrawal appears as under
        // review.
        waitFor(() -> findText(balance.get(), "审核中") != null && findText(balance.get(), "8.00") != null);
    }

    /**
     * The account screen is filled and saved, and the helper waits for it to finish, so the
     * account is stored before a withdrawal screen reads it.
     */
    private static void setAlipay(String realName, String account) {
        EncashmentAccountSettingActivity alipay = Robolectric.buildActivity(EncashmentAccountSettingActivity.class).setup().get();
        ((EditText) alipay.findViewById(R.id.edit_real_name)).setText(realName);
        ((EditText) alipay.findViewById(R.id.edit_alipay_account)).setText(account);
        ((EditText) alipay.findViewById(R.id.edit_identity_card)).setText("110101199001011234");
        alipay.findViewById(R.id.btn_save).performClick();
        waitFor(alipay::isFinishing);
    }

    /** Taps the join button (the join condition is not met) and enters the code in the dialog it shows. */
    private static void enterCode(JoinDistributionActivity join, String code) {
        join.findViewById(R.id.button_join_distribution).performClick();
        // getLatestDialog is the most recently shown dialog, so on the second call it is the new
        // one, not the dismissed first.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((com.rey.material.widget.EditText) dialog.findViewById(R.id.edit_join_code)).setText(code);
        dialog.findViewById(R.id.button_ok).performClick();
    }

    private static String toast() {
        // String.valueOf keeps a missing toast text from throwing, so the equals checks in the
        // polls just return false.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
