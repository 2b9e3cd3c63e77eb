package cn.com.telnevan.i.bean.new_course;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * The class periods of one course of a college.
 */
public class NewClassBean_xmb extends BaseBean {
    /**
     * Holds class items directly, not grouped by class as in NewClassBean_dkb.
     */
    public List<NewClassBean.ClassItem> Data;
}
