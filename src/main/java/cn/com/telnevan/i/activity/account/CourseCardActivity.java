/*
 * Hosts UseCourseCardFragment in the plain frame_layout_empty layout, loading it only when there
 * is no saved instance state.
 */
package cn.com.telnevan.i.activity.account;

import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.fragment.my_account.UseCourseCardFragment;

public class CourseCardActivity extends BaseActivity  {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_empty);


        if (savedInstanceState == null) {
            loadRootFragment(R.id.frame_layout_empty,
                    UseCourseCardFragment.newInstance());
        }
    }



}
