/*
 * Shows one class's learning modules as tabbed pages. onCreate reads every value from the
 * launching intent and sends the enter-class request to the server. Without waiting for that
 * asynchronous reply, it chooses the screen from the plugin list: an empty-state layout when there
 * are no plugins, otherwise tabs whose pages come from MyClassFragmentAdapter. The enter-class
 * reply only raises a toast on failure and never changes the screen. Views are bound only on the
 * tabbed path, so onDestroy has to cope with views that were never bound.
 */
package cn.com.telnevan.i.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.MyClassFragmentAdapter;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.EnterClassResult;
import cn.com.telnevan.i.bean.my_study.Plugin;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.utils.Urls;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.alibaba.fastjson.JSON;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的课程详情界面
 */
public class MyClassActivity extends BaseActivity {

    public static final String TAG = "MyClassActivity";

    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;//滚动的ViewPager
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Parsed from the "class_plugins" JSON extra; it stays null when that extra is absent, and
     * null or empty selects the empty-state screen.
     */
    private List<Plugin> pluginList;

    private String className;

    /**
     * Zero when the intent has no "class_expireTimestamp", because Bundle.getLong returns 0 for a
     * missing key.
     */
    private long expireTimestamp;
    private int authSourceType;
    public String classId;
    public String studentId, CourseID, classGradeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveIntent();

        // Sent before the layout is chosen; the reply arrives later and only reports failure, so a
        // failed entry still leaves the modules on screen.
        Urls.enterClass(classId, new JsonCallback<EnterClassResult>() {

            @Override
            public void onSuccess(EnterClassResult enterClassResult, Call call, Response response) {
                if (enterClassResult == null || !enterClassResult.success) {
                    ToastUtils.showToastInUIQueue(R.string.enter_class_error);
                    return;
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToastInUIQueue(R.string.enter_class_error);
            }
        });

        // This branch returns before ButterKnife.bind, so tab, viewPager and toolbar stay null for
        // the rest of the activity's life.
        if (pluginList == null || pluginList.isEmpty()) {
            setContentView(R.layout.layout_empty_multistatus);
            setTitleAndBackspace(className);
            MultiStatusLayout multi_status_layout = (MultiStatusLayout) findViewById(R.id
                    .multi_status_layout);
            multi_status_layout.showEmpty();
            TextView tv_empty = (TextView) multi_status_layout.findViewById(R.id
                    .multi_status_layout_text_view_empty);
            tv_empty.setText("您没有模块可以学习!");
            return;
        }
        setContentView(R.layout.activity_class_info);
        ButterKnife.bind(this);
        initView();
    }

    private void receiveIntent() {
        // SubClassListActivity fills this with JSON.toJSONString of a sub-class's plugins, a JSON
        // array that parseArray turns back into Plugin objects.
        String temp = getIntent().getStringExtra("class_plugins");
        if (temp != null) {
            pluginList = JSON.parseArray(temp, Plugin.class);
        }
        authSourceType = getIntent().getExtras().getInt("class_authsourcetype");
        classId = getIntent().getExtras().getString("class_id");
        className = getIntent().getExtras().getString("class_name");
        expireTimestamp = getIntent().getExtras().getLong("class_expireTimestamp");
        // SubClassListActivity does not put these three keys, so when opened from there they read
        // as null.
        studentId = getIntent().getExtras().getString("studentId");
        CourseID = getIntent().getExtras().getString("CourseID");
        classGradeId = getIntent().getExtras().getString("classGradeId");
    }

    private void initView() {
        setTitleAndBackspace(className);
        for (int i = 0, size = pluginList.size(); i < size; i++) {
            tab.addTab(tab.newTab());
        }

        //ViewPager加载适配器
        viewPager.setAdapter(new MyClassFragmentAdapter(getSupportFragmentManager(),
                classId, pluginList, authSourceType, expireTimestamp, className));
        // Keeps every module page alive: with 4 plugins the limit is 4, so no page is torn down
        // while swiping between them.
        viewPager.setOffscreenPageLimit(pluginList.size());
        //TabLayout加载布局和ViewPager建立联系
        tab.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These are null on the empty-state path, where the views were never bound.
        if (tab != null) {
            tab.removeAllTabs();
            tab.removeAllViews();
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        if (pluginList != null) {
            pluginList.clear();
        }
    }
}
