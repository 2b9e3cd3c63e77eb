package cn.com.telnevan.i.bean.new_course;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * A page of courses.
 */
public class ZKBBean extends BaseBean {
    public List<NewCourseBean> Data;
}
