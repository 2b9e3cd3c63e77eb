/*
 * A coupon with its number, expiry, scope and face value, plus a local checked flag that starts
 * false.
 */
package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

public class Discount extends BaseBean {
    public String id;
    public boolean isCheck = false;
    public String couponNo;
    public String dueTime;
    public String useRange;
    public String faceValue;
}
