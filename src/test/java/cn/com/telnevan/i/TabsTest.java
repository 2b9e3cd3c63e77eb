/*
 * Drives the video course tab, the question-bank tab and NewMainListActivity against StubServer.
 * Before building any activity, each test writes the exam choice to EduSharedPreferences and,
 * where needed, the province, plan and subject to MMkvUtils. The screens read those stored values
 * to decide what to request. Results are checked on NewCourseListAdapter's data and on intents
 * that ScreenTestSupport.startedActivity takes from the activity's started-activity queue. tab()
 * finds a main-screen tab by its fragment's simple class name, so the tests reach fragment views
 * without knowing their ids.
 */
package cn.com.telnevan.i;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.activity.newpage.NewMainListActivity;
import cn.com.telnevan.i.activity.zk.ZKMainActivity;
import cn.com.telnevan.i.adapter.new_course.NewCourseListAdapter;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.event.JumpClassEvent;
import cn.com.telnevan.i.fragment.homepage.ShipinFragment;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.RxBus;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video course tab (province, plan, major filter, pages) and the question-bank
 * tab (products of the chosen plan), and the new past-paper list.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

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
    public void pickProvinceAndMajorThenPageThroughTheVideoCoursesAndOpenOne() {
        // Stores the exam kind and its ids before anything is built, since the screens read them
        // at creation.
        chooseExam();
        SelectProvinceActivity select = Robolectric.buildActivity(SelectProvinceActivity.class).setup().get();
        waitFor(() -> findText(select, "北京市") != null);
        click(findText(select, "北京市"));
        // Choosing a province loads its colleges. The test waits for one of them, then clicks the
        // major 汉语言文学, which then lists its subjects.
        waitFor(() -> findText(select, "北京第一大学") != null);
        click(findText(select, "汉语言文学"));
        waitFor(() -> findText(select, "马克思主义基本原理概论") != null);
        click(findText(select, "马克思主义基本原理概论"));
        // Pressing OK must finish the picker and persist three values: the province id, the plan
        // id and the subject id checked below.
        select.findViewById(R.id.btn_ok).performClick();
        assertTrue(select.isFinishing());
        assertEquals("110000", MMkvUtils.getProvince().proId);
        assertEquals("P1101", MMkvUtils.getCurrentPlanID());
        assertEquals("CGS001", MMkvUtils.getCurrentSubjectID());

        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        click(findText(main.findViewById(R.id.bottomBar), "视频课"));
        View shipin = tab(main, "ShipinFragment");
        RecyclerView list = shipin.findViewById(R.id.recyclerView);
        // Waits for the adapter to be set and the first page to hold 10 courses.
        waitFor(() -> courses(list) != null && courses(list).getData().size() == 10);
        assertEquals("北京市", ((TextView) shipin.findViewById(R.id.tv_province)).getText().toString());
        // startedActivity returns null because the stored province means the picker was never
        // started.
        assertNull("a province is stored: the picker is not opened", startedActivity(main, SelectProvinceActivity.class));

        // tv3 opens the major filter; its list is ready once 计算机应用技术 appears.
        click(shipin.findViewById(R.id.tv3));
        waitFor(() -> findText(main, "计算机应用技术") != null);
        click(findText(main, "汉语言文学"));
        // the unfiltered first page looks the same: wait until the filtered one has arrived
        SwipeRefreshLayout refresh = shipin.findViewById(R.id.refresh_layout);
        // The unfiltered first page also has 10 rows. So the wait also requires the new label,
        // refreshing to be over, and the filtered first course name.
        waitFor(() -> "汉语言文学".equals(((TextView) shipin.findViewById(R.id.tv3)).getText().toString())
                && !refresh.isRefreshing() && courses(list).getData().size() == 10 && courses(list).getItem(0).ClassName.equals("马克思主义基本原理概论精讲班"));

        // scrolled again until the list has laid out its end and asked for the next page
        waitFor(() -> {
            // Scrolls again on each poll, because the next page is asked for only once the list's
            // end has been laid out. Loading the second page raises the data from 10 to 12.
            list.scrollToPosition(courses(list).getItemCount() - 1);
            return courses(list).getData().size() == 12;
        });
        waitFor(() -> {
            list.scrollToPosition(courses(list).getItemCount() - 1);
            return findText(main, "没有更多数据") != null;
        });
        // The item count is 13, one row more than the 12 courses, once 没有更多数据 shows. No third page
        // is asked for.
        assertEquals("the last page asks no further", 13, courses(list).getItemCount());
        // Index 11 is the last of the 12 courses.
        assertEquals("美学精讲班", courses(list).getItem(11).ClassName);

        click(findText(main, "美学精讲班"));
        Intent detail = startedActivity(main, CoursePresentationActivity.class);
        assertEquals("CGV012", detail.getStringExtra("EXTRA_CLASS_GRADE_ID"));
        assertEquals("RTV012", detail.getStringExtra("EXTRA_ROOM_TYPE_ID"));
        // EXTRA_TYPE is "1" for a video course; the question-bank product in the next test carries
        // "5".
        assertEquals("1", detail.getStringExtra("EXTRA_TYPE"));

        // a filter chosen after the scroll lists its own first page
        click(shipin.findViewById(R.id.tv2));
        waitFor(() -> findText(main, "专业班") != null);
        click(findText(main, "专业班"));
        waitFor(() -> courses(list).getData().size() == 1 && courses(list).getItem(0).ClassName.equals("汉语言文学专业班"));
    }

    @Test
    public void questionBankTabListsTheChosenPlansProductsAndAFilterWithNoMatchShowsEmpty() {
        chooseExam();
        // The province and plan are stored directly instead of going through the picker. P1102 is
        // the plan whose three products are expected.
        saveProvince("110000", "北京市");
        MMkvUtils.setCurrentPlanID("P1102");
        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        click(findText(main.findViewById(R.id.bottomBar), "题库"));
        View tiku = tab(main, "TikuFragment");
        RecyclerView list = tiku.findViewById(R.id.recyclerView);
        waitFor(() -> courses(list) != null && courses(list).getData().size() == 3);
        assertEquals("北京市", ((TextView) tiku.findViewById(R.id.tv_new)).getText().toString());
        assertEquals("管理学原理历年真题", courses(list).getItem(0).ClassName);

        click(findText(main, "管理学原理历年真题"));
        Intent detail = startedActivity(main, CoursePresentationActivity.class);
        assertEquals("CGQ025", detail.getStringExtra("EXTRA_CLASS_GRADE_ID"));
        assertEquals("RTQ025", detail.getStringExtra("EXTRA_ROOM_TYPE_ID"));
        assertEquals("5", detail.getStringExtra("EXTRA_TYPE"));

        // Another province reloads the list: the plan's banks are sold in 北京市 only.
        click(tiku.findViewById(R.id.tv_new));
        waitFor(() -> findText(main, "河北省") != null);
        click(findText(main, "河北省"));
        click(findText(main, main.getString(R.string.tabs_confirm)));
        // In 河北省 the plan has no banks, so the list becomes empty. Switching back to 北京市 restores
        // all 3, which shows that each change reloads.
        waitFor(() -> courses(list).getData().isEmpty());
        click(tiku.findViewById(R.id.tv_new));
        waitFor(() -> findText(main, "北京市") != null);
        click(findText(main, "北京市"));
        click(findText(main, main.getString(R.string.tabs_confirm)));
        waitFor(() -> courses(list).getData().size() == 3);

        // The tv3 filter 模拟试卷 matches none of the products, so the data is empty and 暂无相关课程 shows.
        click(tiku.findViewById(R.id.tv3));
        waitFor(() -> findText(main, "模拟试卷") != null);
        click(findText(main, "模拟试卷"));
        waitFor(() -> courses(list).getData().isEmpty() && findText(main, "暂无相关课程") != null);
    }

    @Test
    public void withNoProvinceTheVideoTabWaitsAndLoadsOnceOneIsSaved() {
        chooseExam();
        // This test saves no province, so opening 视频课 must start SelectProvinceActivity.
        ZKMainActivity main = Robolectric.buildActivity(ZKMainActivity.class).setup().get();
        click(findText(main.findViewById(R.id.bottomBar), "视频课"));
        idle();
        assertNotNull("no province: its choice is opened", startedActivity(main, SelectProvinceActivity.class));
        ViewGroup banner = tab(main, "ShipinFragment").findViewById(R.id.zk_home_page_convenientBanner_center);
        // the banner's answer, which goes on to the list, is taken without a province
        waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        ImageView zzyb = tab(main, "ShipinFragment").findViewById(R.id.iv_zzyb);
        // getCreatedFromResId tells which drawable resource the icon was set from; new_kc_zzy is
        // its state before loading.
        assertEquals(R.mipmap.new_kc_zzy, shadowOf(zzyb.getDrawable()).getCreatedFromResId());

        // After JumpClassEvent the looper is idled 100 times, 20 ms each, and the icon must stay
        // unchanged while no province is stored.
        RxBus.getDefault().post(new JumpClassEvent());
        for (int i = 0; i < 100; i++) {
            idle();
        }
        assertEquals("no province: still waiting", R.mipmap.new_kc_zzy, shadowOf(zzyb.getDrawable()).getCreatedFromResId());

        // Saving the province, with no further event, is enough for the tab to load and switch the
        // icon to new_kc_zzy_s.
        saveProvince("320000", "江苏省");
        waitFor(() -> shadowOf(zzyb.getDrawable()).getCreatedFromResId() == R.mipmap.new_kc_zzy_s);
    }

    @Test
    public void newPaperListShowsTheSubjectsPapersAndOpensTheExamOrTheProduct() {
        // The list screen reads the subject from MMkvUtils; examType 2 and the two titles come in
        // as intent extras.
        MMkvUtils.setCurrentSubjectID("CGS001");
        Intent intent = new Intent().putExtra("examType", 2).putExtra("centerTitle", "历年真题").putExtra("listTitle", "马克思主义基本原理概论");
        NewMainListActivity activity = Robolectric.buildActivity(NewMainListActivity.class, intent).setup().get();
        waitFor(() -> findText(activity, "马克思主义基本原理概论历年真题（2）") != null);
        assertNotNull(findText(activity, "历年真题"));
        RecyclerView list = activity.findViewById(R.id.recycle_view_exam);
        // The subject has two papers: the first is free, the second is neither free nor bought.
        assertEquals(2, list.getAdapter().getItemCount());

        View free = list.getChildAt(0);
        // The free paper's buy layout is GONE, and starting it opens the exam asynchronously.
        assertEquals(View.GONE, free.findViewById(R.id.layout_buy).getVisibility());
        free.findViewById(R.id.button_start_exam).performClick();
        // peekNextStartedActivity does not consume the intent, so startedActivity can still take
        // it below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent exam = startedActivity(activity, WebViewActivity.class);
        // The exam URL is the stub's base address followed by /h5/exam?paperId= and the paper id.
        assertEquals("http://127.0.0.1:" + server.port() + "/h5/exam?paperId=PA0003", exam.getStringExtra("url"));
        assertEquals("马克思主义基本原理概论历年真题（1）", exam.getStringExtra("title"));

        View paid = list.getChildAt(1);
        assertEquals("not free, not bought: buy is offered", View.VISIBLE, paid.findViewById(R.id.layout_buy).getVisibility());
        paid.findViewById(R.id.button_buy).performClick();
        // Buying opens the product page, whose room type and EXTRA_TYPE "5" match the
        // question-bank product form.
        Intent product = startedActivity(activity, CoursePresentationActivity.class);
        assertEquals("RTQ004", product.getStringExtra("EXTRA_ROOM_TYPE_ID"));
        assertEquals("5", product.getStringExtra("EXTRA_TYPE"));
    }

    private static void chooseExam() {
        // The same three values are stored in each test that opens the main screen.
        EduSharedPreferences.saveValue("KEY_CHECKED_SUBJECT", "自学考试");
        EduSharedPreferences.saveValue("KEY_CHECKED_SUBJECT_ID", "P101");
        EduSharedPreferences.saveValue("KEY_CHECKED_NEWS_ID", "N101");
    }

    private static void saveProvince(String id, String name) {
        // Province is an inner, non-static class, so it needs an enclosing NewProvinceBean
        // instance.
        NewProvinceBean.Province province = new NewProvinceBean().new Province();
        province.proId = id;
        province.proName = name;
        MMkvUtils.setProvince(province);
    }

    private static NewCourseListAdapter courses(RecyclerView list) {
        // Returns null until the list has an adapter, which is why the waits check for null first.
        return (NewCourseListAdapter) list.getAdapter();
    }

    /** The root view of the main screen's tab fragment of that class name. */
    private static View tab(ZKMainActivity main, String name) {
        // Returns the view of the first fragment in the activity's manager with that simple name.
        // The view may be null if the fragment has not created it yet.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals(name)) {
                return fragment.getView();
            }
        }
        // Fails the test when no tab of that name has been added.
        throw new AssertionError("no tab " + name);
    }

}
