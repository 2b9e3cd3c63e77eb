package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

/**
 * Answer of a trial application; errCode -2 means the user has applied before.
 */
public class ExperienceBean extends BaseBean {
    /**
     * Stays 0 when the reply carries no errCode.
     */
    public int errCode;
}
