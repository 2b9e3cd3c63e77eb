package cn.com.telnevan.i.bean.my_account.distribution;

import cn.com.telnevan.i.base.BaseBean;

/**
 * The Alipay account withdrawals are paid to.
 */
public class AlipayInfo extends BaseBean {
    public String aliPayAccountName;
    public String aliPayRealName;
    public String idCardNo;
}
