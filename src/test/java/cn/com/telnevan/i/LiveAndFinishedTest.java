/*
 * Tests the live-lesson list, the finished-class score screens and the courseware error report
 * under Robolectric, against a StubServer started once for the whole class. The server's address
 * reaches the app through a system property. host() loads each screen fragment as the root of a
 * bare SupportActivity. The tests then wait until text from the server is rendered before they
 * click or assert. The live-list and finished-class tests first clear stored user info and sign
 * in; the report test does neither.
 */
package cn.com.telnevan.i;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import cn.com.telnevan.i.activity.PolyvLivePlaybackActivity;
import cn.com.telnevan.i.activity.PolyvWebViewActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.fragment.my_study.FinishClassFragment;
import cn.com.telnevan.i.fragment.my_study.LiveListFragment;
import cn.com.telnevan.i.fragment.my_study.child.StudyFeedBackCorrectionFragment;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;
import stubserver.StubServer;

import static cn.com.telnevan.i.ScreenTestSupport.click;
import static cn.com.telnevan.i.ScreenTestSupport.findText;
import static cn.com.telnevan.i.ScreenTestSupport.idle;
import static cn.com.telnevan.i.ScreenTestSupport.signIn;
import static cn.com.telnevan.i.ScreenTestSupport.startedActivity;
import static cn.com.telnevan.i.ScreenTestSupport.waitFor;
import static cn.com.telnevan.i.ScreenTestSupport.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live lessons, finished classes and their scores and the courseware error
 * report. The program has no entry for their screens: each is hosted here as an activity of the
 * app would host it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAndFinishedTest {

    /**
     * Shared by every test in the class; created in startServer before any test runs and stopped
     * in stopServer after the last one.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the stub choose its port; the port actually used is read back through port()
        // to build the base URL.
        server = StubServer.start(0);
        // Set in @BeforeClass so the address is in place before Robolectric creates each test's
        // Application.
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping, so a later test class does not inherit an address nothing is
        // listening on.
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void liveListOpensTheLessonOnAirAndPlaysBackARecording() {
        // Drops any stored user info first, so the session comes only from the signIn() that
        // follows.
        BaseApplication.getInstance().clearInfo();
        signIn();
        SupportActivity host = host(LiveListFragment.newInstance());
        // The first lesson's title showing means the list's server answer has been bound; the
        // lookups below depend on it.
        waitFor(() -> findText(host, "大学语文 考前直播串讲") != null);

        // the lesson on air opens its live room; the coming one can't be entered yet
        assertFalse(findText(host, "未开始").isEnabled());
        findText(host, "进入直播").performClick();
        Intent room = startedActivity(host, PolyvWebViewActivity.class);
        assertEquals("https://live.video-vendor.example/watch/1803501", room.getStringExtra("url"));
        // Robolectric does not start activities itself, so the recorded intent is fed to a freshly
        // built activity to check what it does with its extras.
        PolyvWebViewActivity page = Robolectric.buildActivity(PolyvWebViewActivity.class, room).setup().get();
        assertEquals("大学语文 考前直播串讲", String.valueOf(((Toolbar) page.findViewById(R.id.toolbar)).getTitle()));
        // The web view must load exactly the URL it was given in the "url" extra.
        assertEquals(room.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // only the lesson that is over offers its recording, to the courseware player
        findText(host, "回放").performClick();
        assertEquals("课件播放器在此不可用 (player not available here)", ShadowToast.getTextOfLatestToast());

        // a recorded lesson's playback screen lists its parts and plays the first
        Intent recording = new Intent().putExtra("id", "90101").putExtra("title", "文学概论 第一章 直播精讲");
        // Built from a hand-made intent that carries only the "id" and "title" extras.
        PolyvLivePlaybackActivity playback = Robolectric.buildActivity(PolyvLivePlaybackActivity.class, recording).setup().get();
        waitFor(() -> findText(playback, "1.1.1 文学的三种含义") != null);
        // The first part's text in the primary colour marks it as the current one; the second part
        // is only checked to be listed.
        assertEquals(ContextCompat.getColor(playback, R.color.primary), findText(playback, "1.1.1 文学的三种含义").getCurrentTextColor());
        assertNotNull(findText(playback, "1.2.1 形象性与情感性"));
    }

    @Test
    public void finishedClassShowsItsScoresByModule() {
        BaseApplication.getInstance().clearInfo();
        signIn();
        SupportActivity host = host(FinishClassFragment.newInstance());
        // a class's sub-classes come under it
        waitFor(() -> findText(host, "  · 写作") != null);
        assertNotNull(findText(host, "得分：76"));

        click(findText(host, "大学英语(视频精讲)"));
        // The figures are consistent: 76 weighted at 70% is 53.2, and 53.2 plus the 24 shown here
        // gives the 77.2 total.
        waitFor(() -> findText(host, "总成绩：77.2") != null);
        assertNotNull(findText(host, "24"));
        click(findText(host, "在线考试（占70%）"));
        waitFor(() -> findText(host, "期末考试：76") != null);
        assertNotNull(findText(host, "53.2"));
    }

    @Test
    public void errorReportIsNotSentWithoutItsText() {
        SupportActivity host = host(StudyFeedBackCorrectionFragment.newInstance());
        // The report fragment is the only fragment in the host, so it sits at index 0; its view is
        // kept so the field can be filled later.
        View report = host.getSupportFragmentManager().getFragments().get(0).getView();
        // With the feedback field still empty, submitting only shows a prompt.
        tapMenu(host, R.id.menu_item);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.edit_feedback)).setText("第二讲 12:30 处字幕有误");
        tapMenu(host, R.id.menu_item);
        assertNotNull(findText(host, "提交成功，感谢您的反馈！"));
    }

    /**
     * Builds a SupportActivity through its full lifecycle and loads the fragment as root into
     * android.R.id.content. It then calls idle() so the fragment's view exists before the caller
     * looks anything up.
     */
    private static SupportActivity host(ISupportFragment fragment) {
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        host.loadRootFragment(android.R.id.content, fragment);
        idle();
        return host;
    }
}
