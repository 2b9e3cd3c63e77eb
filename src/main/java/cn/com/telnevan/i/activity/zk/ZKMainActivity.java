/*
 * Runs the main screen: five tab fragments in one container with a bottom bar, switched by tab
 * taps or by MainPageTabChangeEvent from RxBus. ICONS, TITLES, mFragments and mTabs are parallel
 * by position, and switchTab keeps mCurrentPosition, the shown fragment and the selected tab in
 * step. onCreate also shows the user agreement dialog and checks for updates. Push starts from
 * onWindowFocusChanged once the agreement is accepted.
 */
package cn.com.telnevan.i.activity.zk;

import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.event.MainPageTabChangeEvent;
import cn.com.telnevan.i.fragment.homepage.HomePageFragment;
import cn.com.telnevan.i.fragment.homepage.ShipinFragment;
import cn.com.telnevan.i.fragment.homepage.TikuFragment;
import cn.com.telnevan.i.fragment.my_account.MyAccountFragment;
import cn.com.telnevan.i.fragment.my_study.StudyCenterFragment;
import cn.com.telnevan.i.presenter.UpdateAppPresenter;
import cn.com.telnevan.i.push.PushHelper;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.UserAgreementUtils;
import cn.com.telnevan.i.view.BottomBarTab;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主页:底部五个标签(首页、视频课、题库、学习中心、我的),收到 MainPageTabChangeEvent 时切换。
 */
public class ZKMainActivity extends SupportActivity {

    private static final int[] ICONS = {R.mipmap.tab_home, R.mipmap.tab_course, R.mipmap.tab_tiku, R.mipmap.tab_study, R.mipmap.tab_mine};
    private static final int[] TITLES = {R.string.tab_home, R.string.tab_course, R.string.tab_tiku, R.string.tab_study, R.string.tab_mine};

    /**
     * Sized from ICONS, so adding a tab needs an entry in both ICONS and TITLES.
     */
    private final ISupportFragment[] mFragments = new ISupportFragment[ICONS.length];
    private final BottomBarTab[] mTabs = new BottomBarTab[ICONS.length];
    /**
     * An index into mFragments and mTabs, not into the compacted list passed to
     * loadMultipleRootFragment.
     */
    private int mCurrentPosition = 0;
    private Subscription mTabSubscription;
    private boolean mPushStarted = false;
    private static final String KEY_CURRENT_POSITION = "current_position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zk_main);

        // 每个标签页在其页面加入构建时加入底部栏;位置固定,与 MainPageTabChangeEvent 的 pageIndex 一致。
        if (savedInstanceState == null) {
            // 新建标签页
            mFragments[0] = HomePageFragment.newInstance();
            mFragments[1] = ShipinFragment.newInstance();
            mFragments[2] = TikuFragment.newInstance();
            mFragments[3] = StudyCenterFragment.newInstance();
            mFragments[4] = MyAccountFragment.newInstance();
        } else {
            // 恢复标签页
            mFragments[0] = findFragment(HomePageFragment.class);
            // A slot that findFragment leaves null gets no tab, and switchTab ignores it.
            mFragments[1] = findFragment(ShipinFragment.class);
            mFragments[2] = findFragment(TikuFragment.class);
            mFragments[3] = findFragment(StudyCenterFragment.class);
            mFragments[4] = findFragment(MyAccountFragment.class);
        }
        List<ISupportFragment> fragments = new ArrayList<>();
        // Walking backwards and inserting at the front keeps the list in tab order and leaves
        // mCurrentPosition at the lowest filled slot; with all five present it ends at 0.
        for (int i = mFragments.length - 1; i >= 0; i--) {
            if (mFragments[i] != null) {
                fragments.add(0, mFragments[i]);
                mCurrentPosition = i;
            }
        }
        if (savedInstanceState != null) {
            // A saved position is used only if it is in range and its fragment exists; otherwise
            // the lowest filled slot stays.
            int saved = savedInstanceState.getInt(KEY_CURRENT_POSITION, mCurrentPosition);
            if (saved >= 0 && saved < mFragments.length && mFragments[saved] != null) {
                mCurrentPosition = saved;
            }
        }
        if (savedInstanceState == null && !fragments.isEmpty()) {
            // Index 0 of the compacted list is the lowest filled slot, the one mCurrentPosition
            // points to on a fresh start. After recreation the fragments are already restored, so
            // nothing is loaded again.
            loadMultipleRootFragment(R.id.fl_container, 0, fragments.toArray(new ISupportFragment[0]));
        }

        LinearLayout bottomBar = findViewById(R.id.bottomBar);
        for (int i = 0; i < mTabs.length; i++) {
            final int position = i;
            if (mFragments[i] == null) {
                continue;
            }
            mTabs[i] = new BottomBarTab(this, ICONS[i], getString(TITLES[i]));
            mTabs[i].setOnClickListener(v -> switchTab(position));
            // Width 0 with weight 1 splits the bar equally among the tabs that exist.
            bottomBar.addView(mTabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mTabs[i].setTabPosition(i);
            mTabs[i].setSelected(i == mCurrentPosition);
        }

        // Events arrive on the main thread, and switchTab drops any out-of-range pageIndex. The
        // subscription is released in onDestroy.
        mTabSubscription = RxBus.getDefault().toObserverable(MainPageTabChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> switchTab(event.pageIndex));

        // 用户协议只弹出一次(同意后才启动推送, 见 onWindowFocusChanged);然后检查更新
        UserAgreementUtils.showDialog(this);
        new UpdateAppPresenter(this).start();
    }

    /**
     * 显示 position 处的标签页,隐藏当前页;越界的位置不处理。
     */
    public void switchTab(int position) {
        // Showing the tab that is already current returns early, so a repeated event does nothing.
        // A tab is built for each filled slot, so mTabs[position] is set once this check passes.
        if (position < 0 || position >= mFragments.length || position == mCurrentPosition || mFragments[position] == null) {
            return;
        }
        showHideFragment(mFragments[position], mFragments[mCurrentPosition]);
        if (mTabs[mCurrentPosition] != null) {
            mTabs[mCurrentPosition].setSelected(false);
        }
        mTabs[position].setSelected(true);
        mCurrentPosition = position;
    }

    /**
     * 已同意用户协议时(协议对话框关闭后主页重新获得焦点, 或之前已同意)启动推送, 只启动一次。
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A KEY_USER_AGREEMENT value other than 0 means the agreement was accepted; mPushStarted
        // stops later focus changes from starting push again in this instance.
        if (hasFocus && !mPushStarted && EduSharedPreferences.getValueInt("KEY_USER_AGREEMENT") != 0) {
            mPushStarted = true;
            PushHelper.init(getApplicationContext());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the same tab stays selected after recreation.
        outState.putInt(KEY_CURRENT_POSITION, mCurrentPosition);
    }

    @Override
    protected void onDestroy() {
        if (mTabSubscription != null) {
            mTabSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
