/*
 * Shows each QaSearchTips.OptionBean as a one-line row, putting the option's value into the txt
 * view of layout_textview.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_study.QaSearchTips;

public class QaKeywordTitleAdapter extends CommonAdapter<QaSearchTips.OptionBean> {
    public QaKeywordTitleAdapter(Context context) {
        super(context, R.layout.layout_textview);
    }

    @Override
    protected void convert(BaseViewHolder holder, QaSearchTips.OptionBean optionBean, int position) {
        holder.setText(R.id.txt,optionBean.value);
    }
}
