/*
 * Drives the study centre tab of ZKMainActivity against StubServer, signed in and signed out. Each
 * test first calls clearInfo so stored sign-in state does not carry over between tests.
 * openStudyTab clicks the bottom-bar tab, finds StudyCenterFragment, and returns the view of the
 * first page of that fragment's own pager. The tests then poll the page's visible texts with a
 * local waitFor, which idles the main looper between checks.
 */
package cn.com.telnevan.i;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.com.telnevan.i.activity.zk.ZKMainActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.event.LoginEvent;
import cn.com.telnevan.i.fragment.my_study.StudyCenterFragment;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.view.MultiStatusLayout;
import stubserver.StubServer;

import static cn.com.telnevan.i.ScreenTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The study centre tab (tab 3): the signed-in user's classes, and what a signed-out user sees. */
@RunWith(RobolectricTestRunner.class)
public class StudyCenterTest {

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

    @Test
    public void studyTabShowsTheSignedInUsersClasses() {
        // Clears stored user info, then signs in, so the list is requested with the seeded
        // account's session.
        BaseApplication.getInstance().clearInfo();
        signIn();

        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        View page = openStudyTab(main);

        // Waits for the class name because the list is filled only once the server answers. The
        // assertions below read a single snapshot taken after that.
        waitFor(() -> texts(page).contains("汉语言文学（专升本）"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("2027年4月考期"));
        assertTrue(shown.toString(), shown.contains("大学语文(视频精讲)"));
        assertTrue(shown.toString(), shown.contains("结课时间：2030-10-31"));
    }

    @Test
    public void signedOutUserSeesNoClassesUntilSigningIn() {
        BaseApplication.getInstance().clearInfo();

        // No sign-in here, so the list request goes out without a session.
        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        View page = openStudyTab(main);
        MultiStatusLayout status = page.findViewById(R.id.multi_status_layout);

        // The server refuses the list without a session; the list stays empty, without the
        // "去选课" empty state.
        waitFor(() -> status.getViewStatus() != MultiStatusLayout.STATUS_LOADING);
        // Once loading ends the layout is in STATUS_CONTENT, not an empty or error status, yet
        // none of the seeded classes appear.
        assertEquals(MultiStatusLayout.STATUS_CONTENT, status.getViewStatus());
        assertFalse(texts(page).contains("汉语言文学（专升本）"));

        // Signing in posts LoginEvent, on which the list loads again.
        signIn();
        // signIn alone does not reload the list. Posting LoginEvent on RxBus is what makes the
        // page ask again.
        RxBus.getDefault().post(new LoginEvent(true));
        waitFor(() -> texts(page).contains("汉语言文学（专升本）"));
    }

    /** Clicks the bottom bar's 学习中心 tab and returns the study centre's current page. */
    private static View openStudyTab(ZKMainActivity main) {
        LinearLayout bar = main.findViewById(R.id.bottomBar);
        View studyTab = null;
        // Keeps the last bottom-bar child whose texts include the tab_study string. If none
        // matches, studyTab stays null and the click below throws.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (texts(bar.getChildAt(i)).contains(main.getString(R.string.tab_study))) {
                studyTab = bar.getChildAt(i);
            }
        }
        studyTab.performClick();
        ShadowLooper.idleMainLooper();
        // The tab click must select the tab and leave the inner pager on item 0, whose tab strip
        // includes the 全部 label.
        assertTrue(studyTab.isSelected());
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(texts(main.findViewById(R.id.tab)).contains("全部"));
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>".
        StudyCenterFragment study = (StudyCenterFragment) main.getSupportFragmentManager()
                .findFragmentByTag(StudyCenterFragment.class.getName());
        // The first inner page lives in the study fragment's child fragment manager under position
        // 0.
        View page = study.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        return page;
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    private static void waitFor(BooleanSupplier condition) {
        // At most 100 passes with 50 ms sleeps, about 5 s, each idling the main looper before the
        // condition is checked again.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling, so an interrupt does not end the
                // wait early.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The texts of the shown TextViews under root. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Checks only this view's own visibility, not its ancestors' as isShown would. An
        // INVISIBLE or GONE view drops its whole subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView) {
            // Empty texts are included too, so list membership checks compare whole strings.
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
