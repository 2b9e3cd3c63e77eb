/*
 * Lets the user pick an exam subject and confirm it before leaving. Tapping the subject text opens
 * ZKSubjectListActivity for a result with request code 66. On RESULT_OK, onActivityResult makes
 * the first checked subject from CatcheUtils the current one and shows its name. The start button
 * closes the screen only once CatcheUtils reports a current subject, and it stores 1 under
 * "zk_info" first. Back presses are swallowed, so that button is the only exit this class
 * provides.
 */
package cn.com.telnevan.i.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKSubjectListActivity;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.zk.ZKSubjectInfoBean;
import cn.com.telnevan.i.utils.CatcheUtils;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.ToastUtils;

public class ZKInfoActivity extends BaseActivity {
    /**
     * Kept as a field so onActivityResult can write the chosen subject's name into it.
     */
    private TextView text_subject_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zk_activity_zk_info);
        setTitleAndBackspace("报考信息");
        Button button_start_zk_study = (Button) findViewById(R.id.button_start_zk_study);
        text_subject_list = (TextView) findViewById(R.id.text_subject_list);
        button_start_zk_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CatcheUtils.getCurrentSubject() == null) {
                    ToastUtils.showToast("请先选择课程!");
                } else {
                    // The flag is written before finish(), so it is already saved when the screen
                    // closes.
                    EduSharedPreferences.saveValue("zk_info", 1);
                    finish();
                }
            }
        });

        // This looks up the same view as text_subject_list a second time.
        TextView text_subjet_list = (TextView) findViewById(R.id.text_subject_list);
        text_subjet_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZKInfoActivity.this, ZKSubjectListActivity.class);
                // The request code 66 must match the one checked in onActivityResult; any other
                // code is ignored there.
                startActivityForResult(intent, 66);
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // Back navigation is disabled until a subject has been chosen
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66 && resultCode == RESULT_OK) {
            // Only the first entry of the checked list becomes the current subject; any further
            // checked entries are not used here.
            ZKSubjectInfoBean.SubjectMap.Public subject = CatcheUtils.getCheckedSubjectList().get(0);
            CatcheUtils.updateCurrentSubject(subject);
            text_subject_list.setText(CatcheUtils.getCurrentSubjectName());
        }
    }
}
