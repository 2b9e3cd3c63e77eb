package cn.com.telnevan.i;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import cn.com.telnevan.i.activity.zk.ZKExamActivity;
import cn.com.telnevan.i.activity.zk.ZKExamResultActivity;
import cn.com.telnevan.i.activity.zk.ZKMainActivity;
import cn.com.telnevan.i.activity.zk.ZKSubjectListActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.utils.CatcheUtils;
import stubserver.StubServer;

import static cn.com.telnevan.i.ScreenTestSupport.click;
import static cn.com.telnevan.i.ScreenTestSupport.idle;
import static cn.com.telnevan.i.ScreenTestSupport.signIn;
import static cn.com.telnevan.i.ScreenTestSupport.startedActivity;
import static cn.com.telnevan.i.ScreenTestSupport.waitFor;
import static cn.com.telnevan.i.ScreenTestSupport.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The past-paper bank: choosing subjects, and sitting a paper up to its score and analysis. */
@RunWith(RobolectricTestRunner.class)
public class PastPaperTest {

    /**
     * One stub server per class. Each test class starts its own server on a free port.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // Set before any screen is built, so the app's requests go to the stub.
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so later classes do not reach this stopped server.
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void choosingASubjectFoundBySearchSavesItAndOpensTheMainScreen() {
        // started as on first run: no back, the subjects of both tabs from the server
        // (laid out before it asks for its data, as on a device, where the answer comes after the first frame)
        ActivityController<ZKSubjectListActivity> controller = Robolectric.buildActivity(ZKSubjectListActivity.class);
        ZKSubjectListActivity list = controller.create().start().postCreate(null).visible().get();
        idle();
        controller.resume().postResume();
        waitFor(() -> shown(list.getWindow().getDecorView(), "马克思主义基本原理概论") != null);

        click(shown(list.getWindow().getDecorView(), "搜索科目"));
        waitFor(() -> list.findViewById(R.id.edit_search_input) != null);
        EditText input = list.findViewById(R.id.edit_search_input);
        // an empty search is refused
        enter(input);
        // String.valueOf turns a missing toast into "null", so the assert fails rather than
        // throwing.
        assertEquals("搜索内容不能为空", String.valueOf(ShadowToast.getTextOfLatestToast()));

        input.setText("英语");
        enter(input);
        View root = list.getWindow().getDecorView();
        waitFor(() -> shown(root, "大学英语(二)") != null);
        click(shown(root, "大学英语(二)"));
        idle();
        click(shown(root, "完成"));
        idle();

        // tapMenu sleeps over 1.5 s first, so the action is not dropped as a repeated tap.
        tapMenu(list, R.id.menu_item);
        // s102 is the stub's id for the subject chosen by the search.
        assertEquals("s102", CatcheUtils.getCurrentSubjectID());
        assertEquals("大学英语(二)", CatcheUtils.getCurrentSubjectName());
        assertNotNull(startedActivity(list, ZKMainActivity.class));
    }

    @Test
    public void aSubmittedPaperShowsItsScoreAndTheAnalysis() {
        // Starts from a fresh sign-in, so this test does not depend on what another test left.
        BaseApplication.getInstance().clearInfo();
        signIn();
        // as the bank's home page opens a paper
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZKExamActivity.class)
                .putExtra("exam_id", "p1011")
                .putExtra("ZK_SUBJECT_ID", "s101")
                .putExtra("ZK_EXAM_TITLE", "2023年10月马克思主义基本原理概论真题")
                .putExtra("ZK_SUBJECT_TITLE", "马克思主义基本原理概论");
        ZKExamActivity exam = Robolectric.buildActivity(ZKExamActivity.class, intent).setup().get();
        View root = exam.getWindow().getDecorView();
        idle();
        // The questions load only after start is tapped, hence the wait for the first choice.
        click(shown(root, "开始考试"));
        waitFor(() -> shown(root, "实践性") != null);

        ViewPager pager = exam.findViewById(R.id.viewpager);
        answer(pager, 1, "实践性");                                    // right (20)
        answer(pager, 2, "运动性");                                    // wrong, the key is 客观实在性
        // A multiple-choice page: all three choices are tapped to make the answer right.
        answer(pager, 3, "对立统一规律", "质量互变规律", "否定之否定规律"); // right (20)
        answer(pager, 4, "已掌握");                                    // right (10)
        answer(pager, 5, "物质决定意识");                              // right (15); 5b left blank

        click(exam.findViewById(R.id.txt_answer_sheet));
        // The submit button is shown only once the answer sheet is open.
        waitFor(() -> exam.findViewById(R.id.btn_submit_exam) != null && exam.findViewById(R.id.btn_submit_exam).isShown());
        click(exam.findViewById(R.id.btn_submit_exam));
        // Submitting finishes the exam screen and starts the result screen.
        waitFor(exam::isFinishing);
        Intent started = startedActivity(exam, ZKExamResultActivity.class);

        ZKExamResultActivity result = Robolectric.buildActivity(ZKExamResultActivity.class, started).setup().get();
        View resultRoot = result.getWindow().getDecorView();
        TextView score = result.findViewById(R.id.text_exam_score);
        // 20 + 20 + 10 + 15 from the four right pages gives 65. The wrong page and the blank 5b
        // add nothing.
        waitFor(() -> "65".equals(score.getText().toString()));
        // the result sheet, once the per-question details are in (taps before that are ignored)
        waitFor(() -> shown(resultRoot, "四、材料分析题") != null);

        // the analysis opens at the first question; the wrong one shows its key and the hint
        click(shown(resultRoot, "查看解析"));
        waitFor(() -> shown(resultRoot, "实践性是马克思主义区别于其他理论的最根本特征。") != null);
        ViewPager analysis = result.findViewById(R.id.viewpager);
        // Page 1 is the second question, the one answered wrong.
        analysis.setCurrentItem(1);
        waitFor(() -> shown(resultRoot, "客观实在性是物质的唯一特性。") != null);
    }

    /** Turns to the page and taps the choices shown with these texts. */
    private static void answer(ViewPager pager, int page, String... choices) {
        // The pause after each tap lets one choice register before the next is tapped.
        pager.setCurrentItem(page);
        idle();
        for (String choice : choices) {
            click(shown(pager, choice));
            idle();
        }
    }

    private static void enter(EditText input) {
        // Only the key-down is sent; that alone triggers the search here.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** The shown TextView whose text holds this (question texts are HTML and end in line breaks); null when none. */
    static TextView shown(View view, String text) {
        // A hidden view hides its whole subtree, so no child of it is searched.
        if (!view.isShown()) {
            return null;
        }
        // The match is on the whole trimmed text, so a stem must be given in full. The trim drops
        // trailing line breaks.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order; the first match wins.
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
