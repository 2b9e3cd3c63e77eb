/*
 * Serializable reply shape: a success flag, a nested Data block, and an error message with a
 * numeric code.
 */
package cn.com.telnevan.i.bean.wechat_pay;

import java.io.Serializable;

public class WeChatPayBean implements Serializable {

    private static final long serialVersionUID = 1053944348L;
    public boolean success;
    public Data data;
    public String errMsg;
    public long errCode;

}
