/*
 * Shows only the empty fragment layout, and publishes the EPLANID and TITLE key names as static
 * strings.
 */
package cn.com.telnevan.i.exam_gk;

import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;

public class ExamEplanidActivity extends BaseActivity {


    public static String EPLANID="eplanid";

    public static String TITLE="title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_empty);



    }

}
