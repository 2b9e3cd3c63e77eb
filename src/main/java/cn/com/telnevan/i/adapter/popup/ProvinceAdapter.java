/*
 * Single-choice list of provinces drawn as check boxes labelled with each Title. The row at
 * checkIndex is checked with white text, and the rest are unchecked with FF515A6E text.
 */
package cn.com.telnevan.i.adapter.popup;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.new_course.CourseParamItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 *Des 省份选择
 */
public class ProvinceAdapter extends BaseQuickAdapter<CourseParamItemBean, BaseViewHolder> {


    /**
     * Selected position, first row by default; nothing here updates it, so the caller assigns it
     * and refreshes the affected rows.
     */
    public int checkIndex = 0;

    public ProvinceAdapter(@Nullable List<CourseParamItemBean> data) {
        super(R.layout.item_province, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseParamItemBean item) {
        CheckBox checkBox = helper.getView(R.id.cb);
        checkBox.setText(item.Title);

        // Check state is set on every bind from position alone, so a recycled view never keeps a
        // stale check.
        if (helper.getAdapterPosition() == checkIndex) {
            checkBox.setChecked(true);
            checkBox.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            checkBox.setChecked(false);
            checkBox.setTextColor(mContext.getResources().getColor(R.color.FF515A6E));
        }
    }
}
