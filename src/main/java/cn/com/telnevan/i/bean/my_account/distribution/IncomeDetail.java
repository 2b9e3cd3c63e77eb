package cn.com.telnevan.i.bean.my_account.distribution;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One income with its order and the courses bought.
 */
public class IncomeDetail extends BaseBean {
    /**
     * Amounts are doubles here. percent 12.5 means 12.5 percent, that is a factor of 0.125.
     */
    public double income;
    public String statusName;
    public String tip;
    public long createTime;
    public String orderStatusName;
    public String user;
    public double totalPrice;
    public double actualPay;
    /**
     * Commission rate in percent, for example 12.5.
     */
    public double percent;
    public List<CoursesBean> courses;

    public static class CoursesBean implements Serializable {
        public String courseName;
        public boolean isCanceled;
    }
}
