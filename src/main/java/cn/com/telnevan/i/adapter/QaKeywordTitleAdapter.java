/*
 * Shows Q&A search tip options, writing each OptionBean value into a single text view row.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.QaSearchTips;

/**
 * Shares the layout_textview row with CourseKeywordTitleAdapter.
 */
public class QaKeywordTitleAdapter extends CommonAdapter<QaSearchTips.OptionBean> {

    public QaKeywordTitleAdapter(Context context) {
        super(context, R.layout.layout_textview);
    }

    @Override
    protected void convert(BaseViewHolder holder, QaSearchTips.OptionBean item, int position) {
        holder.setText(R.id.txt, item.value);
    }
}
