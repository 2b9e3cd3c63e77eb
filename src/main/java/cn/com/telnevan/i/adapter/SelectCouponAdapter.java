/*
 * Lists coupons for selection, showing value, condition, title, deadline and use range. The
 * background images switch to their selected form for the one coupon marked isCheck. check() makes
 * the selection single-choice by clearing the flag on every other coupon and resetting the data.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;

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
        holder.setText(R.id.txt_learn_card_discount_price, item.FaceValue)
                .setText(R.id.txt_learn_card_discount_price_des, item.DiscountCondTitle)
                .setText(R.id.txt_learn_card_discount_title, item.CouponTitle)
                .setText(R.id.txt_learn_card_discount_time, "截止时间 : " + item.DueTime);

        // The use range row is made visible on every bind before its text is set.
        holder.setVisible(R.id.txt_use_range, true).setText(R.id.txt_use_range, "使用范围 : " + item.getUseRange());

        // The selected form uses the "s"-suffixed backgrounds on both iv_1 and iv_2. The
        // unselected form restores the plain ones, which matters for recycled rows.
        if (item.isCheck) {
            holder.itemView.findViewById(R.id.iv_1).setBackgroundResource(R.mipmap.bg_yhq_n1s);
            holder.itemView.findViewById(R.id.iv_2).setBackgroundResource(R.mipmap.bg_yhq_n2s);
        } else {
            holder.itemView.findViewById(R.id.iv_1).setBackgroundResource(R.mipmap.bg_yhq_n1);
            holder.itemView.findViewById(R.id.iv_2).setBackgroundResource(R.mipmap.bg_yhq_n2);
        }

    }

    /**
     * Single-choice selection. With four coupons and position 2, items 0, 1 and 3 become false and
     * item 2 true. A position outside the list leaves all of them unchecked.
     */
    public void check(int position) {
        int i = 0;
        List<Discount> allData = new ArrayList<>();
        for (Discount discount : getDatas()) {
            if (i == position) {
                discount.isCheck = true;
            } else {
                discount.isCheck = false;
            }
            allData.add(discount);
            i++;
        }

        // The same objects, now updated, are handed back through setData so the rows rebind with
        // the new flags.
        setData(allData);
    }
}
