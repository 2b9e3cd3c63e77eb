/*
 * Lists keyword suggestions by writing each ProductItem name into a single text view row.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.CourseKeywordTitle;

/**
 * The row layout is layout_textview, and only its txt view is filled.
 */
public class CourseKeywordTitleAdapter extends CommonAdapter<CourseKeywordTitle.ProductItem> {

    public CourseKeywordTitleAdapter(Context context) {
        super(context, R.layout.layout_textview);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseKeywordTitle.ProductItem item, int position) {
        holder.setText(R.id.txt, item.name);
    }
}
