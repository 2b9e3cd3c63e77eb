/*
 * Carries a single action string for an Alipay payment request.
 */
package cn.com.telnevan.i.bean.creadt_order;

import cn.com.telnevan.i.base.BaseBean;

public class AliPayOrder extends BaseBean {
    public String action;
}
