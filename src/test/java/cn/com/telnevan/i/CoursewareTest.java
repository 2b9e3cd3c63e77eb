/*
 * Robolectric tests that open courseware from the class page against a local StubServer, whose
 * address goes to the app through a system property set once before both tests and cleared after
 * them. openClass signs in, switches the main screen to the study tab, taps a class by name and
 * builds whichever screen that tap started. The video test reaches private player state through
 * the reflective field helper. It advances the main looper's clock to reach the in-video quiz,
 * answers through the page's "_RTE" script object and follows the answer-parse dialog. The
 * composite-class test follows a sub-class row into its class page.
 */
package cn.com.telnevan.i;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import cn.com.telnevan.i.activity.MyClassActivity;
import cn.com.telnevan.i.activity.SubClassListActivity;
import cn.com.telnevan.i.activity.cws.HtmlPlayerActivity;
import cn.com.telnevan.i.activity.cws.VideoCwActivity;
import cn.com.telnevan.i.activity.zk.ZKMainActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.courseware.ExamDialog;
import stubserver.StubServer;

import static cn.com.telnevan.i.ScreenTestSupport.click;
import static cn.com.telnevan.i.ScreenTestSupport.findText;
import static cn.com.telnevan.i.ScreenTestSupport.signIn;
import static cn.com.telnevan.i.ScreenTestSupport.startedActivity;
import static cn.com.telnevan.i.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courseware from the class page: a video lesson with its in-video quiz, a web lesson; a composite class. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareTest {

    /**
     * One stub server is shared by both tests; it is started and stopped once per class.
     */
    private static StubServer server;
    private static String base;

    @BeforeClass
    public static void startServer() {
        // The base address is built from whatever port server.port() reports, so no fixed port is
        // assumed.
        server = StubServer.start(0);
        base = "http://127.0.0.1:" + server.port();
        // Set in @BeforeClass so the address is in place before either test builds a screen.
        System.setProperty(BaseApplication.SERVER_PROPERTY, base);
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so test classes run later in the same
        // JVM do not inherit this address.
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void videoLessonPlaysAndItsQuizIsAnsweredWebLessonOpensItsPage() throws Exception {
        MyClassActivity page = openClass("汉语言文学（专升本）", MyClassActivity.class);
        // Rows come from the server, so the test polls until the lesson title shows instead of
        // reading the list at once.
        waitFor(() -> findText(page, "1.1 文学的本质") != null);

        // 开始学习 on the video lesson: the player gets the first video's address from the server.
        click(row(findText(page, "1.1 文学的本质")).findViewById(R.id.button_start_study));
        // The click only records an intent; startedActivity returns it and Robolectric builds the
        // player from it, since nothing else launches the screen here.
        VideoCwActivity video = Robolectric.buildActivity(VideoCwActivity.class, startedActivity(page, VideoCwActivity.class)).setup().get();
        // mPlayer is private, so it is read through the reflective field helper below.
        Object player = field(video, "mPlayer");
        // The URL is filled in after the server answers, so it is polled; 70101 is the first
        // catalog entry.
        waitFor(() -> (base + "/cws/public/video/70101.m3u8").equals(field(player, "mUrl")));
        ListView catalog = video.findViewById(R.id.list_view_catalog);
        assertEquals(3, catalog.getAdapter().getCount());

        // The second video has a quiz 30 s in: playing it that long pauses it and shows the quiz.
        catalog.performItemClick(null, 1, 1);
        // Clicking position 1, the second entry, makes the player switch to video 70102.
        waitFor(() -> (base + "/cws/public/video/70102.m3u8").equals(field(player, "mUrl")));
        // idleFor moves the main looper's clock forward 30 s and runs the delayed tasks due by
        // then, reaching the quiz point with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(false, field(player, "mPlaying"));
        // The quiz is looked up by its fragment tag "exam"; the parse dialog uses "exam_parse".
        ExamDialog quiz = (ExamDialog) video.getSupportFragmentManager().findFragmentByTag("exam");
        // Both the quiz page and the expected answer must be loaded before answering, so the wait
        // checks the two together.
        waitFor(() -> quiz.webView != null && shadowOf(quiz.webView).getLastLoadDataWithBaseURL() != null
                && field(field(video, "mExamPaperManager"), "currentExamRightAnswer") != null);
        assertTrue(shadowOf(quiz.webView).getLastLoadDataWithBaseURL().data.contains("文学的审美属性主要体现为"));

        // A wrong answer (the page's script hands "type_answer" to _RTE) is marked wrong; answer again.
        answerQuiz(quiz, "1_A");
        // parseText stays false until the parse fragment exists and its view is created, so it can
        // be polled safely.
        waitFor(() -> parseText(video, "回答错误"));
        // Cancelling the parse returns to the quiz, which must be re-added with its web view
        // before the second answer.
        click(video.getSupportFragmentManager().findFragmentByTag("exam_parse").getView().findViewById(R.id.activity_cancle));
        waitFor(() -> quiz.isAdded() && quiz.webView != null);
        // "1_B" uses the same "type_answer" form as the wrong "1_A".
        answerQuiz(quiz, "1_B");
        waitFor(() -> parseText(video, "回答正确"));
        Fragment parse = video.getSupportFragmentManager().findFragmentByTag("exam_parse");
        // The parse page's HTML is loaded asynchronously, so the wait comes before reading its
        // data.
        waitFor(() -> shadowOf((WebView) parse.getView().findViewById(R.id.exam_webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) parse.getView().findViewById(R.id.exam_webview)).getLastLoadDataWithBaseURL().data.contains("你的答案：B（正确）"));
        click(parse.getView().findViewById(R.id.activity_ok));
        ScreenTestSupport.idle();
        // After OK on a correct answer, playback is expected to resume.
        assertEquals(true, field(player, "mPlaying"));

        // The web lesson opens its page on the server.
        click(row(findText(page, "1.2 文学作品的构成")).findViewById(R.id.button_start_study));
        // The controller is kept, not just the activity, so its lifecycle can be driven at the end
        // of the test.
        ActivityController<HtmlPlayerActivity> web = Robolectric.buildActivity(HtmlPlayerActivity.class, startedActivity(page, HtmlPlayerActivity.class)).setup();
        assertEquals(base + "/cws/public/courseware/90102/index.html",
                shadowOf((WebView) web.get().findViewById(R.id.web_view_courseware)).getLastLoadedUrl());

        // Leaving it saves the time spent, a request sent with no callback: nothing is thrown.
        web.pause().stop().destroy();
        // Forty rounds of idling with 25 ms sleeps give about one second of real time for the
        // background save request, so any error it throws surfaces inside this test.
        for (int i = 0; i < 40; i++) {
            ScreenTestSupport.idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void compositeClassListsItsSubClassesWhichOpenTheirPage() {
        // A composite class opens the sub-class list, not the class page.
        SubClassListActivity list = openClass("思想政治（组合班）", SubClassListActivity.class);
        waitFor(() -> findText(list, "共有 2 门课") != null);
        click(findText(list, "马克思主义基本原理概论"));
        Intent sub = startedActivity(list, MyClassActivity.class);
        assertNotNull(sub);
        // The tapped sub-class is passed on as the "class_id" extra, here "721".
        assertEquals("721", sub.getStringExtra("class_id"));
        MyClassActivity page = Robolectric.buildActivity(MyClassActivity.class, sub).setup().get();
        waitFor(() -> findText(page, "考试测评") != null);
    }

    /** Signs in, opens the study centre and taps the class; the screen it starts, built. */
    static <T extends android.app.Activity> T openClass(String name, Class<T> screen) {
        // Stored login info is cleared before signing in, so a session from another test does not
        // carry over.
        BaseApplication.getInstance().clearInfo();
        signIn();
        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        LinearLayout bar = main.findViewById(R.id.bottomBar);
        // Every bottom-bar child is checked and each one holding the study-tab text is clicked;
        // the loop does not stop at the first match.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (findText(bar.getChildAt(i), main.getString(R.string.tab_study)) != null) {
                bar.getChildAt(i).performClick();
            }
        }
        waitFor(() -> findText(main, name) != null);
        click(findText(main, name));
        // startedActivity yields the intent the tap produced; it is null if the tap started a
        // screen of another class.
        Intent started = startedActivity(main, screen);
        assertNotNull(started);
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The list row holding the view (the nearest parent with a study button). */
    private static View row(View view) {
        // findViewById also searches the view itself, so the climb stops at the first ancestor, or
        // the view itself, whose subtree holds a study button, which is the row rather than the
        // whole list.
        View v = view;
        while (v.findViewById(R.id.button_start_study) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * The test calls the Java object registered as "_RTE" directly, as the page's script would,
     * then idles so the UI work it posts runs.
     */
    private static void answerQuiz(ExamDialog quiz, String typeAndAnswer) {
        ((ExamDialog.WebViewJsObject) shadowOf(quiz.webView).getJavascriptInterface("_RTE")).setQTypeAndUserAnswer(typeAndAnswer);
        ScreenTestSupport.idle();
    }

    private static boolean parseText(VideoCwActivity video, String text) {
        Fragment parse = video.getSupportFragmentManager().findFragmentByTag("exam_parse");
        return parse != null && parse.getView() != null
                && text.equals(((TextView) parse.getView().findViewById(R.id.text)).getText().toString());
    }

    /**
     * The search starts at the runtime class and goes up through the superclasses, returning the
     * first field with that name; if none matches, it throws IllegalArgumentException carrying the
     * name.
     */
    static Object field(Object target, String name) {
        try {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        // Needed because the fields read here, such as mPlayer and mUrl, are
                        // private.
                        f.setAccessible(true);
                        return f.get(target);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(name);
    }
}
