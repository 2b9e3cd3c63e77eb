package cn.com.telnevan.i.bean.products;

import java.io.Serializable;

/**
 * A course of a college's plan.
 */
public class CourseInfo implements Serializable {
    /**
     * Text id, unlike the numeric ids of Classes.
     */
    public String courseId;
    public String code;
    public String name;
    public float price;
    //学分
    public int credit;
}
