package cn.com.telnevan.i.bean.my_account.distribution;

import cn.com.telnevan.i.base.BaseBean;

/**
 * Income totals of the distribution account.
 */
public class MyIncome extends BaseBean {
    public double incomeBalance;
    public int incomeCount;
    /**
     * Text, unlike the other amounts, so parse it before any arithmetic.
     */
    public String notTransferedIncome;
    public double totalIncome;
}
