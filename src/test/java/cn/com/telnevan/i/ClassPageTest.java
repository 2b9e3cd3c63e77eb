/*
 * Robolectric test that signs in, opens the study tab of the main screen, taps a class row and
 * checks the class page it starts: three named tabs, the first one current, and courseware modules
 * loaded from the stub server. The private helpers walk the view tree. findText and texts search
 * only views that are VISIBLE. clickableParent climbs to the nearest view with a click listener.
 * waitFor keeps idling the main looper and sleeping, so replies from the stub server can post
 * their results before a condition is checked again.
 */
package cn.com.telnevan.i;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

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

import cn.com.telnevan.i.activity.MyClassActivity;
import cn.com.telnevan.i.activity.zk.ZKMainActivity;
import cn.com.telnevan.i.base.BaseApplication;
import stubserver.StubServer;

import static cn.com.telnevan.i.ScreenTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class page: entering a class from the study centre's list. */
@RunWith(RobolectricTestRunner.class)
public class ClassPageTest {

    /**
     * Shared by the class; set in startServer before the test runs.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 picks any free port; port() reports it for the address published below.
        server = StubServer.start(0);
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // The property is removed before the server stops, so later code cannot pick up a dead
        // address.
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void enteringAClassOpensItsPageWithItsTabsAndCourseware() {
        // Clearing the stored info before signIn gives the test a known signed-in state, whatever
        // earlier code in the same process left behind.
        BaseApplication.getInstance().clearInfo();
        signIn();

        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        // The tab is found by its label from R.string.tab_study, not by its position in the bar.
        clickTabWithText(main.findViewById(R.id.bottomBar), main.getString(R.string.tab_study));
        waitFor(() -> findText(main.getWindow().getDecorView(), "汉语言文学（专升本）") != null);

        // A tap on the class row opens the class page with the class and its plugins.
        clickableParent(findText(main.getWindow().getDecorView(), "汉语言文学（专升本）")).performClick();
        // The tap lands on the row's listener, found by climbing from the text; the started intent
        // is read from the shadow instead of being launched.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MyClassActivity.class.getName(), started.getComponent().getClassName());

        // Building the page from the recorded intent gives it the same extras the tap put in.
        MyClassActivity page = Robolectric.buildActivity(MyClassActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        TabLayout tab = page.findViewById(R.id.tab);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < tab.getTabCount(); i++) {
            tabs.add(String.valueOf(tab.getTabAt(i).getText()));
        }
        // List.toString joins the titles as "[a, b, c]", so the order of the tabs is checked too.
        assertEquals("[课件点播, 考试测评, 互动答疑]", tabs.toString());
        assertEquals(0, ((ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());

        // The first tab lists the class's courseware by module; a type the app can't play says so.
        View root = page.getWindow().getDecorView();
        // The courseware arrives from the stub server, so the test waits for a lesson title before
        // reading the rest of the tree.
        waitFor(() -> findText(root, "1.1 文学的本质") != null);
        List<String> shown = texts(root);
        // Passing the collected texts as the failure message shows everything that was visible
        // when a check fails.
        assertTrue(shown.toString(), shown.contains("第一章 文学概论"));
        assertTrue(shown.toString(), shown.contains("1.2 文学作品的构成"));
        assertTrue(shown.toString(), shown.contains("25/45（分钟）"));
        // The second module is below the fold of the module list (the list holding the module rows).
        RecyclerView list = (RecyclerView) clickableParent(findText(root, "第一章 文学概论")).getParent();
        // A RecyclerView only lays out rows that are on screen, so the second module cannot be
        // found until the list scrolls to position 1.
        list.scrollToPosition(1);
        waitFor(() -> findText(root, "第二章 古代汉语") != null);
        assertTrue(texts(root).toString(), texts(root).contains("暂不支持"));
    }

    /**
     * Clicks every child of the bar whose visible texts include the label, then idles so the tab
     * switch takes effect.
     */
    private static void clickTabWithText(LinearLayout bar, String text) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (texts(bar.getChildAt(i)).contains(text)) {
                bar.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The view itself or one of its ancestors must have a click listener, because the loop has no
     * other stop.
     */
    private static View clickableParent(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            ViewParent parent = v.getParent();
            v = (View) parent;
        }
        return v;
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    private static void waitFor(BooleanSupplier condition) {
        // At most 100 rounds of idling plus a 50 ms sleep, about 5 s in all. The sleep gives other
        // threads, such as network callbacks, time to post work to the looper.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that Thread.sleep cleared, so the interrupt is not
                // lost.
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more after the loop, so a timeout fails with this message
        // instead of passing quietly.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The shown TextView under root with exactly this text, or null. */
    private static TextView findText(View root, String text) {
        // A view that is not VISIBLE cuts off its whole subtree, so texts under a hidden or gone
        // parent are never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match on the whole text counts. The search is depth-first in child order,
        // so the first match in that order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under root. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // The same visibility rule as findText; a hidden subtree adds nothing to the list.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView) {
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
