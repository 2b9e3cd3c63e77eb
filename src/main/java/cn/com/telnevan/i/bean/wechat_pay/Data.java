/*
 * Seven public string fields with no logic, carried as the data member of WeChatPayBean.
 */
package cn.com.telnevan.i.bean.wechat_pay;

import java.io.Serializable;

public class Data implements Serializable {

    private static final long serialVersionUID = 1776206416L;
    public String partnerId;
    public String appId;
    public String timeStamp;
    public String nonceStr;
    public String prepayId;
    public String paySign;
    public String pkg;
}
