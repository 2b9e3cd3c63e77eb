package cn.com.telnevan.i.bean.new_course;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * The class periods of a class grade, grouped by class.
 */
public class NewClassBean_dkb extends BaseBean {
    /**
     * Each entry is a class with its periods, unlike the flat list of NewClassBean_xmb.
     */
    public List<NewClassBean> Data;
}
