/*
 * Single-choice popup list of area items that reuses the class selection row layout. The
 * constructor preselects the row whose areaId matches the areaId stored on the application.
 * convert then marks the row at checkIndex with a checked box, highlight colour and the iv mark.
 */
package cn.com.telnevan.i.adapter.popup;

import android.text.TextUtils;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.products.ProductNew;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Des 课程专区--省份字典
 */
public class ClassProvinceAdapter extends BaseQuickAdapter<ProductNew.AreaItem, BaseViewHolder> {

    /**
     * Selected row position. It stays at the first row when no areaId is stored or none matches,
     * and assigning it does not redraw rows.
     */
    public int checkIndex = 0;

    public ClassProvinceAdapter(@Nullable List<ProductNew.AreaItem> data) {
        super(R.layout.item_class_select, data);
        // Runs after super has stored the list, so the search sees the data passed in.
        getDefaultCheckIndex();
    }

    private void getDefaultCheckIndex(){
        if (!TextUtils.isEmpty(BaseApplication.getInstance().areaId)) {
            int checkIndex = 0;
            List<ProductNew.AreaItem> data = getData();
            for (ProductNew.AreaItem item : data) {
                // The stored id is the receiver, so items with a null areaId simply never match.
                if (BaseApplication.getInstance().areaId.equals(item.areaId)){
                    this.checkIndex = checkIndex;
                    return;
                }
                checkIndex ++;
            }

        }else{
            checkIndex = 0;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductNew.AreaItem item) {

        CheckBox textView = helper.getView(R.id.cb);
        textView.setText(item.areaName);

        // The tag view of the shared layout is always hidden for areas.
        helper.setGone(R.id.tv,false);

        if (helper.getAdapterPosition() == checkIndex) {
            textView.setChecked(true);
            textView.setTextColor(mContext.getResources().getColor(R.color.F54030));
            helper.setGone(R.id.iv, true);
        } else {
            textView.setChecked(false);
            textView.setTextColor(mContext.getResources().getColor(R.color.FF515A6E));
            helper.setGone(R.id.iv, false);
        }

    }

}
