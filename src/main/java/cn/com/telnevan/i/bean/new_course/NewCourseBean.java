/*
 * Serializable model of a tutoring or online class offer, with prices and the valid period held as
 * strings and teachers as ProductNew.TeacherItem entries. Serializing it also writes those
 * entries, so they must be Serializable too.
 */
package cn.com.telnevan.i.bean.new_course;

import android.text.TextUtils;

import cn.com.telnevan.i.bean.products.ProductNew;

import java.io.Serializable;
import java.util.List;

/**
 * Des 课程辅导班、网络课 model
 */
public class NewCourseBean implements Serializable {

    public String ClassGradeId;
    public String ClassName;
    public int Type;
    public String TypeName;
    public long Countdown;
    public List<String> Pledges;
    public int FeeType;
    public String CourseCode;

    public String Title;
    public String OldPrice;
    public List<ProductNew.TeacherItem> ClassTeachers;
    public String RoomTypeId;
    public List<String> SpecialServices;
    public String TeachMaterial;
    public String Crowd;
    public String Price;
    public String ValidPeriod;
    public boolean Activity;
    public String ActivityName;

    /**
     * Uses ClassName when Title is null or empty; ClassName may itself be null.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(Title)) {
            return ClassName;
        } else {
            return Title;
        }
    }
}
