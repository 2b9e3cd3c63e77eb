package cn.com.telnevan.i.bean;

import java.io.Serializable;

/**
 * A coupon given for registering, with when it ends.
 */
public class RegisterCouponBean implements Serializable {
    public String EndTime;
    public CouponBean Coupon;

    public static class CouponBean implements Serializable {
        public String Title;
        public String DiscountCondTitle;
        /**
         * 1 a discount rate, otherwise an amount in yuan.
         */
        public int DiscountType;
        /**
         * Read according to DiscountType: a rate when that is 1, otherwise yuan.
         */
        public float ParValue;
    }
}
