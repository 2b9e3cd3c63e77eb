package cn.com.telnevan.i.bean.creadt_order.orderItems;

import java.io.Serializable;

/**
 * A line of the order being created, with the promotion it joins, if any.
 */
public class OrderItems implements Serializable {
    public String itemName;
    public String itemPriceName;
    /**
     * The product id is nested two levels down: productClass.product.id.
     */
    public ProductClass productClass;
    /**
     * Null when the line joins no promotion; otherwise joinPromotion.promotion.id gives the
     * promotion's id.
     */
    public JoinPromotion joinPromotion;

    public static class ProductClass implements Serializable {
        public Product product;
    }

    public static class Product implements Serializable {
        public long id;
    }

    public static class JoinPromotion implements Serializable {
        public Promotion promotion;
    }

    public static class Promotion implements Serializable {
        public long id;
    }
}
