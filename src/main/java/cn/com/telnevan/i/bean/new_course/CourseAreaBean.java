package cn.com.telnevan.i.bean.new_course;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * The majors offered in an area.
 */
public class CourseAreaBean extends BaseBean {
    public List<CourseParamItemBean> Data;
}
