/*
 * Summary of one order: id, creation time, price text, status code and name, serial number and
 * payment pattern.
 */
package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

public class Order extends BaseBean {
    public String id;
    public String createdTime;
    public String totalPriceName;
    public int status;
    public String statusName;
    public String serialNo;
    public String payPatternType;
    public String payPatternName;
}
