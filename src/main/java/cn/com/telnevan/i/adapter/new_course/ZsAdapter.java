/*
 * Binds each gift item into an item_zs row, showing its type name in tv_1 and its title in tv_2;
 * no click handling is set up.
 */
package cn.com.telnevan.i.adapter.new_course;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.products.ProductNew;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ZsAdapter extends BaseQuickAdapter<ProductNew.GiftBean.GiftItem,BaseViewHolder>{

    public ZsAdapter( @Nullable List<ProductNew.GiftBean.GiftItem> data) {
        super(R.layout.item_zs,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductNew.GiftBean.GiftItem item) {
        helper.setText(R.id.tv_1,item.GivenTypeName).setText(R.id.tv_2,item.Title);
    }
}
