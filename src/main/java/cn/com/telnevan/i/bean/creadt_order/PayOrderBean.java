/*
 * Carries only the id of an order to pay.
 */
package cn.com.telnevan.i.bean.creadt_order;

import cn.com.telnevan.i.base.BaseBean;

public class PayOrderBean extends BaseBean {
    public String orderId;
}
