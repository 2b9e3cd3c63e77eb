package cn.com.telnevan.i.bean.products;

import java.io.Serializable;
import java.util.List;

/**
 * A kind of course in a college's plan (for example required exams) with its courses.
 */
public class CourseType implements Serializable {
    public String courseTypeName;
    public List<CourseInfo> courseList;
}
