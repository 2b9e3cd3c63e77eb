/*
 * One account trade record (value, source, type and time), held twice: in lower-camel fields and
 * again in capitalised fields.
 */
package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

public class AccountTransactionRecord extends BaseBean {
    public String tradeValue;
    public String tradeSourceAlias;
    public String tradeTypeName;
    public String tradeTime;

    /**
     * The same values as BalanceAdapter reads them from /BaseUser/BaseUser/BalanceList.
     */
    public String TradeValue;
    public String TradeSourceAlias;
    public String TradeTypeName;
    public String TradeTime;
}
