/*
 * Holds one page of withdrawal records, each with its apply time, amount, status label and
 * remarks.
 */
package cn.com.telnevan.i.bean.my_account.distribution;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of withdrawal records.
 */
public class EncashmentRecord extends BaseBean {
    public List<ExchangeRecordsBean> exchangeRecords;

    public static class ExchangeRecordsBean implements Serializable {
        public long applyTime;
        public String exchangeMoney;
        public String statusName;
        public String remarks;
    }
}
