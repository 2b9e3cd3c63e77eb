package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

/**
 * Which product class type has college plans to show.
 */
public class CollegeFilter extends BaseBean {
    public String classType;
}
