/*
 * Shows schools as a single-choice list: the row whose adapter position equals checkIndex gets a
 * white background and bold orange text, and every other row gets light grey with normal grey
 * text. setList first moves checkIndex to the school saved in MMkvUtils, matched by schoolId, then
 * hands the list to setNewData. After that, check moves the highlight.
 */
package cn.com.telnevan.newpage.select.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.newpage.select.MMkvUtils;
import cn.com.telnevan.newpage.select.bean.PlanBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollegeAdapter extends BaseQuickAdapter<PlanBean.SchoolBean, BaseViewHolder> {


    public int checkIndex = 0;

    public CollegeAdapter(@Nullable List<PlanBean.SchoolBean> data) {
        super(R.layout.item_college, data);
    }
    /**
     * Redraws the old position and then the new one, so the previous row loses its highlight;
     * calling it with the current index just redraws that row twice.
     */
    public void check(int index){
        int i = checkIndex;
        checkIndex = index;
        notifyItemChanged(i);
        notifyItemChanged(checkIndex);
    }
    /**
     * When a saved school exists but no entry matches its schoolId, checkIndex keeps its earlier
     * value, for example still 0 on a fresh adapter.
     */
    public void setList(List<PlanBean.SchoolBean> list) {
        PlanBean.SchoolBean college = MMkvUtils.getCollege();
        if (college != null) {
            for (int i = 0; i < list.size(); i++) {
                PlanBean.SchoolBean schoolBean = list.get(i);
                if (college.schoolId.equals(schoolBean.schoolId)){
                    checkIndex = i;
                    break;
                }
            }
        }else {
            checkIndex = 0;
        }
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanBean.SchoolBean item) {
        TextView textView = helper.getView(R.id.tv);
        textView.setText(item.schoolName);
        if (helper.getAdapterPosition() == checkIndex) {
            helper.setBackgroundColor(R.id.layout, Color.WHITE);
            textView.setTextColor(Color.parseColor("#FFFF6E00"));
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            helper.setBackgroundColor(R.id.layout, Color.parseColor("#F8F8F8"));
            textView.setTextColor(Color.parseColor("#FF666666"));
            textView.setTypeface(null, Typeface.NORMAL);
        }
    }
}
