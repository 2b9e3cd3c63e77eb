/*
 * Full detail of one order: the order header with its pay setting, amounts and payment limits, and
 * the item list. Each item may link a promotion it joined, with its original and discounted price
 * and any coupons it returns.
 */
package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class OrderDetail extends BaseBean {
    public OrderBean order;
    public List<OrderItemsBean> orderItems;

    public static class OrderBean {
        public PaySettingBean paySetting;
        public boolean limitCouponPay;
        /**
         * balancePay and couponPay are boxed Double, so they stay null when absent. The primitive
         * cardPay, favourValue, totalPrice and needPay default to 0.
         */
        public Double balancePay;
        /**
         * createdTime and dueTime are numeric long values here, unlike the text times in the order
         * summary.
         */
        public long createdTime;
        public String payPatternType;
        public String accountIdName;
        public String orderIp;
        public String userId;
        public String payPatternName;
        public int accountId;
        public String id;
        public String phone;
        public String accountAlias;
        public String serialNo;
        public double cardPay;
        public String orderLocation;
        public double favourValue;
        public boolean hasLimitCouponProduct;
        public Double couponPay;
        public double totalPrice;
        public boolean valid;
        public int status;
        public int moduleId;
        public String totalPriceName;
        public String actualPay;
        public boolean limitCardPay;
        public double needPay;
        public boolean hasLimitProductCoupon;
        public long dueTime;
        public String statusName;

        public static class PaySettingBean {
            public int id;
            public String paypattern;
            public String statusName;
        }
    }

    public static class OrderItemsBean {
        public JoinPromotion joinPromotion;
        public int id;
        public String itemName;
        public int itemPrice;
        public String itemPriceName;
    }

    public static class JoinPromotion {
        public String originPrice;
        /**
         * Inside OrderDetail the simple name Promotion resolves to the nested class below, not to
         * another Promotion type.
         */
        public Promotion promotion;
        public String price;
        public String returnCouponCount;
        public String returnCouponFaceValue;

    }

    /**
     * Nested promotion with an id, a name and its favour type as an int.
     */
    public static class Promotion extends BaseBean {
        public String id;
        public String name;
        public int favourType;
    }
}
