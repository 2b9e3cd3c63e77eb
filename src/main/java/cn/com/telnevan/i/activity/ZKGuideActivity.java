/*
 * Shows the guide as a ViewPager whose pages are built from three parallel resource arrays, and
 * offers a public loadMainActivity, which starts ZKMainActivity and finishes the guide so back
 * does not return to it.
 */
package cn.com.telnevan.i.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKMainActivity;
import cn.com.telnevan.i.fragment.ZKGuideFragment;

/**
 * 启动引导页:三页 ZKGuideFragment,跳过或点最后一页的图片进入主页。
 */
public class ZKGuideActivity extends AppCompatActivity {

    /**
     * IMAGES, TITLES and DESCRIPTIONS are read by the same position and must keep equal length;
     * getCount uses IMAGES.length, so a shorter array would throw for the last pages.
     */
    private static final int[] IMAGES = {R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};
    private static final int[] TITLES = {R.string.guide_title_1, R.string.guide_title_2, R.string.guide_title_3};
    private static final int[] DESCRIPTIONS = {R.string.guide_des_1, R.string.guide_des_2, R.string.guide_des_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zk_guide);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps the guide pages that are off screen below
        // RESUMED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return ZKGuideFragment.newInstance(getString(TITLES[position]), getString(DESCRIPTIONS[position]), IMAGES[position]);
            }

            @Override
            public int getCount() {
                return IMAGES.length;
            }
        });
    }

    public void loadMainActivity() {
        startActivity(new Intent(this, ZKMainActivity.class));
        // Finishing removes the guide from the back stack.
        finish();
    }
}
