/*
 * Shows plain subject objects with a selection icon. Tapping a row toggles that subject's
 * isSelected flag and redraws the row.
 */
package cn.com.telnevan.i.adapter.zk;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.zk.ZKSubjectInfoBean;

/**
 * 智库科目搜索列表适配器
 */
public class ZKSubjectSearchListAdapter extends CommonAdapter<ZKSubjectInfoBean.SubjectMap.Public> {

    public ZKSubjectSearchListAdapter(Context context) {
        super(context, R.layout.zk_layout_subject_item);
    }


    @Override
    protected void convert(BaseViewHolder holder, ZKSubjectInfoBean.SubjectMap.Public data, int position) {
        // Any exception while binding is printed, and the row is left as far as it got.
        try {
            holder.setText(R.id.text_subject, data.name);

            if (data.isSelected) {
                holder.setImageResource(R.id.image_subject_select, R.mipmap.icon_selected);
            } else {
                holder.setImageResource(R.id.image_subject_select, R.mipmap.icon_unselected);
            }

            // The click toggles the bound object and rebinds that row position, which redraws its
            // icon from the new flag.
            holder.itemView.setOnClickListener(v -> {
                if (data.isSelected) {
                    data.isSelected = false;
                } else {
                    data.isSelected = true;
                }
                notifyItemChanged(position);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
