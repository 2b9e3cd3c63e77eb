package cn.com.telnevan.i.bean.creadt_order.promotions;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A promotion that applies to the order being created, with what it saves or returns.
 */
public class Promotions implements Serializable {
    public Promotion promotion;
    /**
     * BigDecimal keeps these prices exact.
     */
    public BigDecimal originPrice;
    public BigDecimal price;
    /**
     * These two describe the returned coupons, relevant when favourType is 3.
     */
    public int returnCouponCount;
    public double returnCouponFaceValue;

    public static class Promotion implements Serializable {
        public long id;
        public String name;
        public String description;
        /**
         * 1 and 2 reduce the price, 3 returns coupons.
         */
        public int favourType;
        public String favourTypeName;
    }
}
