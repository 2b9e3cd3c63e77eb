/*
 * Checks the main screen's account tab for signed-in and signed-out users, the older account
 * fragment, and two distribution screens, against a StubServer whose address is passed through a
 * system property. openMyAccountTab starts the main screen, clicks the bottom bar's "mine" entry
 * and returns the visible MyAccountFragment's view. waitFor then polls the main looper until text
 * from the server appears. An @After hook idles the main looper after every test.
 */
package cn.com.telnevan.i;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cn.com.telnevan.i.activity.account.distribution.JoinDistributionActivity;
import cn.com.telnevan.i.activity.account.distribution.MyDistributionBusinessCardActivity;
import cn.com.telnevan.i.activity.account.distribution.MyDistributionTeamActivity;
import cn.com.telnevan.i.activity.zk.ZKMainActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.fragment.my_account.MyAccountFragment;
import cn.com.telnevan.i.fragment.zk.ZKMyAccountFragment;
import cn.com.telnevan.i.login.LoginUtil;
import me.yokeyword.fragmentation.SupportActivity;
import stubserver.StubServer;

import static cn.com.telnevan.i.ScreenTestSupport.findText;
import static cn.com.telnevan.i.ScreenTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's tab 4 (MyAccountFragment) shows who is signed in; the distribution screens
 * (not linked from the app) for a user who has not joined distribution.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    /**
     * Shared by all tests; created before the first and stopped after the last.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // Set in @BeforeClass so each test's Application is created with this address.
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    /** Runs what the screens left queued (ButterKnife re-enables clicks through the main looper). */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void myAccountTabShowsTheSignedInUser() {
        signIn();
        View account = openMyAccountTab();
        TextView name = account.findViewById(R.id.txt_login);
        TextView detail = account.findViewById(R.id.txt_login_des);
        // The nickname arrives from the server, so it is polled for. The phone is checked once the
        // name is in.
        waitFor(() -> "学员小王".equals(name.getText().toString()));
        assertEquals("13800138000", detail.getText().toString());
    }

    @Test
    public void signedOutHeaderAsksToSignIn() {
        // This test never signs in; the assert makes a session left over from elsewhere fail it
        // instead of changing what the header shows.
        assertFalse(LoginUtil.isLogin());
        View account = openMyAccountTab();
        // Compared against the string resource, so the check follows whatever the resource holds.
        assertEquals(account.getContext().getString(R.string.login_register),
                ((TextView) account.findViewById(R.id.txt_login)).getText().toString());
        assertEquals("登录后查看更多内容", ((TextView) account.findViewById(R.id.txt_login_des)).getText().toString());
    }

    /** The older account tab (fragment/zk), hosted as its main screen would: it opens on the signed-in user. */
    @Test
    public void olderAccountTabShowsTheSignedInUser() {
        signIn();
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        host.loadRootFragment(android.R.id.content, ZKMyAccountFragment.newInstance());
        // Searches the whole decor view, since the fragment was loaded into android.R.id.content.
        waitFor(() -> findText(host.getWindow().getDecorView(), "学员小王") != null);
    }

    @Test
    public void aUserWhoHasNotJoinedDistributionIsSentToJoinAndHasNoTeam() {
        signIn();
        MyDistributionBusinessCardActivity card = Robolectric.buildActivity(MyDistributionBusinessCardActivity.class).setup().get();
        // A user who has not joined is sent on: the card screen finishes itself and starts the
        // join screen.
        waitFor(card::isFinishing);
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(JoinDistributionActivity.class.getName(), next.getComponent().getClassName());

        MyDistributionTeamActivity team = Robolectric.buildActivity(MyDistributionTeamActivity.class).setup().get();
        // the empty state shows once the server's empty first page has come back
        waitFor(() -> findText(team.getWindow().getDecorView(), "您还没有一级团员哦~") != null);
    }

    /** Starts the main screen, taps "我的" in the bottom bar and returns the tab's view. */
    private static View openMyAccountTab() {
        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        // The search is limited to the bottom bar, so the same label elsewhere on the screen
        // cannot match.
        View tab = findText(main.findViewById(R.id.bottomBar), main.getString(R.string.tab_mine));
        assertNotNull(tab);
        // Climbs from the label to the first ancestor that has a click listener. If none has one,
        // the climb runs past the root view and the cast fails.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        ShadowLooper.idleMainLooper();
        // Other tabs' fragments may be attached as well; only a visible MyAccountFragment counts.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyAccountFragment && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("tab 4 is not shown");
    }

    /**
     * Polls up to 100 times, idling and then sleeping 50 ms each round. Unlike LoginTest's await,
     * there is no final idle before the assert. The InterruptedException is rethrown unchecked, so
     * callers need no throws clause.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
