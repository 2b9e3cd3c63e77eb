package cn.com.telnevan.i;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import cn.com.telnevan.i.activity.MyClassActivity;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.activity.newpage.bean.NewListBean;
import cn.com.telnevan.i.activity.newpage.bean.NewMainListBean;
import cn.com.telnevan.i.adapter.MyClassFragmentAdapter2;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.exam_gk.ExamFinishedActivity;
import cn.com.telnevan.i.exam_gk.ExamPaperActivity;
import cn.com.telnevan.i.exam_gk.ExamRecordActivity;
import cn.com.telnevan.i.exam_gk.ExamResultActivity;
import stubserver.StubServer;

import static cn.com.telnevan.i.CoursewareTest.field;
import static cn.com.telnevan.i.CoursewareTest.openClass;
import static cn.com.telnevan.i.ScreenTestSupport.click;
import static cn.com.telnevan.i.ScreenTestSupport.findText;
import static cn.com.telnevan.i.ScreenTestSupport.startedActivity;
import static cn.com.telnevan.i.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A class's exams from the class page: paper, submitting, score, result and records; the newer exam list. */
@RunWith(RobolectricTestRunner.class)
public class ClassExamTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the stub server take any free port. Every screen built in this class reaches
        // it through the property.
        server = StubServer.start(0);
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void classExamIsTakenSubmittedGradedAndRecorded() {
        MyClassActivity page = openClass("汉语言文学（专升本）", MyClassActivity.class);
        ExamPaperActivity paper = Robolectric.buildActivity(ExamPaperActivity.class, startExam(page)).setup().get();
        // The first exam shows a guide over the paper; tapping it loads the paper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The guide is the application's latest popup window. Tapping its popup_image3 view loads
        // the paper.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_image3).performClick();
        // Non-null once the paper's answers have loaded, so the paper's content can be checked
        // after this.
        waitFor(() -> field(paper, "userAnswers") != null);
        assertTrue(shadowOf((WebView) field(paper, "wv_examContent")).getLastLoadDataWithBaseURL().data.contains("文学的根本属性是"));

        // The paper's script answers through __ExamIns; submitting with questions left is warned of.
        paper.getUserAnswer("8101");
        // Only one of the three questions is answered, so the warning counts the two left.
        paper.SaveItem("8101", "9101", "B");
        clickBack(paper);
        waitFor(() -> dialogWith(paper, "还有2道题目未作答，确认交卷？") != null);
        // The negative action keeps the paper open so the remaining answers can be saved.
        dialogWith(paper, "还有2道题目未作答，确认交卷？").findViewById(com.rey.material.app.Dialog.ACTION_NEGATIVE).performClick();
        paper.SaveItem("8102", "9102", "C");
        paper.SaveItem("8103", "9103", "DBA");
        clickBack(paper);
        waitFor(() -> dialogWith(paper, "确认提交试卷吗？") != null);
        // With all three answered, the plain confirmation is asked instead, and its positive
        // action submits.
        dialogWith(paper, "确认提交试卷吗？").findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();

        // Graded against the keys: 40 (B) + 0 (C, the key is A) + 30 (ABD in any order).
        ExamFinishedActivity finished = Robolectric.buildActivity(ExamFinishedActivity.class, awaitStarted(paper, ExamFinishedActivity.class)).setup().get();
        waitFor(() -> "70".equals(((android.widget.TextView) finished.findViewById(R.id.tv_exam_finished)).getText().toString()));
        click(finished.findViewById(R.id.bn_view_result));
        ExamResultActivity result = Robolectric.buildActivity(ExamResultActivity.class, startedActivity(finished, ExamResultActivity.class)).setup().get();
        waitFor(() -> field(result, "qList") != null && field(result, "curQuestion") != null);
        // One entry for each of the three questions answered.
        assertEquals(3, ((java.util.List<?>) field(result, "qList")).size());

        // Entering the class again: one attempt used, and its record holds the score.
        MyClassActivity again = Robolectric.buildActivity(MyClassActivity.class, page.getIntent()).setup().get();
        showExamTab(again);
        // Waits until both the "2" and the record link are shown on the exam tab.
        waitFor(() -> findText(again, "2") != null && findText(again, "做题记录") != null);
        click(findText(again, "做题记录"));
        ExamRecordActivity records = Robolectric.buildActivity(ExamRecordActivity.class, awaitStarted(again, ExamRecordActivity.class)).setup().get();
        waitFor(() -> findText(records, "70") != null);
        // leaving the exam tabs ends their subscriptions to the exam buttons' bus events
        page.tab.getTabAt(0).select();
        again.tab.getTabAt(0).select();
        ScreenTestSupport.idle();
    }

    @Test
    public void newerExamListShowsItsPapersAndOpensAPapersPage() {
        MyClassActivity page = openClass("汉语言文学（专升本）", MyClassActivity.class);
        NewMainListBean module = new NewMainListBean();
        module.TypeName = "章节练习";
        module.Infos = Arrays.asList(paper("PA0001", "马克思主义基本原理概论章节练习（1）"), paper("PA9999", "已下架的试卷"));
        // Nothing in the app hosts this list: the test gives it a pager on the class page, as a host would.
        ViewPager pager = new ViewPager(page);
        // Fragments from a fragment manager are added to their container by id, so the pager needs
        // one before its adapter is set.
        pager.setId(View.generateViewId());
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(pager, 0);
        pager.setAdapter(new MyClassFragmentAdapter2(page.getSupportFragmentManager(), Collections.singletonList(module)));
        waitFor(() -> findText(pager, "已下架的试卷") != null);

        // A paper the server no longer has: its message is shown and nothing opens.
        click(row(findText(pager, "已下架的试卷")).findViewById(R.id.button_start_exam));
        waitFor(() -> "试卷不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(row(findText(pager, "马克思主义基本原理概论章节练习（1）")).findViewById(R.id.button_start_exam));
        Intent web = awaitStarted(page, WebViewActivity.class);
        // The URL is built from the stub server's port and the paper's id.
        assertEquals("http://127.0.0.1:" + server.port() + "/h5/exam?paperId=PA0001", web.getStringExtra("url"));
        pager.setAdapter(null); // ends the list's subscription to the exam buttons' bus events
        ScreenTestSupport.idle();
    }

    /** Opens the exam tab and taps 开始考试 on the seeded exam; the exam screen's intent. */
    private static Intent startExam(MyClassActivity page) {
        showExamTab(page);
        waitFor(() -> findText(page, "第一章 文学概论 单元测验") != null);
        click(row(findText(page, "第一章 文学概论 单元测验")).findViewById(R.id.button_start_exam));
        Intent intent = awaitStarted(page, ExamPaperActivity.class);
        assertEquals("第一章 文学概论 单元测验", intent.getStringExtra(ExamPaperActivity.EXAM_TITLE));
        return intent;
    }

    /** Waits for the activity (or one of its fragments) to start a screen of this type; others started meanwhile are skipped. */
    static Intent awaitStarted(android.app.Activity activity, Class<? extends android.app.Activity> screen) {
        // A one-slot array lets the lambda hand the intent out of waitFor.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // A for-result start is checked first. If it is for another screen it is dropped, and
            // the plain started-activity lookup decides this round.
            ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
            found[0] = forResult != null && screen.getName().equals(forResult.intent.getComponent().getClassName())
                    ? forResult.intent : startedActivity(activity, screen);
            return found[0] != null;
        });
        return found[0];
    }

    private static void showExamTab(MyClassActivity page) {
        page.tab.getTabAt(1).select();
        ScreenTestSupport.idle();
    }

    /** The toolbar's back arrow. */
    private static void clickBack(ExamPaperActivity paper) {
        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) field(paper, "toolbar");
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton in the toolbar is tapped, the navigation arrow among them. There
            // is no break after the first.
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ScreenTestSupport.idle();
    }

    private static View row(View view) {
        View v = view;
        // Climbs to the first ancestor that holds a start button, which is the row of the given
        // text.
        while (v.findViewById(R.id.button_start_exam) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static NewListBean paper(String id, String title) {
        NewListBean bean = new NewListBean();
        bean.PaperId = id;
        bean.Title = title;
        bean.IsFree = true;
        bean.IsValid = true;
        return bean;
    }

    /** The shown rey dialog with this message; null when none. */
    private static com.rey.material.app.Dialog dialogWith(FragmentActivity activity, String message) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // getDialog is null until the fragment's dialog exists, so those fragments are passed
            // over.
            if (f instanceof com.rey.material.app.DialogFragment && ((com.rey.material.app.DialogFragment) f).getDialog() != null) {
                com.rey.material.app.Dialog d = (com.rey.material.app.Dialog) ((com.rey.material.app.DialogFragment) f).getDialog();
                // Checked for isShowing so a dismissed dialog the manager still holds does not
                // match.
                if (d.isShowing() && findText(d.getWindow().getDecorView(), message) != null) {
                    return d;
                }
            }
        }
        return null;
    }
}
