/*
 * Shows a swipeable full-screen gallery. The intent's imagelist_url list feeds a ViewPager whose
 * adapter builds one ImageView per page and loads it with Glide, while a text view tracks the
 * current page as index/count. The pager opens at image_position, and tapping any image closes the
 * activity.
 */
package cn.com.telnevan.i.imgpreview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 大图预览: imagelist_url 为图片地址(url或本地路径)列表, image_position 为首先显示的图片,
 * 左右滑动切换, 点击图片关闭
 */
public class ImagePreviewActivity extends BaseActivity {

    private ArrayList<String> mUrls;
    private TextView mIndexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needSetStatusBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        mUrls = getIntent().getStringArrayListExtra("imagelist_url");
        // A missing list becomes empty, so the adapter and the index text can read its size
        // without a null check.
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("image_position", 0);
        mIndexText = (TextView) findViewById(R.id.text_view_image_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager_image);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Setting the start page to the page already shown fires no onPageSelected, so the index
        // is also written directly. For example, position 2 of five images shows "3/5".
        viewPager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        mIndexText.setText((position + 1) + "/" + mUrls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own ImageView, so an identity comparison matches a
            // page to its view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide loads are tied to this activity's lifecycle, and the string is passed to Glide
            // as given.
            Glide.with(ImagePreviewActivity.this).load(mUrls.get(position)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added once the pager drops that page.
            container.removeView((View) object);
        }
    }
}
