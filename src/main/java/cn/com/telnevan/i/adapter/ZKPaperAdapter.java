/*
 * Binds each exam paper entry to zk_layout_paper_item, putting only its examTitle into text_title;
 * no other field of the bean is read.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.ZKExamListBean;

public class ZKPaperAdapter extends CommonAdapter<ZKExamListBean.ZKExamBean> {
    public ZKPaperAdapter(Context context) {
        super(context, R.layout.zk_layout_paper_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZKExamListBean.ZKExamBean zkPaperBean, int position) {
        holder.setText(R.id.text_title, zkPaperBean.examTitle);
    }
}
