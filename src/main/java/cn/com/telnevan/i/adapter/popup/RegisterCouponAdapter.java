/*
 * Lists coupons offered at registration. Each row is filled with the condition, title and end
 * time, and the face-value format is chosen by discount type.
 */
package cn.com.telnevan.i.adapter.popup;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.RegisterCouponBean;
import cn.com.telnevan.i.utils.MathUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 *Des 注册推荐优惠券适配器
 */
public class RegisterCouponAdapter extends BaseQuickAdapter<RegisterCouponBean, BaseViewHolder> {

    public RegisterCouponAdapter(@Nullable List<RegisterCouponBean> data) {
        super(R.layout.item_register_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegisterCouponBean item) {

        // item.Coupon must be non-null, since every row reads its fields.
        helper.setText(R.id.tv2,item.Coupon.DiscountCondTitle)
                .setText(R.id.tv3,item.Coupon.Title)
                .setText(R.id.tv4,item.EndTime);

        // Type 1 shows ParValue as a discount, e.g. 8 becomes "8折". Any other type shows "￥"
        // before ParValue formatted by MathUtils.formatCommaAndNoPoint.
        if (item.Coupon.DiscountType == 1) {
            helper.setText(R.id.tv1, item.Coupon.ParValue + "折");
        }else{
            helper.setText(R.id.tv1, "￥" + MathUtils.formatCommaAndNoPoint(item.Coupon.ParValue));
        }

    }

}
