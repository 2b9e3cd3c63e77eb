/*
 * Robolectric tests that drive the exam choice, home page, course search, news list and in-app web
 * page against a local stub HTTP server. The server starts once for the whole class, and its
 * address goes into a system property read through `BaseApplication`. Each test stores its
 * starting state in preferences, builds real activities and waits with `waitFor` for content
 * loaded from the server to appear. It then taps views and checks the intents those screens start
 * or the state they leave. Expected URLs are built from the same server port, so they match
 * whatever free port was picked.
 */
package cn.com.telnevan.i;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.activity.CourseSearchActivity;
import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.activity.NewInformationListActivity;
import cn.com.telnevan.i.activity.SelectExamActivity;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.activity.zk.ZKMainActivity;
import cn.com.telnevan.i.adapter.CourseHotSearchAdapter;
import cn.com.telnevan.i.adapter.new_course.CourseSearchResultAdapter;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.CourseKeywordHot;
import cn.com.telnevan.i.bean.new_course.NewCourseBean;
import cn.com.telnevan.i.dao.CourseSearchHistory;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.view.MultiStatusLayout;
import cn.com.telnevan.newpage.select.MMkvUtils;
import cn.com.telnevan.newpage.select.SelectProvinceActivity;
import cn.com.telnevan.newpage.select.bean.NewProvinceBean;
import stubserver.StubServer;

import static cn.com.telnevan.i.ScreenTestSupport.click;
import static cn.com.telnevan.i.ScreenTestSupport.findText;
import static cn.com.telnevan.i.ScreenTestSupport.idle;
import static cn.com.telnevan.i.ScreenTestSupport.startedActivity;
import static cn.com.telnevan.i.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the exam, the home page (tab 0), course search and news.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Shared by every test in the class; it is created before the first test and stopped after the
     * last.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server take any free port; `server.port()` then reports the one it got.
        server = StubServer.start(0);
        // Set before any activity is built, so screens created by the tests see the stub server's
        // address.
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the server stops, so the property does not outlive this class in the same
        // JVM.
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void firstStartAsksForExamThenHomeShowsBannerTrialCoursesAndNews() {
        // `setup()` runs the activity through create, start and resume. With no exam stored, that
        // already starts the exam choice, which `startedActivity` returns here.
        ActivityController<ZKMainActivity> controller = Robolectric.buildActivity(ZKMainActivity.class).setup();
        ZKMainActivity main = controller.get();
        Intent ask = startedActivity(main, SelectExamActivity.class);
        assertNotNull("no exam stored: the exam choice opens", ask);

        // Built from the intent the main screen sent, so the choice screen gets the same extras.
        SelectExamActivity select = Robolectric.buildActivity(SelectExamActivity.class, ask).setup().get();
        // The exam names come from the stub server, so the test polls until they are drawn.
        waitFor(() -> findText(select, "自学考试") != null);
        assertNotNull(findText(select, "学历提升"));
        click(findText(select, "自学考试"));
        // Picking an exam closes the choice screen and stores both the name and its id.
        assertTrue(select.isFinishing());
        assertEquals("自学考试", EduSharedPreferences.getSelectExamName());
        assertEquals("P101", EduSharedPreferences.getSelectExamID());
        assertNotNull("no province yet: the province choice follows", startedActivity(select, SelectProvinceActivity.class));
        // `Province` is an inner class, so it needs an enclosing `NewProvinceBean` instance to be
        // created.
        NewProvinceBean.Province province = new NewProvinceBean().new Province();
        province.proId = "110000";
        province.proName = "北京市";
        // Storing the province directly skips driving the province screen; the home page only
        // needs the stored value.
        MMkvUtils.setProvince(province);

        // Pausing and resuming the main screen mimics coming back from the choice screens. The
        // home page can then show the exam and province stored above.
        controller.pause().resume();
        // The news header is awaited because it is the last part to appear.
        waitFor(() -> findText(main, "热门资讯") != null);
        assertEquals("自学考试", ((TextView) main.findViewById(R.id.tv_select)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ratioFrameLayout).getVisibility());
        TextView notice = main.findViewById(R.id.tv_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("2024年10月自学考试报名已开始,请在截止日期前完成报名", notice.getText().toString());
        assertNotNull(findText(main, "免费试听"));
        assertNotNull(findText(main, "马克思主义基本原理概论串讲班"));
        assertNotNull(findText(main, "2024年10月自学考试报名时间公布"));
        // The course is for the chosen exam but is not a trial course, so the trial list must
        // leave it out.
        assertNull("not a trial course", findText(main, "汉语言文学整专业班"));

        click(findText(main, "大学英语(二)精讲班"));
        Intent detail = startedActivity(main, CoursePresentationActivity.class);
        assertEquals("CG3001", detail.getStringExtra("EXTRA_CLASS_GRADE_ID"));
        assertEquals("RT3001", detail.getStringExtra("EXTRA_ROOM_TYPE_ID"));
        // The extra type "1" is what a trial-course tap sends with the class grade and room type
        // ids.
        assertEquals("1", detail.getStringExtra("EXTRA_TYPE"));
    }

    @Test
    public void storedExamIsKeptAndItsNameAndRegisterOpenTheirScreens() {
        // Writing the three preference keys directly counts as an exam already chosen.
        chooseExam("成人高考", "P102", "N102");
        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        waitFor(() -> findText(main, "成人高考英语冲刺班") != null);
        // Because an exam is stored, opening the home page must not prompt for one again.
        assertNull("an exam is stored: not asked again", startedActivity(main, SelectExamActivity.class));
        assertEquals("成人高考", ((TextView) main.findViewById(R.id.tv_select)).getText().toString());
        // This course belongs to the self-study exam, so it must be absent under the adult exam.
        assertNull("the other exam's courses are not shown", findText(main, "大学英语(二)精讲班"));

        // Tapping the exam name reopens the choice, so the user can switch exams.
        main.findViewById(R.id.tv_select).performClick();
        assertNotNull(startedActivity(main, SelectExamActivity.class));

        View register = main.findViewById(R.id.tv_new);
        assertEquals("signed out: register is offered", View.VISIBLE, register.getVisibility());
        register.performClick();
        Intent login = startedActivity(main, LoginOrRegisterActivity.class);
        // The boolean extra "data" set to true selects the register page rather than sign-in.
        assertTrue("opens the register page", login.getBooleanExtra("data", false));
    }

    @Test
    public void bannerTapOpensTheCourseOrTheLinkByItsSkipType() {
        chooseExam("自学考试", "P101", "N101");
        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        waitFor(() -> findText(main, "热门资讯") != null);
        // The banner's first child is the pager; its children are the page views that are tapped
        // below.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_page_convenientBanner)).getChildAt(0);
        // Waits until more than one page exists, so both kinds of banner can be reached.
        waitFor(() -> pager.getChildCount() > 1);

        // Not every page tap is sure to start an activity, and pages may repeat. Intents are
        // gathered first and then sorted by target class, and the last match of each kind wins.
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            // `getNextStartedActivity` removes the intent it returns, so each tap's intent is read
            // only once.
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (intent != null) {
                opened.add(intent);
            }
        }
        Intent course = null;
        Intent link = null;
        for (Intent intent : opened) {
            String name = intent.getComponent().getClassName();
            if (name.equals(CoursePresentationActivity.class.getName())) {
                course = intent;
            } else if (name.equals(WebViewActivity.class.getName())) {
                link = intent;
            }
        }
        assertNotNull("SkipType 1 opens the course", course);
        assertEquals("CG3001", course.getStringExtra("EXTRA_CLASS_GRADE_ID"));
        assertNotNull("SkipType 0 with BrowserOpenType 1 opens the link in the app", link);
        assertEquals("http://127.0.0.1:" + server.port() + "/cms/news?id=1", link.getStringExtra("url"));
    }

    @Test
    public void searchByKeywordListsMatchingCoursesAndOpensOne() {
        chooseExam("自学考试", "P101", "N101");
        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        main.findViewById(R.id.txt_search).performClick();
        Intent open = startedActivity(main, CourseSearchActivity.class);
        CourseSearchActivity search = Robolectric.buildActivity(CourseSearchActivity.class, open).setup().get();
        // The hot-words header shows that the search screen finished its first load.
        waitFor(() -> findText(search, "热门搜索") != null);

        search(search, "英语");
        waitFor(() -> findText(search, "大学英语(二)精讲班") != null);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        CourseSearchResultAdapter results = (CourseSearchResultAdapter) list.getAdapter();
        // Three courses match "英语", including one from the adult exam. The first match is checked
        // by tapping it below.
        assertEquals(3, results.getItemCount());
        assertEquals("英语词汇与语法速成班", ((NewCourseBean) results.getItemData(1)).getTitle());
        assertEquals("成人高考英语冲刺班", ((NewCourseBean) results.getItemData(2)).getTitle());

        click(findText(search, "大学英语(二)精讲班"));
        Intent detail = startedActivity(search, CoursePresentationActivity.class);
        assertEquals("CG3001", detail.getStringExtra("EXTRA_CLASS_GRADE_ID"));
        assertEquals("RT3001", detail.getStringExtra("EXTRA_ROOM_TYPE_ID"));
    }

    @Test
    public void unknownKeywordFindsNothingAndEmptyKeywordIsRefused() {
        // Built without an intent or a stored exam; the search itself does not need one.
        CourseSearchActivity search = Robolectric.buildActivity(CourseSearchActivity.class).setup().get();
        waitFor(() -> findText(search, "热门搜索") != null);
        MultiStatusLayout status = search.findViewById(R.id.multi_status_layout);

        search(search, "天文学");
        // Right after the tap the request is still open, so the layout shows loading before it
        // settles on empty.
        assertEquals(MultiStatusLayout.STATUS_LOADING, status.getViewStatus());
        waitFor(() -> status.getViewStatus() == MultiStatusLayout.STATUS_EMPTY);

        // An empty keyword is refused. The status stays empty and no history row is written.
        search(search, "");
        idle();
        assertEquals(MultiStatusLayout.STATUS_EMPTY, status.getViewStatus());
        // History is read from the database, so only "天文学" is there.
        assertEquals("an empty keyword is not kept", 1, history().size());
        assertEquals("天文学", history().get(0).getKeyword());
    }

    @Test
    public void searchHistoryKeepsEachKeywordOnceNewestFirstAndCanBeCleared() {
        CourseSearchActivity search = Robolectric.buildActivity(CourseSearchActivity.class).setup().get();
        waitFor(() -> findText(search, "热门搜索") != null);
        // Searching "英语", then "数学", then "英语" again checks that a repeated keyword is kept once
        // and moves to the front.
        search(search, "英语");
        waitFor(() -> findText(search, "大学英语(二)精讲班") != null);
        search(search, "数学");
        waitFor(() -> findText(search, "高等数学(一)精讲班") != null);
        search(search, "英语");
        waitFor(() -> findText(search, "大学英语(二)精讲班") != null);

        ((TextView) search.findViewById(R.id.edit_keyword)).setText("");
        waitFor(() -> findText(search, "历史搜索") != null);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        CourseHotSearchAdapter sections = (CourseHotSearchAdapter) list.getAdapter();
        assertEquals(2, historyKeywords(sections).size());
        assertEquals("英语", historyKeywords(sections).get(0));
        assertEquals("数学", historyKeywords(sections).get(1));

        // Several section views may carry the clear id. Only a visible one belongs to the history
        // section, and the last visible match is used.
        View clear = null;
        for (View view : findViews(search.getWindow().getDecorView(), R.id.txt_clear)) {
            if (view.getVisibility() == View.VISIBLE) {
                clear = view;
            }
        }
        clear.performClick();
        idle();
        // Clearing empties both the history shown in the adapter and the stored rows.
        assertTrue(historyKeywords(sections).isEmpty());
        assertTrue(history().isEmpty());
        assertNotNull("hot words stay", findText(search, "热门搜索"));
    }

    @Test
    public void newsListedOnHomeAndInFullOpenTheirPages() {
        chooseExam("自学考试", "P101", "N101");
        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        waitFor(() -> findText(main, "热门资讯") != null);
        String base = "http://127.0.0.1:" + server.port();

        // A news item on the home page opens the web page with its URL and its title as extras.
        click(findText(main, "2024年10月自学考试报名时间公布"));
        Intent page = startedActivity(main, WebViewActivity.class);
        assertEquals(base + "/cms/news?id=1", page.getStringExtra("url"));
        assertEquals("2024年10月自学考试报名时间公布", page.getStringExtra("title"));

        // "查看更多" opens the full news list, which is filtered to the stored exam's news.
        click(findText(main, "查看更多"));
        Intent all = startedActivity(main, NewInformationListActivity.class);
        NewInformationListActivity list = Robolectric.buildActivity(NewInformationListActivity.class, all).setup().get();
        waitFor(() -> findText(list, "自考毕业申请材料清单") != null);
        assertNull("other exams' news stay out", findText(list, "2024年成人高考报名须知"));
        click(findText(list, "自学考试免考政策解读"));
        Intent open = startedActivity(list, WebViewActivity.class);
        assertEquals(base + "/cms/news?id=2", open.getStringExtra("url"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertFalse(web.isFinishing());
        // The web page loads the URL it was given in the intent, read back from the WebView
        // shadow.
        assertEquals(base + "/cms/news?id=2", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void backRightAfterTheSuccessPageLeavesTheClosedPageAlone() {
        // The URL points at the success path on the stub server, which the page's client reacts to
        // when it finishes loading.
        Intent open = new Intent(BaseApplication.getInstance(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:" + server.port() + "/lms/home/my/userinfo/base/success");
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, open).setup();
        WebView view = page.get().webView;
        // The page client's `onPageFinished` is called by hand, because the Robolectric WebView
        // does not actually load pages.
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
        page.get().onBackPressed();
        // Pressing back, then running the whole teardown, leaves the page to finish closing.
        page.pause().stop().destroy();
        // Advances the main looper's clock by two seconds, running any tasks posted with a delay
        // in that window after the page is gone.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The test passes when none of those delayed tasks throw and the page ends destroyed.
        assertTrue(page.get().isDestroyed());
    }

    @Test
    public void aFileChooserLeftWithoutAPickGivesThePageNoFile() {
        Intent open = new Intent(BaseApplication.getInstance(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:" + server.port() + "/cms/news?id=1");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        List<Uri[]> given = new ArrayList<>();
        ImageItem picked = new ImageItem();
        picked.path = "/sdcard/form.png";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);

        // `given::add` acts as the file-chooser callback, so each value the page hands back is
        // recorded in order.
        chrome.onShowFileChooser(page.webView, given::add, null);
        // Delivers the picker's result to the activity for the intent it started, with one picked
        // image.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        chrome.onShowFileChooser(page.webView, given::add, null);
        // The second chooser is cancelled with no data, so the callback must receive null.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("file:///sdcard/form.png", given.get(0)[0].toString());
        assertNull("the first pick is not sent again", given.get(1));
    }

    /**
     * Stores an exam the way the home page reads it: name, exam id and news id under their
     * preference keys.
     */
    private static void chooseExam(String name, String id, String newsId) {
        EduSharedPreferences.saveValue("KEY_CHECKED_SUBJECT", name);
        EduSharedPreferences.saveValue("KEY_CHECKED_SUBJECT_ID", id);
        EduSharedPreferences.saveValue("KEY_CHECKED_NEWS_ID", newsId);
    }

    /**
     * Types the keyword and taps the search button, just as a user would.
     */
    private static void search(CourseSearchActivity activity, String keyword) {
        ((TextView) activity.findViewById(R.id.edit_keyword)).setText(keyword);
        activity.findViewById(R.id.txt_search).performClick();
    }

    /**
     * Returns every stored history row straight from the database, bypassing the screen.
     */
    private static List<CourseSearchHistory> history() {
        return BaseApplication.getInstance().getDaoSession().getCourseSearchHistoryDao().loadAll();
    }

    /**
     * History entries are the non-header sections marked deletable; hot-word sections are not.
     * Keywords keep the adapter's order, which is newest first.
     */
    private static List<String> historyKeywords(CourseHotSearchAdapter adapter) {
        List<String> keywords = new ArrayList<>();
        for (CourseHotSearchAdapter.MySection section : adapter.getData()) {
            if (!section.isHeader && section.canDelete) {
                for (CourseKeywordHot.Product product : section.t.Data) {
                    keywords.add(product.Keyword);
                }
            }
        }
        return keywords;
    }

    /**
     * Walks the tree depth-first and includes the starting view itself. Matches come in
     * parent-before-child order, so the last one found is the deepest, latest child.
     */
    private static List<View> findViews(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findViews(group.getChildAt(i), id));
            }
        }
        return found;
    }

}
