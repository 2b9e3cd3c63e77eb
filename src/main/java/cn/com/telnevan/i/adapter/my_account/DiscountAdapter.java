/*
 * Shows each Discount coupon as a row with its formatted face value, coupon number, due time and
 * usage range, each after a fixed Chinese label.
 */
package cn.com.telnevan.i.adapter.my_account;

import android.content.Context;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.bean.my_account.Discount;
import cn.com.telnevan.i.utils.MathUtils;

public class DiscountAdapter extends CommonAdapter<Discount> {


    public DiscountAdapter(Context context) {
        super(context, R.layout.layout_learn_card_discount_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Discount item, int position) {
        // The face value goes through MathUtils.formatCommaAnd2Point and is placed after a yen
        // sign.
        holder.setText(R.id.txt_learn_card_discount_price, "¥ " + MathUtils.formatCommaAnd2Point(item.faceValue))
                .setText(R.id.txt_learn_card_discount_number, "优惠券编号 : "+ item.couponNo)
                .setText(R.id.txt_learn_card_discount_time, "使用截止时间 : " + item.dueTime);
        // The range view is made visible on every bind before its text is set.
        holder.setVisible(R.id.txt_use_range,true).setText(R.id.txt_use_range,"使用范围 : "+item.useRange);
    }
}
