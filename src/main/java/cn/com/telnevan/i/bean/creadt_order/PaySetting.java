package cn.com.telnevan.i.bean.creadt_order;

import java.io.Serializable;

/**
 * A payment method: payPattern "alipay" or "weixin"; for WeChat, tags names the app.
 */
public class PaySetting implements Serializable {
    public String payPattern;
    /**
     * Only meaningful when payPattern is "weixin".
     */
    public String tags;
}
