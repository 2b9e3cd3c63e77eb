/*
 * Binds sub-class rows with the name, the end time and a score shown with at most two decimals.
 */
package cn.com.telnevan.i.adapter.my_study;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_study.SubClass;

import java.text.DecimalFormat;

public class SubClassAdapter extends CommonAdapter<SubClass> {
    public SubClassAdapter(Context context) {
        super(context, R.layout.layout_subclass_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubClass item, int position) {
        String name = item.clazzName;
        String endTime = "结课时间："+item.expireTime;
        // Each row builds a new DecimalFormat for the default locale. With at most 2 fraction
        // digits and a default minimum of 0, 85.456 becomes "85.46" and 90.0 becomes "90".
        // Rounding is HALF_EVEN.
        DecimalFormat df =new DecimalFormat();
        df.setMaximumFractionDigits(2);
        String score = "得分：" + df.format((item.score));
        holder.setText(R.id.txt_name,name);
        holder.setText(R.id.txt_time,endTime);
        holder.setText(R.id.txt_score,score);

    }
}
