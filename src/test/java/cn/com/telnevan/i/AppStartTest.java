/*
 * Robolectric tests that boot the app against a local stub server and check its first screens: the
 * guide's first page and its skip button, then the main screen's bottom bar following a tab-change
 * event posted on RxBus. Class-level setup starts one stub server for every test in the class and
 * publishes its address under BaseApplication's SERVER_PROPERTY key. Teardown removes the key and
 * then stops the server.
 */
package cn.com.telnevan.i;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.com.telnevan.i.activity.ZKGuideActivity;
import cn.com.telnevan.i.activity.zk.ZKMainActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.event.MainPageTabChangeEvent;
import cn.com.telnevan.i.utils.RxBus;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: Application from the manifest, the guide, skip to the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Shared by both tests; assigned once in startServer before any test runs.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the stub server pick any free port, which port() then reports for the
        // address below.
        server = StubServer.start(0);
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so nothing that runs after this class
        // is left with the address of a dead server.
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void guideShowsFirstPageAndSkipOpensMainScreen() {
        // Robolectric creates the Application the manifest names, so this checks the manifest
        // still points at BaseApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // setup() takes the guide through create, start and resume, so its views exist before they
        // are looked up.
        ZKGuideActivity guide = Robolectric.buildActivity(ZKGuideActivity.class).setup().get();
        TextView title = guide.findViewById(R.id.tv_tile);
        assertEquals(guide.getString(R.string.guide_title_1), title.getText().toString());

        guide.findViewById(R.id.tv_skip).performClick();
        // Robolectric records started activities instead of launching them, so the intent the skip
        // tap started is read back from the shadow.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ZKMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainScreenSwitchesTabOnEvent() {
        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        LinearLayout bar = main.findViewById(R.id.bottomBar);
        // The bar holds one child per tab, and the first is selected when the main screen opens.
        assertEquals(5, bar.getChildCount());
        assertTrue(bar.getChildAt(0).isSelected());

        RxBus.getDefault().post(new MainPageTabChangeEvent(2));
        // The subscriber's work may be queued on the main looper, so the looper is run before the
        // selection is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
    }
}
