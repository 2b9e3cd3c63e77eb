package cn.com.telnevan.i.bean.creadt_order;

import java.io.Serializable;

/**
 * The order being created: its prices and which discounts it allows.
 */
public class Order implements Serializable {
    /**
     * Prices are plain doubles here, unlike the BigDecimal prices of Promotions.
     */
    public double originPrice;
    public double totalPrice;
    public boolean limitCouponPay;
    public boolean limitCardPay;
    public boolean hasLimitProductCoupon;
    public boolean hasLimitCouponProduct;
}
