/*
 * Shows provinces as check boxes where only the row at checkIndex is checked and has white text,
 * while the others are unchecked and use the FF515A6E color. setList picks the starting row by
 * comparing proId with the province saved in MMkvUtils, then replaces the data. Nothing in this
 * adapter changes checkIndex after that, so a new selection needs checkIndex set and the affected
 * rows refreshed from outside.
 */
package cn.com.telnevan.newpage.select.adapter;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.newpage.select.MMkvUtils;
import cn.com.telnevan.newpage.select.bean.NewProvinceBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewProvinceAdapter extends BaseQuickAdapter<NewProvinceBean.Province, BaseViewHolder> {

    public int checkIndex = 0;

    public NewProvinceAdapter(@Nullable List<NewProvinceBean.Province> data) {
        super(R.layout.item_province, data);
    }

    /**
     * Without a saved province the first row is checked; a saved proId missing from the list
     * leaves checkIndex unchanged, for example still 0 on a fresh adapter.
     */
    public void setList(List<NewProvinceBean.Province> list) {
        NewProvinceBean.Province province = MMkvUtils.getProvince();
        if (province != null) {
            for (int i = 0; i < list.size(); i++) {
                NewProvinceBean.Province provinceBean = list.get(i);
                if (province.proId.equals(provinceBean.proId)){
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
    protected void convert(BaseViewHolder helper, NewProvinceBean.Province item) {
        CheckBox textView = helper.getView(R.id.cb);
        textView.setText(item.proName);
        if (helper.getAdapterPosition() == checkIndex) {
            textView.setChecked(true);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            textView.setChecked(false);
            textView.setTextColor(mContext.getResources().getColor(R.color.FF515A6E));
        }
    }
}
