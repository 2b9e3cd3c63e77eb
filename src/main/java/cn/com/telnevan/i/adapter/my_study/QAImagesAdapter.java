/*
 * Shows image paths or URLs as square cells whose side is the width given to the constructor, and
 * lets the page append images one at a time.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;

/**
 * 答疑图片列表Adapter，每一项是本地图片路径或图片url，显示为边长itemWidth的正方形
 */
public class QAImagesAdapter extends CommonAdapter<String> {

    public QAImagesAdapter(Context context, int itemWidth) {
        super(context, R.layout.layout_qa_image_item, itemWidth, itemWidth);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {
        holder.setImage(R.id.image_qa_item, item);
    }

    /**
     * 在末尾添加一张图片
     */
    public void addItem(String path) {
        mList.add(path);
        // The new item sits at the old size, e.g. with two images the insert is reported at index
        // 2.
        notifyItemInserted(mList.size() - 1);
    }
}
