/*
 * Shows hot-search keywords as sections built on the quick-adapter library. Each header row has a
 * title and an optional clear button, and each content row holds a TagFlowLayout of keyword tags.
 * Taps on a tag are passed to an OnTagClickListener as the keyword text. Taps on the clear button
 * go through the library's child-click mechanism.
 */
package cn.com.telnevan.i.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.CourseKeywordHot;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CourseHotSearchAdapter extends BaseSectionQuickAdapter<CourseHotSearchAdapter.MySection, BaseViewHolder> {

    public CourseHotSearchAdapter() {
        // Starts with no data; sections are supplied later through the base adapter.
        super(R.layout.layout_section_content, R.layout.layout_section_header, null);
    }

    private OnTagClickListener onTagClickListener;

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.txt_header, item.header);
        // The clear button shows only for headers built with canClear true, but its click is
        // always registered.
        helper.setVisible(R.id.txt_clear, item.canClear);
        helper.addOnClickListener(R.id.txt_clear);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        TagFlowLayout flowLayout = helper.getView(R.id.flowLayout);
        // A new TagAdapter is set on each bind, so the tags always match this section's products.
        addViews(flowLayout, item.t.Data);
    }

    private void addViews(final TagFlowLayout flowLayout, List<CourseKeywordHot.Product> list) {
        flowLayout.setAdapter(new TagAdapter<CourseKeywordHot.Product>(list) {
            @Override
            public View getView(FlowLayout parent, int position, CourseKeywordHot.Product s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_hot_item,
                        flowLayout, false);
                tv.setText(s.Keyword);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                // onSelected is the tag-selection callback. It reports the tapped keyword only
                // when a listener is set.
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(getItem(position).Keyword);
                }
            }
        });
    }

    public interface OnTagClickListener {
        void onTagClick(String string);
    }

    /**
     * Content sections wrap a CourseKeywordHot and set canDelete. Header sections hold a title and
     * set canClear. The flag not set by a constructor stays false.
     */
    public static class MySection extends SectionEntity<CourseKeywordHot> {

        public boolean canClear = false;
        public boolean canDelete = false;

        public MySection(CourseKeywordHot product, boolean canDelete) {
            super(product);
            this.canDelete = canDelete;
        }

        public MySection(boolean isHeader, String header, boolean canClear) {
            super(isHeader, header);
            this.canClear = canClear;
        }

    }

}
