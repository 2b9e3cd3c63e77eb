package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

/**
 * Learning card with number, remaining value and due time.
 */
public class LearnCard extends BaseBean {
    public String cardNo;
    public String remain;
    public String dueTime;

    /**
     * The same values as LearningCardAdapter reads them.
     */
    public String CardNo;
    public String Remain;
    public String DueTime;
}
