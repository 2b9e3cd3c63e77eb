/*
 * Result of creating an order: the order, its items and the promotions that apply, plus a success
 * flag. It is serializable with a fixed version id.
 */
package cn.com.telnevan.i.bean.creadt_order;

import cn.com.telnevan.i.bean.creadt_order.orderItems.OrderItems;
import cn.com.telnevan.i.bean.creadt_order.promotions.Promotions;

import java.io.Serializable;
import java.util.List;

public class CreateOrderBean implements Serializable {
    private static final long serialVersionUID = 1254692167;
    public List<Promotions> promotions;
    public List<OrderItems> orderItems;
    public Order order;
    public boolean success;
}
