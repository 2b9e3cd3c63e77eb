package cn.com.telnevan.i;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;


import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.com.telnevan.i.activity.MyClassActivity;
import cn.com.telnevan.i.activity.qa.AddQuestionActivity;
import cn.com.telnevan.i.activity.qa.QuestionAnswerActivity;
import cn.com.telnevan.i.activity.qa.RecordAudioActivity;
import cn.com.telnevan.i.base.BaseApplication;
import stubserver.StubServer;

import static cn.com.telnevan.i.ScreenTestSupport.click;
import static cn.com.telnevan.i.ScreenTestSupport.findText;
import static cn.com.telnevan.i.ScreenTestSupport.signIn;
import static cn.com.telnevan.i.ScreenTestSupport.startedActivity;
import static cn.com.telnevan.i.ScreenTestSupport.waitFor;
import static cn.com.telnevan.i.ScreenTestSupport.tapMenu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The class page's Q&A tab (互动答疑): the room's questions, a question's detail, asking; the voice recorder and asking with its recording. */
@RunWith(RobolectricTestRunner.class)
public class ClassQaTest {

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
    public void theQaTabListsTheRoomShowsAQuestionAndAsksOneButNotAnEmptyOne() {
        // Cleared, then signed in, so each test starts from the same account.
        BaseApplication.getInstance().clearInfo();
        signIn();
        MyClassActivity page = openQaTab();
        waitFor(() -> findText(page, "古代汉语的通假字要背多少？") != null);

        click(findText(page, "古代汉语的通假字要背多少？"));
        Intent opened = startedActivity(page, QuestionAnswerActivity.class);
        QuestionAnswerActivity detail = Robolectric.buildActivity(QuestionAnswerActivity.class, opened).setup().get();
        waitFor(() -> findText(detail, "回答(1)") != null);
        // back to the list (the fragment manager hands results back in the order it started them)
        shadowOf(page).receiveResult(opened, Activity.RESULT_CANCELED, null);

        page.findViewById(R.id.action_edit).performClick();
        Intent ask = startedActivity(page, AddQuestionActivity.class);
        AddQuestionActivity add = Robolectric.buildActivity(AddQuestionActivity.class, ask).setup().get();
        // With no text entered the ask is refused with a toast and the screen stays open.
        tapMenu(add, R.id.sibmit);
        assertEquals("请输入内容", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.text_add)).setText("通假字和古今字怎么区分？");
        tapMenu(add, R.id.sibmit);
        waitFor(add::isFinishing);
        // The list's reload below depends on this result.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // the list reloads on the ask screen's result and shows the new question
        shadowOf(page).receiveResult(ask, Activity.RESULT_OK, null);
        waitFor(() -> findText(page, "通假字和古今字怎么区分？") != null);
    }

    @Test
    public void aVoiceRecordingIsReturnedToTheAskScreen() throws Exception {
        BaseApplication.getInstance().clearInfo();
        signIn();
        // Every media source reports a duration of 3000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        RecordAudioActivity recorder = Robolectric.buildActivity(RecordAudioActivity.class).setup().get();
        View hold = recorder.findViewById(R.id.text2);
        int[] at = new int[2];
        // Window coordinates. Adding 10 px to each lands inside the button.
        hold.getLocationInWindow(at);
        // pressed and released on the record button (a release 100 px above it would cancel)
        long now = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        // the recorder keeps only a recording longer than a second (its timer counts wall-clock seconds)
        Thread.sleep(2300);
        // Runs the timer ticks posted during the sleep before the release is dispatched.
        shadowOf(Looper.getMainLooper()).idle();
        // The event time is 2300 ms after the press, matching the real sleep.
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now + 2300, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        recorder.findViewById(R.id.button_save).performClick();
        String path = shadowOf(recorder).getResultIntent().getStringExtra(AddQuestionActivity.KEY_VOICE_RECORD_PATH);
        assertNotNull(path);

        // The ask screen's intent is built by hand with the path the recorder returned.
        Intent ask = new Intent(recorder, AddQuestionActivity.class)
                .putExtra(AddQuestionActivity.KEY_QUESTIONTYPE, 0).putExtra(AddQuestionActivity.KEY_ROOMID, "27")
                .putExtra(AddQuestionActivity.KEY_VOICE_RECORD_PATH, path);
        AddQuestionActivity add = Robolectric.buildActivity(AddQuestionActivity.class, ask).setup().get();
        // With a voice path, the recording's layout is shown and the image is hidden.
        assertEquals(View.VISIBLE, add.findViewById(R.id.relative_layout).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.image).getVisibility());

        // asked with the recording: it is uploaded first, then the question names it
        // Robolectric's MediaRecorder writes nothing: the file gets a few bytes of an mp3 frame
        byte[] recorded = {'I', 'D', '3', 3, 0, (byte) 0xFF, (byte) 0xFB, (byte) 0x90, '\r', '\n', 0};
        // Written over the returned path before the submit uploads it.
        Files.write(Paths.get(path), recorded);
        ((EditText) add.findViewById(R.id.text_add)).setText("这段录音里的字音对吗？");
        tapMenu(add, R.id.sibmit);
        waitFor(add::isFinishing);
        MyClassActivity page = openQaTab();
        waitFor(() -> findText(page, "这段录音里的字音对吗？") != null);
        // its detail fetches the recording from the server when no local copy is left
        File local = new File(path);
        // The local copy is removed so the detail screen has to download it.
        local.delete();
        click(findText(page, "这段录音里的字音对吗？"));
        Robolectric.buildActivity(QuestionAnswerActivity.class, startedActivity(page, QuestionAnswerActivity.class)).setup();
        // Done once the file is back at full length, 11 bytes here.
        waitFor(() -> local.length() == recorded.length && local.exists());
        assertArrayEquals(recorded, Files.readAllBytes(local.toPath()));
    }

    /** The class page as the study centre's class list opens it (ClassAdapter2), on its Q&A tab. */
    private static MyClassActivity openQaTab() {
        // The extras the class list puts. The plugins JSON names the class's three plugins.
        Intent intent = new Intent(BaseApplication.getInstance(), MyClassActivity.class)
                .putExtra("class_id", "689").putExtra("class_name", "汉语言文学（专升本）")
                .putExtra("class_plugins", "[{\"name\":\"课件\",\"code\":\"cws_remoteService\"},"
                        + "{\"name\":\"考试\",\"code\":\"exam_remoteService\"},{\"name\":\"答疑\",\"code\":\"qa_remoteService\"}]");
        MyClassActivity page = Robolectric.buildActivity(MyClassActivity.class, intent).setup().get();
        ((TabLayout) page.findViewById(R.id.tab)).getTabAt(2).select();
        return page;
    }
}
