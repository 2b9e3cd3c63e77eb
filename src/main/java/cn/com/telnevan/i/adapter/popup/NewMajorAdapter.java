/*
 * Single-choice popup list of majors showing each entry's Title. The row at checkIndex shows the
 * iv mark in primary colour, and every other row hides the mark and uses primary_text.
 */
package cn.com.telnevan.i.adapter.popup;

import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.new_course.CourseParamItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 *Des 选择专业
 */
public class NewMajorAdapter extends BaseQuickAdapter<CourseParamItemBean, BaseViewHolder> {

    /**
     * Selected row position, first row by default. The adapter never changes it, so callers assign
     * it and refresh the old and new rows.
     */
    public int checkIndex = 0;

    public NewMajorAdapter(@Nullable List<CourseParamItemBean> data) {
        super(R.layout.item_new_major_popup, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseParamItemBean item) {
        TextView textView = helper.getView(R.id.tv);
        textView.setText(item.Title);

        // Selection follows the holder's adapter position, not item identity.
        if (helper.getAdapterPosition() == checkIndex) {
            helper.setVisible(R.id.iv,true);
            textView.setTextColor(mContext.getResources().getColor(R.color.primary));
        } else {
            helper.setVisible(R.id.iv,false);
            textView.setTextColor(mContext.getResources().getColor(R.color.primary_text));
        }
    }
}
