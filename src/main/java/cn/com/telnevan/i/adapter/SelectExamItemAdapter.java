/*
 * Fills each cell of the exam grid with the item's ProjectName, using the select_exam_item_item
 * layout; clicks are wired up by the section adapter that creates this one.
 */
package cn.com.telnevan.i.adapter;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.new_course.SelectExamBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectExamItemAdapter extends BaseQuickAdapter<SelectExamBean.SelectExamItem, BaseViewHolder> {
    public SelectExamItemAdapter(@Nullable List<SelectExamBean.SelectExamItem> data) {
        super(R.layout.select_exam_item_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectExamBean.SelectExamItem item) {
        helper.setText(R.id.tv_name, item.ProjectName);
    }
}
