/*
 * Binds subjects (PlanCosBean) into rows of a list whose items can be dragged, showing each
 * cosName with one of two tag icons chosen by the addMode flag given at construction.
 */
package cn.com.telnevan.newpage.select.adapter;

import cn.com.telnevan.i.R;
import cn.com.telnevan.newpage.bean.PlanCosBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SubjectAdapter extends BaseItemDraggableAdapter<PlanCosBean, BaseViewHolder> {
    public boolean addMode = false;
    public SubjectAdapter(boolean addMode) {
        // Passes null as the initial data, so items have to be supplied afterwards.
        super(R.layout.item_subject, null);
        this.addMode = addMode;
    }
    @Override
    protected void convert(BaseViewHolder helper, PlanCosBean item) {
        helper.setText(R.id.tv_drag, item.cosName);
        if (addMode){
            helper.setImageResource(R.id.iv_tag,R.mipmap.subject_tag2);
        }else {
            helper.setImageResource(R.id.iv_tag,R.mipmap.subject_tag1);
        }
    }
}
