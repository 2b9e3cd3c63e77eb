/*
 * Shows a list of plain strings, one per row in the item_cn layout, using the quick-adapter
 * library's BaseQuickAdapter, which calls convert for each row.
 */
package cn.com.telnevan.i.adapter.new_course;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CnAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public CnAdapter(@Nullable List<String> data) {
        super(R.layout.item_cn, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_1,item);
    }
}
