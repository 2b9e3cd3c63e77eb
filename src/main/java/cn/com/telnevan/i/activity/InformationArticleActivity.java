/*
 * Shows one information article by building InformationArticleFragment from the "url" and
 * "categoryName" extras and loading it into the empty frame. On recreation, the same two values
 * come back from the saved Bundle, which onSaveInstanceState fills from the launching Intent.
 * Activity results are also passed to the share API held by BaseApplication.
 */
package cn.com.telnevan.i.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.fragment.information.InformationArticleFragment;
import cn.com.telnevan.i.fragment.information.InformationFragment;

public class InformationArticleActivity extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        // A null Bundle marks a first launch, so the fragment is created straight from the Intent
        // extras.
        if(savedInstanceState==null){
            InformationArticleFragment mainFragment = InformationArticleFragment.newInstance(getIntent().getStringExtra("url"),getIntent().getStringExtra("categoryName"));
            loadRootFragment(R.id.frame_layout_empty, mainFragment);
        }else {
            // This looks for the restored InformationArticleFragment, so a fresh article
            // fragment is loaded only when none was restored.
            InformationArticleFragment mainFragment = findFragment(InformationArticleFragment.class);
            if(mainFragment==null) {
                InformationArticleFragment mainFragment2 = InformationArticleFragment.newInstance(savedInstanceState.getString("url"),savedInstanceState.getString("categoryName"));
                loadRootFragment(R.id.frame_layout_empty, mainFragment2);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both values are copied from the Intent, not from the fragment, so a restore reopens the
        // article this activity was started with.
        outState.putString("url",getIntent().getStringExtra("url"));
        outState.putString("categoryName",getIntent().getStringExtra("categoryName"));
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseApplication.getInstance().getUmShareAPI().onActivityResult(requestCode,resultCode,data);
    }
}
