/*
 * Binds each exam module to a row built from the shared block layout, handing its rendering to an
 * ExamBlock that is refilled through init on every bind.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;
import android.widget.LinearLayout;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_study.exam.ExamModule;
import cn.com.telnevan.i.view.my_study.exam.ExamBlock;

/**
 * 考试列表Adapter，每一项是一个考试模块(模块名 + 模块下的试卷列表)
 */
public class ExamBlockAdapter extends CommonAdapter<ExamModule> {

    public ExamBlockAdapter(Context context) {
        super(context, R.layout.layout_category_block);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExamModule item, int position) {
        // 模块视图第一次绑定时创建ExamBlock, 之后从tag中取回复用
        ExamBlock block = (ExamBlock) holder.itemView.getTag();
        if (block == null) {
            block = new ExamBlock((LinearLayout) holder.itemView);
        }
        // Runs for new and reused blocks alike, so a recycled row shows the module now at its
        // position.
        block.init(item);
    }
}
