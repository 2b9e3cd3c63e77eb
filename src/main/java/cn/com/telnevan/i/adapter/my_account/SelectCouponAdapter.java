/*
 * Shows coupons for single selection. Each row displays the raw face value, coupon number and due
 * time, and an indicator icon marks the item whose isCheck is set.
 */
package cn.com.telnevan.i.adapter.my_account;

import android.content.Context;
import android.view.View;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_account.Discount;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponAdapter extends CommonAdapter<Discount> {


    public SelectCouponAdapter(Context context) {
        super(context, R.layout.item_select_coupon);

    }

    @Override
    protected void convert(BaseViewHolder holder, Discount item, int position) {
        holder.setText(R.id.txt_learn_card_discount_price, "¥" +item.faceValue)
                .setText(R.id.txt_learn_card_discount_number, "优惠券编号 : "+ item.couponNo)
                .setText(R.id.txt_learn_card_discount_time, "使用截止时间 : " + item.dueTime);
        if (item.isCheck) {
            holder.itemView.findViewById(R.id.iv).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.iv).setVisibility(View.GONE);
        }
    }

    /**
     * Sets isCheck true only on the item at index and false on all others, then rebinds through
     * setData. With three items and index 1, the flags become false, true, false. An index outside
     * the list clears every selection.
     */
    public void check(int index) {
        List<Discount> list = new ArrayList<>();
        int i = 0;
        for (Discount data : getDatas()) {
            if (i == index) {
                data.isCheck = true;
            } else {
                data.isCheck = false;
            }
            list.add(data);
            i++;
        }
        setData(list);
    }
}
