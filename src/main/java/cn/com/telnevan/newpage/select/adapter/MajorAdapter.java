/*
 * Fills each row of the item_major layout with the major's name; unlike the school and province
 * lists, binding applies no selected-row styling whatever checkIndex holds.
 */
package cn.com.telnevan.newpage.select.adapter;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.newpage.select.bean.PlanBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MajorAdapter extends BaseQuickAdapter<PlanBean.MajorBean, BaseViewHolder> {
    public int checkIndex = 0;
    public MajorAdapter(@Nullable List<PlanBean.MajorBean> data) {
        super(R.layout.item_major, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanBean.MajorBean item) {
        helper.setText(R.id.tv,item.majorName);
    }
}
