/*
 * Shows exams as a sectioned list: header rows carry a title, and each content row holds a nested
 * three-column grid of selectable exam items. When an item in a grid is tapped, its ProjectName,
 * Id, NewsClassify and IsSelf values are written to EduSharedPreferences first. Only after that is
 * the optional OnSelectExamListener told about the choice, so the listener can already read the
 * saved values.
 */
package cn.com.telnevan.i.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.new_course.SelectExamBean;
import cn.com.telnevan.i.bean.new_course.SelectExamBeanEntity;
import cn.com.telnevan.i.utils.EduSharedPreferences;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectExamAdapter extends BaseSectionQuickAdapter<SelectExamBeanEntity, BaseViewHolder> {
    RecyclerView recyclerView;
    SelectExamItemAdapter selectExamItemAdapter;
    OnSelectExamListener onSelectExamListener;

    public void setOnSelectExamListener(OnSelectExamListener onSelectExamListener) {
        this.onSelectExamListener = onSelectExamListener;
    }

    /**
     * Header rows inflate select_exam_item_head and content rows inflate select_exam_item; the
     * base section adapter picks the layout by whether the entity is a header.
     */
    public SelectExamAdapter(List<SelectExamBeanEntity> data) {
        super(R.layout.select_exam_item, R.layout.select_exam_item_head, data);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, SelectExamBeanEntity item) {
        helper.setText(R.id.tv_head, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectExamBeanEntity item) {
        // Each bind builds a fresh grid layout manager and item adapter from item.t.lstAPPProject,
        // so a recycled row never keeps the grid of a row it showed before.
        recyclerView = helper.getView(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(this.mContext, 3);
        recyclerView.setLayoutManager(manager);
        SelectExamItemAdapter itemAdapter = new SelectExamItemAdapter(item.t.lstAPPProject);
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each saved value is read from the item the tapped grid adapter holds at the
                // clicked position.
                EduSharedPreferences.saveValue("KEY_CHECKED_SUBJECT", ((SelectExamBean.SelectExamItem) adapter.getItem(position)).ProjectName);
                EduSharedPreferences.saveValue("KEY_CHECKED_SUBJECT_ID", ((SelectExamBean.SelectExamItem) adapter.getItem(position)).Id);
                EduSharedPreferences.saveValue("KEY_CHECKED_NEWS_ID", ((SelectExamBean.SelectExamItem) adapter.getItem(position)).NewsClassify);
                EduSharedPreferences.saveIsSelf(((SelectExamBean.SelectExamItem) adapter.getItem(position)).IsSelf);
                // The listener is optional; with none set, the choice is only saved.
                if (onSelectExamListener != null) {
                    onSelectExamListener.onSelectExam((SelectExamBean.SelectExamItem) adapter.getItem(position));
                }
            }
        });
    }


    public interface OnSelectExamListener {
        void onSelectExam(SelectExamBean.SelectExamItem selectExamItem);
    }
}
