package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * Account balance, kept as a string exactly as received.
 */
public class Balance extends BaseBean {
    public String balance;

    /**
     * /BaseUser/BaseUser/BalanceList answers {Success, Msg, Data}; Data holds the balance and its
     * trade records.
     */
    public Balance Data;
    public String Balance;
    public List<AccountTransactionRecord> tradeList;
}
