/*
 * Lists subjects with a selected or unselected icon, each subject wrapped in a
 * MultiItemTypeItemView. Tapping a row flips the isSelected flag on the subject object itself and
 * redraws that row, so selection lives in the data, not in the views. getCheckData later walks the
 * current data and returns the subjects whose flag is set.
 */
package cn.com.telnevan.i.adapter.zk;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.adapter.recycle.MultiItemTypeItemView;
import cn.com.telnevan.i.bean.zk.ZKSubjectInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 智库科目列表适配器
 */
public class ZKSubjectListAdapter extends CommonAdapter<MultiItemTypeItemView<ZKSubjectInfoBean.SubjectMap.Public>> {

    public ZKSubjectListAdapter(Context context) {
        super(context, R.layout.zk_layout_subject_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemTypeItemView multiItemTypeItemView, int position) {
        try {
            // getT returns the wrapped value untyped, so it is cast back to the subject type; a
            // failed cast is caught and the row stays unbound.
            ZKSubjectInfoBean.SubjectMap.Public data = (ZKSubjectInfoBean.SubjectMap.Public) multiItemTypeItemView.getT();
            holder.setText(R.id.text_subject, data.name);

            if (data.isSelected) {
                holder.setImageResource(R.id.image_subject_select, R.mipmap.icon_selected);
            } else {
                holder.setImageResource(R.id.image_subject_select, R.mipmap.icon_unselected);
            }

            // The listener captures the data object and the position at bind time, and the
            // refreshed row picks up the new icon when it is rebound.
            holder.itemView.setOnClickListener(v -> {
                if(data.isSelected){
                    data.isSelected = false;
                }else {
                    data.isSelected = true;
                }
                notifyItemChanged(position);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the selected subjects in list order, or an empty list when none are selected, and
     * passes over any entry whose value cannot be cast.
     */
    public List<ZKSubjectInfoBean.SubjectMap.Public> getCheckData() {
        List<ZKSubjectInfoBean.SubjectMap.Public> list = new ArrayList<>();
        List<MultiItemTypeItemView<ZKSubjectInfoBean.SubjectMap.Public>> li = this.getDatas();
        for (MultiItemTypeItemView<ZKSubjectInfoBean.SubjectMap.Public> multiItemTypeItemView : li) {
            try {
                ZKSubjectInfoBean.SubjectMap.Public data = (ZKSubjectInfoBean.SubjectMap.Public) multiItemTypeItemView.getT();
                if (data.isSelected)
                    list.add(data);
            } catch (Exception e) {
            }
        }
        return list;
    }
}
