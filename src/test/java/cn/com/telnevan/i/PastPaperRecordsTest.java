/*
 * Covers the past-paper bank's record screens (wrong questions, favourites, exam history, exam
 * result, evaluation), the older question-by-id screens, the subject form and the course tab, all
 * against a local StubServer. Before each test the app's info is cleared, the user signs in and
 * the first public subject is made current. On the first test run it also sits a paper through the
 * app's models and keeps the sitting's id in a static field for the later tests. The call helper
 * blocks on a model's listener until it answers, and screens are polled with waitFor until their
 * text shows.
 */
package cn.com.telnevan.i;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.activity.ZKInfoActivity;
import cn.com.telnevan.i.activity.ZKViewErrorQuesActivity;
import cn.com.telnevan.i.activity.ZKViewFavoriteQuesActivity;
import cn.com.telnevan.i.activity.ZKViewQuestionActivity;
import cn.com.telnevan.i.activity.zk.ZKEvaluationActivity;
import cn.com.telnevan.i.activity.zk.ZKExamResultActivity;
import cn.com.telnevan.i.activity.zk.ZKMyErrorActivity;
import cn.com.telnevan.i.activity.zk.ZKMyExamHistoryActivity;
import cn.com.telnevan.i.activity.zk.ZKMyFavoriteActivity;
import cn.com.telnevan.i.activity.zk.ZKSubjectListActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.zk.ZKExamBean;
import cn.com.telnevan.i.bean.zk.ZKSubjectInfoBean;
import cn.com.telnevan.i.fragment.ZKCourseSearchFragment;
import cn.com.telnevan.i.fragment.zk.ZKCourseFragment;
import cn.com.telnevan.i.fragment.zk.ZKMyErrorGroupFragment;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.zk.ZKAnswerSheetModel;
import cn.com.telnevan.i.model.zk.ZKExamModel;
import cn.com.telnevan.i.model.zk.ZKSubjectListModel;
import cn.com.telnevan.i.utils.CatcheUtils;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import me.yokeyword.fragmentation.SupportActivity;
import okhttp3.Response;
import stubserver.StubServer;

import static cn.com.telnevan.i.PastPaperTest.shown;
import static cn.com.telnevan.i.ScreenTestSupport.click;
import static cn.com.telnevan.i.ScreenTestSupport.findText;
import static cn.com.telnevan.i.ScreenTestSupport.idle;
import static cn.com.telnevan.i.ScreenTestSupport.signIn;
import static cn.com.telnevan.i.ScreenTestSupport.startedActivity;
import static cn.com.telnevan.i.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The past-paper bank's records: wrong questions, favourites, exam history and the evaluation; its course tab. */
@RunWith(RobolectricTestRunner.class)
public class PastPaperRecordsTest {

    private static StubServer server;
    /** The sitting, made once for the class (the server keeps it). */
    private static String userExamId;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // Points the app's server address at the local server before any test runs.
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    /** Signed in, the first public subject current, and once its paper sat through the app's models: one right, two wrong (a choice, a text question), one favourite. */
    @Before
    public void sitAPaper() {
        BaseApplication.getInstance().clearInfo();
        signIn();
        // The subject list comes from the app's model, and its first Public entry is made current
        // for the screens below.
        ZKSubjectInfoBean subjects = call(l -> new ZKSubjectListModel().getSubjectList(l));
        CatcheUtils.updateCurrentSubject(subjects.subjectMap.Public.get(0));
        // JUnit makes a new instance for each test, but this field is static, so the paper is sat
        // only once per class run and the later tests reuse that sitting.
        if (userExamId != null) {
            return;
        }
        // Starting paper p1011 returns the sitting whose id the result and history screens are
        // checked against.
        ZKExamBean exam = call(l -> new ZKExamModel().startExam("p1011", l));
        userExamId = exam.userExamId;
        // The answers are id:choice pairs joined by commas, for q1, q2 and q4; q3 gets no answer
        // and is favourited on the next line.
        this.<BaseBean>call(l -> new ZKAnswerSheetModel().submitExam("q1:a,q2:b,q4:b", userExamId, l));
        // The explicit type argument is needed because the result is unused, so nothing else fixes
        // T for the lambda.
        this.<BaseBean>call(l -> new ZKExamModel().onFavorite("p1011", "q3", l));
    }

    @Test
    public void theWrongQuestionAndTheFavouriteAreListedForTheSubject() {
        ZKMyErrorActivity errors = Robolectric.buildActivity(ZKMyErrorActivity.class).setup().get();
        // Waits for the wrong choice question's stem, then checks that the other stem named below
        // is not listed.
        waitFor(() -> shown(errors.getWindow().getDecorView(), "物质的唯一特性是") != null);
        assertNull(shown(errors.getWindow().getDecorView(), "马克思主义最根本的理论特征是"));
        // the wrong text question's analysis (错题详情) shows its key under 答案
        click(shown(errors.getWindow().getDecorView(), "简述实践的基本特征。"));
        // Opening a wrong question loads a ZKMyErrorGroupFragment tagged with its class name.
        waitFor(() -> errors.getSupportFragmentManager().findFragmentByTag(ZKMyErrorGroupFragment.class.getName()) != null);
        waitFor(() -> shown(errors.getWindow().getDecorView(), "简述实践的基本特征。") != null);
        View page = shown(errors.getWindow().getDecorView(), "简述实践的基本特征。");
        // Walks up from the stem's text view to the nearest ancestor holding a txt_answer view,
        // which is that question's page.
        while (page.findViewById(R.id.txt_answer) == null) {
            page = (View) page.getParent();
        }
        TextView key = page.findViewById(R.id.txt_answer);
        // The key must actually be showing, not only present in the layout.
        assertTrue(key.isShown());
        assertEquals("a", key.getText().toString().trim());

        ZKMyFavoriteActivity favorites = Robolectric.buildActivity(ZKMyFavoriteActivity.class).setup().get();
        waitFor(() -> shown(favorites.getWindow().getDecorView(), "唯物辩证法的基本规律有") != null);
    }

    @Test
    public void historyOpensTheResultAndTheEvaluationShowsTheReport() {
        // The history screen is given the current subject's id as its ZK_SUBJECT_ID extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZKMyExamHistoryActivity.class)
                .putExtra("ZK_SUBJECT_ID", CatcheUtils.getCurrentSubjectID());
        ZKMyExamHistoryActivity history = Robolectric.buildActivity(ZKMyExamHistoryActivity.class, intent).setup().get();
        View root = history.getWindow().getDecorView();
        waitFor(() -> shown(root, "2023年10月马克思主义基本原理概论真题") != null);
        assertEquals("20", ((TextView) history.findViewById(R.id.text_score)).getText().toString());
        // Counts from the single sitting in setup, shown as 3道/6道.
        assertEquals("3道/6道", ((TextView) history.findViewById(R.id.txt_question_size)).getText().toString());

        click(shown(root, "2023年10月马克思主义基本原理概论真题"));
        Intent started = startedActivity(history, ZKExamResultActivity.class);
        // The result screen is opened for the sitting made in setup.
        assertEquals(userExamId, started.getStringExtra("zk_user_exam_id"));
        ZKExamResultActivity result = Robolectric.buildActivity(ZKExamResultActivity.class, started).setup().get();
        TextView score = result.findViewById(R.id.text_exam_score);
        waitFor(() -> "20".equals(score.getText().toString()));

        ZKEvaluationActivity evaluation = Robolectric.buildActivity(ZKEvaluationActivity.class).setup().get();
        TextView lastScore = evaluation.findViewById(R.id.text_last_score);
        waitFor(() -> "20".equals(lastScore.getText().toString()));
        // one day of practice, one sitting: the report's figures as the circles draw them
        waitFor(() -> "1".equals(drawnText(evaluation.findViewById(R.id.text_test_day))));
        // The sitting count is read the same way once the day count has been drawn.
        assertEquals("1", drawnText(evaluation.findViewById(R.id.text_test_count)));
    }

    /** The older screens, started by their extras: a wrong question, a favourite, an unknown id; the subject form without and with a subject. */
    @Test
    public void olderScreensShowAQuestionByIdAndTheSubjectForm() {
        // Each screen gets only a question id as its extra; q2 is the wrong choice question from
        // setup.
        View error = question(ZKViewErrorQuesActivity.class, "q2");
        waitFor(() -> shown(error, "客观实在性是物质的唯一特性。") != null);
        assertNotNull(shown(error, "物质的唯一特性是"));
        // The answer line puts the key c next to the b given in setup.
        assertEquals("正确答案：c    您的答案：b", ((TextView) error.findViewById(R.id.txt_answer)).getText().toString());
        View favorite = question(ZKViewFavoriteQuesActivity.class, "q3");
        waitFor(() -> shown(favorite, "对立统一、质量互变、否定之否定三大规律。") != null);
        assertTrue(((TextView) favorite.findViewById(R.id.txt_answer)).getText().toString().startsWith("正确答案：abd"));
        // the favourite is not among the wrong questions
        View unknown = question(ZKViewErrorQuesActivity.class, "q3");
        // Asking the wrong-question screen for q3 ends in its load failure with a retry prompt.
        waitFor(() -> shown(unknown, "加载失败，点击重试") != null);

        ZKSubjectInfoBean.SubjectMap.Public subject = CatcheUtils.getCurrentSubject();
        // The current subject is kept aside and then cleared to test the form with no subject.
        CatcheUtils.updateCurrentSubject(null);
        ZKInfoActivity info = Robolectric.buildActivity(ZKInfoActivity.class).setup().get();
        click(info.findViewById(R.id.button_start_zk_study));
        assertEquals("请先选择课程!", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // With no subject, starting study only shows the toast, and the screen stays open.
        assertFalse(info.isFinishing());
        click(info.findViewById(R.id.text_subject_list));
        ShadowActivity.IntentForResult list = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ZKSubjectListActivity.class.getName(), list.intent.getComponent().getClassName());
        // the list saves the chosen subject as the one followed
        CatcheUtils.updateCheckedSubjectList(Collections.singletonList(subject));
        // The result carries no data; the name shown afterwards comes from the list saved just
        // above.
        shadowOf(info).receiveResult(list.intent, Activity.RESULT_OK, null);
        assertEquals("马克思主义基本原理概论", ((TextView) info.findViewById(R.id.text_subject_list)).getText().toString());
        click(info.findViewById(R.id.button_start_zk_study));
        assertTrue(info.isFinishing());
        // Starting study with a subject finishes the form and stores 1 under zk_info.
        assertEquals(1, EduSharedPreferences.getValueInt("zk_info"));
    }

    private static View question(Class<? extends ZKViewQuestionActivity> screen, String questionId) {
        // Builds the screen with the question id as its only extra and returns its decor view, so
        // the test can search all of its text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(ZKViewQuestionActivity.INTENT_QUESTION_ID, questionId);
        return Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
    }

    /** The course tab and the course search (an older main screen's, hosted here): the bank's courses, the subject's courses, a keyword's; each opens. */
    @Test
    public void courseTabAndItsSearchListCoursesThatOpen() {
        // A bare SupportActivity hosts the fragment, which loads into the content view.
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        host.loadRootFragment(android.R.id.content, ZKCourseFragment.newInstance());
        idle();
        // The toolbar shows the current subject's name.
        assertEquals("马克思主义基本原理概论", ((TextView) host.findViewById(R.id.toolbar_title)).getText().toString());
        waitFor(() -> findText(host, "大学英语(二)精讲班") != null);

        ((View) findText(host, "相关课程").getParent()).performClick();
        waitFor(() -> findText(host, "马克思主义基本原理概论串讲班") != null);
        click(findText(host, "马克思主义基本原理概论串讲班"));
        // A course opens CoursePresentationActivity with EXTRA_CLASS_ID 3003.
        assertEquals("3003", startedActivity(host, CoursePresentationActivity.class).getStringExtra("EXTRA_CLASS_ID"));

        SupportActivity search = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // The search is given the keyword 英语 and true; only the keyword's effect, the English
        // course, is checked.
        search.loadRootFragment(android.R.id.content, ZKCourseSearchFragment.newInstance("英语", true));
        waitFor(() -> findText(search, "大学英语(二)精讲班") != null);
        click(findText(search, "大学英语(二)精讲班"));
        // This course opens with a class grade id, CG3001, rather than the class id the tab
        // passes.
        assertEquals("CG3001", startedActivity(search, CoursePresentationActivity.class).getStringExtra("EXTRA_CLASS_GRADE_ID"));
    }

    private static String drawnText(View view) {
        // The view is drawn onto a 200×200 bitmap canvas so Robolectric's shadow canvas can record
        // what it paints.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        // Returns the last text recorded on the canvas, or null when the view drew no text.
        return shadow.getTextHistoryCount() == 0 ? null : shadow.getDrawnTextEvent(shadow.getTextHistoryCount() - 1).text;
    }

    /**
     * A model request that takes only a listener, so call can pass in its own waiting listener.
     */
    interface Request<T> {
        void send(LoadObjectListener<T> listener);
    }

    /** Sends one of the app's own model requests and waits for its answer. */
    private <T> T call(Request<T> request) {
        AtomicReference<T> answer = new AtomicReference<>();
        // done is kept apart from answer because a successful answer may itself be null.
        AtomicBoolean done = new AtomicBoolean();
        request.send(new LoadObjectListener<T>() {
            @Override
            public void onSuccess(T t, Object... args) {
                answer.set(t);
                done.set(true);
            }

            @Override
            public void onFail(Response response, Object... args) {
                // A failed request fails the test instead of leaving call to time out.
                fail("request failed");
            }
        });
        // Polls the main looper until onSuccess has run, then returns whatever it delivered.
        waitFor(done::get);
        return answer.get();
    }
}
