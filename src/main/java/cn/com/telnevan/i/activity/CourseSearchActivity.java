/*
 * Shows course search in an otherwise empty layout by loading one CourseSearchFragment as the root
 * of frame_layout_empty.
 */
package cn.com.telnevan.i.activity;

import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.fragment.homepage.CourseSearchFragment;

/**
 * 课程搜索
 */
public class CourseSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        // The fragment gets the "class_name" extra, which is null when the Intent lacks it, and
        // the flag true.
        CourseSearchFragment mainFragment = CourseSearchFragment.newInstance(getIntent().getStringExtra("class_name"),true);
        loadRootFragment(R.id.frame_layout_empty, mainFragment);

    }
}
