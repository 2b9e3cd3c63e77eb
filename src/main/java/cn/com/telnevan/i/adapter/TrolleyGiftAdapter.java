/*
 * Lists the gifts attached to a shopping cart entry, one row per gift.
 */
package cn.com.telnevan.i.adapter;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.products.ProductShoppingCar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TrolleyGiftAdapter extends BaseQuickAdapter<ProductShoppingCar.GiftClass, BaseViewHolder> {


    public TrolleyGiftAdapter(@Nullable List<ProductShoppingCar.GiftClass> data) {
        super(R.layout.item_trolley_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductShoppingCar.GiftClass item) {
        // Every row gets the fixed tag text 赠送, and the title joins type name and title with a
        // dash: GivenTypeName "A" and Title "B" give "A-B".
        helper.setText(R.id.tv_tag, "赠送").
                setText(R.id.tv_title, item.GivenTypeName + "-" + item.Title);
    }

}
