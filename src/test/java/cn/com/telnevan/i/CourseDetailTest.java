/*
 * Robolectric tests for the course detail screen, CoursePresentationActivity, run against a local
 * stub server. Each test opens a course, either from the home page or straight from openCourse's
 * extras, waits until the served data is shown, and then drives taps. Results are read from
 * Robolectric shadows: started and result intents, toasts, dialogs held in fragment managers, and
 * private fields read by reflection. A @Before hook resets ButterKnife's shared click flag before
 * every test. State the server records, such as a like, a cart entry or a trial request, is still
 * there when the same test opens the course again.
 */
package cn.com.telnevan.i;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import cn.com.telnevan.i.activity.AcademyAndCourseActivity;
import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.activity.CustomerServiceActivity;
import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.activity.newpage.NewMainListActivity;
import cn.com.telnevan.i.activity.account.order.CreateOrderActivity;
import cn.com.telnevan.i.activity.zk.ZKMainActivity;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.event.MainPageTabChangeEvent;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.fragment.homepage.CourseInfoFragment;
import cn.com.telnevan.i.fragment.homepage.FreeCourseInfoFragment;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.Urls;
import cn.com.telnevan.i.view.popup.PlayVideoPopupView;
import cn.com.telnevan.newpage.select.MMkvUtils;
import stubserver.StubServer;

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

/**
 * The course page opened from the home page, the tabs and the past-paper list
 * (classes, lessons, teachers), like,
 * choosing a class and adding it to the cart, buying, a free course's trial, customer service;
 * then the branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    /**
     * One server for the whole class; assigned in startServer before any test.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 picks any free port; port() reports it for the property and for the media and
        // paper URLs the tests compare against.
        server = StubServer.start(0);
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the server stops, so nothing that runs later reads a dead address.
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * ButterKnife's click listeners share one static "enabled" flag, set again by a runnable
     * posted on each click; a test that ends before that runnable runs would leave every later
     * click ignored.
     */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        // The field is private, so it is reached by reflection.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the instance argument is null. Setting it true before every test
        // means a click flag left unset by the previous test cannot block this test's clicks.
        enabled.setBoolean(null, true);
    }

    @Test
    public void courseFromHomeShowsItsClassesLessonsAndTeachersAndPlaysATrialLesson() {
        // These choices are saved before the main screen is built, so its first load already sees
        // them.
        EduSharedPreferences.saveValue("KEY_CHECKED_SUBJECT", "自学考试");
        EduSharedPreferences.saveValue("KEY_CHECKED_SUBJECT_ID", "P101");
        EduSharedPreferences.saveValue("KEY_CHECKED_NEWS_ID", "N101");
        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        // The home list comes from the stub server, so the test waits for the course title before
        // tapping it.
        waitFor(() -> findText(main, "大学英语(二)精讲班") != null);
        click(findText(main, "大学英语(二)精讲班"));
        Intent open = startedActivity(main, CoursePresentationActivity.class);

        // The page is built from the intent the home tap started, so it gets the same extras.
        CoursePresentationActivity course = Robolectric.buildActivity(CoursePresentationActivity.class, open).setup().get();
        waitFor(() -> findText(course, "大学英语(二)精讲班") != null);
        // CG3001 is the course the home tile leads to; the stub server's detail for it supplies
        // the texts checked next.
        assertEquals("CG3001", course.getProductId());
        assertNotNull(findText(course, "128人已购买"));
        assertNotNull(findText(course, "报名即送英语(二)历年真题题库"));
        waitFor(() -> findText(course, "请选择") != null); // two classes: the choice is offered

        // tabLayout is a field of the first CourseInfoFragment in the activity's fragment manager.
        TabLayout tabs = fragment(course, CourseInfoFragment.class).tabLayout;
        selectTab(tabs, "师资介绍");
        waitFor(() -> findText(course, "李老师") != null);
        assertNotNull(findText(course, "王老师"));
        selectTab(tabs, "学员评价");
        waitFor(() -> findText(course, "学员小周") != null);

        ((ViewPager) course.findViewById(R.id.vp_course)).setCurrentItem(1);
        // Page 1 of vp_course holds the lesson list, which loads after the page change.
        waitFor(() -> findText(course, "1.1 大学英语(二) 第1讲") != null);
        assertNotNull(findText(course, "第1章"));
        TextView lessonTwo = findText(course, "1.2 大学英语(二) 第2讲");
        // The lesson title's direct parent is taken as the row, so iv_st is looked up within that
        // lesson's row only.
        View row = (View) lessonTwo.getParent();
        assertEquals("not open to trial", View.GONE, row.findViewById(R.id.iv_st).getVisibility());
        View trialRow = (View) findText(course, "1.1 大学英语(二) 第1讲").getParent();
        // Only the trial lesson's iv_st is visible, so a tap there opens the player popup.
        trialRow.findViewById(R.id.iv_st).performClick();
        waitFor(() -> popup(course, PlayVideoPopupView.class) != null);
        // The media URL is built on the stub server's address: course CG3001, chapter 1, lesson 1.
        assertEquals("http://127.0.0.1:" + server.port() + "/media/CAT-CG3001-1-1.mp4",
                popup(course, PlayVideoPopupView.class).playUrl);
    }

    @Test
    public void likeCountsUpOnce() {
        // CG3002 starts at 12 likes on the stub server.
        CoursePresentationActivity course = openCourse("CG3002", "1");
        waitFor(() -> findText(course, "12人点赞") != null);
        course.findViewById(R.id.text_view_like).performClick();
        waitFor(() -> findText(course, "13人点赞") != null);
        // A second tap on the same page is expected to send nothing, so the count stays at 13
        // after idling.
        course.findViewById(R.id.text_view_like).performClick();
        idle();
        assertNotNull("a second tap sends nothing", findText(course, "13人点赞"));

        // A fresh page fetches the count again; 13 shows that the server kept the first like.
        CoursePresentationActivity again = openCourse("CG3002", "1");
        waitFor(() -> findText(again, "13人点赞") != null);
    }

    @Test
    public void chosenClassGoesToTheCartOnceAndTheBadgeCounts() {
        // The cart needs a signed-in user, since signedOutCartBuyAndTrialGoToSignIn shows
        // signed-out taps going to sign-in.
        signIn();
        CoursePresentationActivity course = openCourse("CG3001", "1");
        waitFor(() -> findText(course, "请选择") != null);
        click(findText(course, "请选择"));
        // The choice screen is started for a result; the recorded intent is kept so the result can
        // be handed back later.
        ShadowActivity.IntentForResult choose = shadowOf(course).getNextStartedActivityForResult();
        assertEquals(AcademyAndCourseActivity.class.getName(), choose.intent.getComponent().getClassName());

        // The choice screen is built from that intent, so it lists this course's classes.
        AcademyAndCourseActivity academy = Robolectric.buildActivity(AcademyAndCourseActivity.class, choose.intent).setup().get();
        waitFor(() -> findText(academy, "大学英语(二)精讲班 2024年10月考期") != null);
        // After taps on both classes, exactly one class is returned: id 300102, priced ￥299.00.
        click(findText(academy, "大学英语(二)精讲班 2024年10月考期"));
        click(findText(academy, "大学英语(二)精讲班 2024年4月考期"));
        assertEquals("￥299.00", ((TextView) academy.findViewById(R.id.tv_price)).getText().toString());
        academy.findViewById(R.id.btn_ok).performClick();
        idle();
        // btn_ok sets the result and finishes the choice screen.
        assertTrue(academy.isFinishing());
        Intent result = shadowOf(academy).getResultIntent();
        // An unchecked cast, since the extra is a Serializable list of Classes.
        List<Classes> chosen = (List<Classes>) result.getSerializableExtra("classes");
        assertEquals(1, chosen.size());
        assertEquals(300102, chosen.get(0).getId());

        // receiveResult hands the result back as if the choice screen had returned, matched by the
        // intent recorded above.
        shadowOf(course).receiveResult(choose.intent, Activity.RESULT_OK, result);
        waitFor(() -> findText(course, "已选择1门课程") != null);
        assertNotNull(findText(course, "¥299.00"));

        // button_white adds the chosen class to the cart, as the toast awaited next confirms.
        course.findViewById(R.id.button_white).performClick();
        waitFor(() -> "加入购物车成功".equals(lastToast()));
        CourseInfoFragment info = fragment(course, CourseInfoFragment.class);
        // The cart badge is private, so its count is read by reflection through badgeNumber.
        waitFor(() -> badgeNumber(info) == 1);

        // Resetting drops the earlier toasts, so lastToast can only return one shown after the
        // second tap.
        ShadowToast.reset();
        course.findViewById(R.id.button_white).performClick();
        waitFor(() -> "加入购物车失败".equals(lastToast()));
        idle();
        // A second add of the same class fails, and the badge stays at 1.
        assertEquals("the same class is not added twice", 1, badgeNumber(info));
    }

    @Test
    public void buyingOpensTheOrderWithTheCoursesClass() {
        signIn();
        CoursePresentationActivity course = openCourse("CG3002", "1");
        waitFor(() -> findText(course, "立即购买") != null);
        // With a single class, its price is shown without any choice.
        waitFor(() -> findText(course, "¥299.00") != null); // one class: its price is shown
        click(findText(course, "立即购买"));
        Intent order = startedActivity(course, CreateOrderActivity.class);
        assertNotNull(order);
        // The order screen receives the course's only class, id 300201, under CLASS_LIST_TAG.
        List<Classes> classes = (List<Classes>) order.getSerializableExtra(CreateOrderActivity.CLASS_LIST_TAG);
        assertEquals(1, classes.size());
        assertEquals(300201, classes.get(0).getId());
    }

    @Test
    public void freeCourseTrialStartsOnceAndLeadsToTheQuestionBankTab() {
        signIn();
        List<Integer> tabs = new ArrayList<>();
        // Subscribing before the page opens captures every tab-change event the trial flow posts;
        // each event's pageIndex is added to tabs.
        RxBus.getDefault().toObserverable(MainPageTabChangeEvent.class).subscribe(e -> tabs.add(e.pageIndex));
        CoursePresentationActivity course = openCourse("CG3003", "1");
        waitFor(() -> findText(course, "免费试听") != null);
        // The free course's fragment is not a CourseInfoFragment, the type that carries the cart
        // badge.
        assertFalse("free: no cart", fragment(course, FreeCourseInfoFragment.class) instanceof CourseInfoFragment);
        waitFor(() -> findText(course, "免费") != null);

        click(findText(course, "免费试听"));
        // The dialog may sit in a fragment's child manager, which is why dialog() searches there
        // too.
        waitFor(() -> dialog(course) != null);
        assertEquals("申请成功！您可以开始学习之旅啦~", dialogMessage(course));
        // Confirming the dialog finishes the page with course_skip set and posts a single event
        // for tab index 2.
        dialog(course).findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        idle();
        assertTrue(course.isFinishing());
        assertTrue(shadowOf(course).getResultIntent().getBooleanExtra("course_skip", false));
        assertEquals(1, tabs.size());
        assertEquals(2, (int) tabs.get(0));

        // The server remembers the first request, so a second request for the same course is
        // refused.
        CoursePresentationActivity again = openCourse("CG3003", "1");
        waitFor(() -> findText(again, "免费试听") != null);
        click(findText(again, "免费试听"));
        waitFor(() -> dialog(again) != null);
        assertEquals("申请失败！您已经申请过此课程啦~", dialogMessage(again));
    }

    @Test
    public void customerServiceOpensTheChatPage() {
        CoursePresentationActivity course = openCourse("CG3002", "1");
        waitFor(() -> findText(course, "客服") != null);
        click(findText(course, "客服"));
        Intent open = startedActivity(course, CustomerServiceActivity.class);
        assertNotNull(open);
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, open).setup().get();
        // The service page's WebView is expected to load Urls.URL_CUSTOMER_SERVICE, and that is
        // read back from the shadow.
        assertEquals(Urls.URL_CUSTOMER_SERVICE, shadowOf((android.webkit.WebView) service.findViewById(R.id.web_customer_service)).getLastLoadedUrl());
        assertNotNull(findText(service, "在线客服"));
    }

    @Test
    public void courseWithNoClassesOffersNothingToChooseOrBuy() {
        signIn();
        // Type "2" with CG3004 gives a course that has no classes and no lesson tab.
        CoursePresentationActivity course = openCourse("CG3004", "2");
        waitFor(() -> findText(course, "汉语言文学整专业班") != null);
        assertEquals("no lesson tab for this type", View.GONE, course.findViewById(R.id.tab_course).getVisibility());
        // The page hides stub_import only after its data arrives, so the test waits for that
        // before tapping.
        waitFor(() -> course.findViewById(R.id.stub_import).getVisibility() == View.GONE);
        // With no class chosen, both the cart and the buy button stop at the same toast, and no
        // order screen starts.
        course.findViewById(R.id.button_white).performClick();
        idle();
        assertEquals("请先选择课程", lastToast());
        ShadowToast.reset();
        click(findText(course, "立即购买"));
        assertEquals("请先选择课程", lastToast());
        assertNull(startedActivity(course, CreateOrderActivity.class));
    }

    @Test
    public void signedOutCartBuyAndTrialGoToSignIn() {
        // No signIn here, so every tap that needs an account should start LoginOrRegisterActivity.
        CoursePresentationActivity course = openCourse("CG3002", "1");
        waitFor(() -> findText(course, "立即购买") != null);
        course.findViewById(R.id.button_white).performClick();
        assertNotNull(startedActivity(course, LoginOrRegisterActivity.class));
        click(findText(course, "立即购买"));
        assertNotNull(startedActivity(course, LoginOrRegisterActivity.class));
        assertNull(startedActivity(course, CreateOrderActivity.class));
        // button_trolley opens the cart, and a signed-out tap is sent to sign-in as well.
        course.findViewById(R.id.button_trolley).performClick();
        assertNotNull(startedActivity(course, LoginOrRegisterActivity.class));

        CoursePresentationActivity free = openCourse("CG3003", "1");
        waitFor(() -> findText(free, "免费试听") != null);
        click(findText(free, "免费试听"));
        assertNotNull(startedActivity(free, LoginOrRegisterActivity.class));
        idle();
        // Idling first lets any posted work finish, so a missing dialog means the trial request
        // was not made.
        assertNull("no trial without sign-in", dialog(free));
    }

    @Test
    public void productsOfTheTabsAndOtherExamsOpenWithTheirClassLessonsAndTeachers() {
        // with the extras ShipinFragment, TikuFragment and the search put (TabsTest checks them)
        CoursePresentationActivity video = openCourse("CGV001", "1");
        // Each product shown in the tabs opens with its own title, price, teachers and lessons.
        waitFor(() -> findText(video, "马克思主义基本原理概论精讲班") != null);
        waitFor(() -> findText(video, "¥199.00") != null); // one class: its price is shown
        selectTab(fragment(video, CourseInfoFragment.class).tabLayout, "师资介绍");
        waitFor(() -> findText(video, "王老师") != null);
        ((ViewPager) video.findViewById(R.id.vp_course)).setCurrentItem(1);
        waitFor(() -> findText(video, "1.1 马克思主义基本原理概论精讲班 第1讲") != null);

        // Type "5" with CGQ025 opens a question-bank product priced ¥49.00.
        CoursePresentationActivity bank = openCourse("CGQ025", "5");
        waitFor(() -> findText(bank, "管理学原理历年真题") != null);
        waitFor(() -> findText(bank, "¥49.00") != null);
        CoursePresentationActivity otherExam = openCourse("CG3101", "1");
        waitFor(() -> findText(otherExam, "成人高考英语冲刺班") != null);
    }

    @Test
    public void paperListOpensItsServedExamAndRecordPagesAndBuysTheSubjectsQuestionBanks() throws IOException {
        // The paper list reads the current subject id from MMkv, so it is set before the list is
        // built.
        MMkvUtils.setCurrentSubjectID("CGS001");
        Intent intent = new Intent().putExtra("examType", 2).putExtra("centerTitle", "历年真题").putExtra("listTitle", "马克思主义基本原理概论");
        NewMainListActivity papers = Robolectric.buildActivity(NewMainListActivity.class, intent).setup().get();
        waitFor(() -> findText(papers, "马克思主义基本原理概论历年真题（2）") != null);
        RecyclerView list = papers.findViewById(R.id.recycle_view_exam);
        // Rows are read with getChildAt, which covers only rows already laid out; rows 0 and 1 are
        // assumed to be on screen.
        list.getChildAt(0).findViewById(R.id.button_start_exam).performClick();
        // peekNextStartedActivity waits without taking the intent; startedActivity then takes it.
        waitFor(() -> shadowOf(papers).peekNextStartedActivity() != null);
        // The WebView URL points at the stub server, so fetching it directly checks the served
        // page's content.
        assertTrue(fetch(startedActivity(papers, WebViewActivity.class).getStringExtra("url")).contains("<h3>马克思主义基本原理概论历年真题（1）</h3>"));
        list.getChildAt(0).findViewById(R.id.button_exam_record).performClick();
        waitFor(() -> shadowOf(papers).peekNextStartedActivity() != null);
        assertTrue(fetch(startedActivity(papers, WebViewActivity.class).getStringExtra("url")).contains("做题记录"));

        // The buy button in row 1 opens the course page for the subject's question banks.
        list.getChildAt(1).findViewById(R.id.button_buy).performClick();
        CoursePresentationActivity course = Robolectric.buildActivity(CoursePresentationActivity.class,
                startedActivity(papers, CoursePresentationActivity.class)).setup().get();
        waitFor(() -> findText(course, "马克思主义基本原理概论") != null);
        // Several question banks are offered as classes to choose from.
        waitFor(() -> findText(course, "请选择") != null); // its question banks are its classes
        selectTab(fragment(course, CourseInfoFragment.class).tabLayout, "师资介绍");
        waitFor(() -> findText(course, "王老师") != null);
    }

    @Test
    public void unknownCourseClosesThePage() {
        // For an id the server does not know, the page shows a toast and finishes itself.
        CoursePresentationActivity course = openCourse("CG9999", "1");
        waitFor(course::isFinishing);
        assertEquals("课程不存在或已下架", lastToast());
    }

    // ---- helpers ----

    private static CoursePresentationActivity openCourse(String classGradeId, String type) {
        // The room type id is "RT" plus the class grade id without its first two characters, so
        // CG3001 gives RT3001.
        Intent intent = new Intent(BaseApplication.getInstance(), CoursePresentationActivity.class);
        intent.putExtra("EXTRA_CLASS_GRADE_ID", classGradeId);
        intent.putExtra("EXTRA_ROOM_TYPE_ID", "RT" + classGradeId.substring(2));
        intent.putExtra("EXTRA_TYPE", type);
        // setup() takes the page through create, start and resume; its data then arrives
        // asynchronously, and callers wait for it.
        return Robolectric.buildActivity(CoursePresentationActivity.class, intent).setup().get();
    }

    private static String fetch(String url) throws IOException {
        // A real HTTP fetch from the stub server. Try-with-resources closes the stream, and the
        // body is decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void selectTab(TabLayout tabs, String title) {
        // Selects the first tab whose text matches exactly, then idles so the tab's content can
        // load.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
                idle();
                return;
            }
        }
        // Fails the test when no tab has that title.
        fail("no tab " + title);
    }

    /** Clicks like ScreenTestSupport.click, then runs what the click posted. */
    private static void click(View view) {
        ScreenTestSupport.click(view);
        // Idling after the click runs the work the click posted, such as ButterKnife resetting its
        // click flag.
        idle();
    }

    private static String lastToast() {
        // String.valueOf turns a missing toast into "null", so comparing with equals never throws.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Only the activity's top-level fragments are searched; the first one of the type is
        // returned, or null when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static int badgeNumber(CourseInfoFragment info) {
        try {
            // Reads the fragment's private badge field and then the badge's mBadgeNumber. A
            // reflection error becomes an AssertionError, so the test fails clearly.
            Field badgeField = CourseInfoFragment.class.getDeclaredField("badge");
            badgeField.setAccessible(true);
            Object badge = badgeField.get(info);
            Field number = badge.getClass().getDeclaredField("mBadgeNumber");
            number.setAccessible(true);
            return number.getInt(badge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static com.rey.material.app.Dialog dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Each fragment's child manager is searched first. It is only read for added
            // fragments, because AndroidX throws for a fragment that is not attached.
            for (Fragment child : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (child instanceof com.rey.material.app.DialogFragment && ((com.rey.material.app.DialogFragment) child).getDialog() != null) {
                    return (com.rey.material.app.Dialog) ((com.rey.material.app.DialogFragment) child).getDialog();
                }
            }
            // Returns the first DialogFragment that has a dialog, without checking whether it is
            // showing.
            if (f instanceof com.rey.material.app.DialogFragment && ((com.rey.material.app.DialogFragment) f).getDialog() != null) {
                return (com.rey.material.app.Dialog) ((com.rey.material.app.DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    /**
     * The first dialog text starting with "申请" is taken as the message; null when there is none. A
     * dialog must exist, or the call throws a NullPointerException.
     */
    private static String dialogMessage(FragmentActivity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(dialog(activity).getWindow().getDecorView(), texts);
        for (String text : texts) {
            if (text.startsWith("申请")) {
                return text;
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Unlike ClassPageTest's texts, this collects from hidden views too.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown popup of that class over the activity's content; null when none. */
    private static <T extends View> T popup(Activity activity, Class<T> type) {
        // Searches the activity's decor view, so a popup added to the window content is found.
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // isShown requires the view and all its ancestors to be visible and attached, so a hidden
        // popup is skipped.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
