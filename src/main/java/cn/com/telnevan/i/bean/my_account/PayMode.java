package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The payment methods offered for an order. orderId is not in the answer; the model sets it.
 */
public class PayMode extends BaseBean {
    /**
     * Parsing never fills this, so it stays null until the model assigns it.
     */
    public String orderId;
    public List<PaySettingBean> paySetting;

    public static class PaySettingBean implements Serializable {
        /**
         * id of the payment setting itself, not of the order.
         */
        public long id;
        /**
         * For example "alipay" or "weixin".
         */
        public String payPattern;
        public String payPatternName;
        /**
         * For WeChat, the name of the app the setting belongs to.
         */
        public String tags;
    }
}
