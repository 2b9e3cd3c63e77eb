/*
 * Hosts LearnCardFragment in frame_layout_empty. Unlike the course card screen, it loads the
 * fragment on every onCreate, even when saved state exists.
 */
package cn.com.telnevan.i.activity.account;

import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.fragment.my_account.LearnCardFragment;

public class LearnCardActivity extends BaseActivity  {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNewStatusBar(R.layout.layout_empty);
        loadRootFragment(R.id.frame_layout_empty,
                LearnCardFragment.newInstance());
    }


}
