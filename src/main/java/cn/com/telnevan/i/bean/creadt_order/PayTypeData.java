package cn.com.telnevan.i.bean.creadt_order;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * The payment methods the shop offers.
 */
public class PayTypeData extends BaseBean {
    /**
     * One entry per method the shop offers.
     */
    public List<PaySetting> paySetting;
}
