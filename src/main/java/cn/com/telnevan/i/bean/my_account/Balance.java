package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

/**
 * Account balance, kept as a string exactly as received.
 */
public class Balance extends BaseBean {
    public String balance;
}
