/*
 * Copies the record URL, comprehensive flag, exam setting, plan id and title from the intent into
 * a new ExamRecordFragment placed in the empty layout's root container. Missing exam_comprehensive
 * and exam_setting extras default to false and 0.
 */
package cn.com.telnevan.i.exam_gk;

import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;

//考试记录
public class ExamRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNewStatusBar(R.layout.fragment_empty);
        String test_url = getIntent().getStringExtra(ExamRecordFragment.TEST_URL);
        boolean exam_comprehensive = getIntent().getBooleanExtra(ExamRecordFragment.EXAM_COMPREHENSIVE, false);

        int exam_setting = getIntent().getIntExtra("exam_setting",0);

        String exam_pid = getIntent().getStringExtra("exam_pid");
        String exam_title = getIntent().getStringExtra(ExamRecordFragment.EXAM_TITLE);
        loadRootFragment(R.id.root_empty, ExamRecordFragment.newInstance(test_url,exam_comprehensive,exam_setting,exam_pid,exam_title));


    }

}
