/*
 * Fills each row of the paper list with the exam title of one ZKExamBean from the adapter's data,
 * using the paper item layout; the title is the only field this adapter binds.
 */
package cn.com.telnevan.i.adapter.zk;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.zk.ZKExamListBean;

/**
 * 智库考试试卷适配器
 */
public class ZKPaperAdapter extends CommonAdapter<ZKExamListBean.ZKExamBean> {

    public ZKPaperAdapter(Context context) {
        super(context, R.layout.zk_layout_paper_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZKExamListBean.ZKExamBean zkPaperBean, int position) {
        holder.setText(R.id.text_title, zkPaperBean.examTitle);
    }
}
