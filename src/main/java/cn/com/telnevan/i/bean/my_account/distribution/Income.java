/*
 * Holds a page of distribution incomes, each from one order, with the buyer, team level, course
 * count and status.
 */
package cn.com.telnevan.i.bean.my_account.distribution;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of distribution incomes, each from one order.
 */
public class Income extends BaseBean {
    /**
     * Sent separately from incomes, so it need not equal incomes.size().
     */
    public int totalCount;
    public List<IncomesBean> incomes;

    public static class IncomesBean implements Serializable {
        public String id;
        public String income;
        public String statusName;
        public long accountId;
        public String nick;
        public String teamLevel;
        public int courseCount;
        public long createTime;
    }
}
