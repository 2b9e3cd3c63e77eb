package cn.com.telnevan.i.bean.my_account.distribution;

import cn.com.telnevan.i.base.BaseBean;

/**
 * The smallest amount that can be withdrawn.
 */
public class MinExchangeMoney extends BaseBean {
    /**
     * Withdrawals below this amount are refused; stays 0 when not filled in.
     */
    public double minExchangeMoney;
}
