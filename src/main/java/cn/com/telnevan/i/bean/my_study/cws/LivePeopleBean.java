package cn.com.telnevan.i.bean.my_study.cws;

import cn.com.telnevan.i.base.BaseBean;

/**
 * Who is in a live lesson; code 200 means it was read.
 */
public class LivePeopleBean extends BaseBean {
    /**
     * Its own status; only 200 counts as a successful read.
     */
    public int code;
}
