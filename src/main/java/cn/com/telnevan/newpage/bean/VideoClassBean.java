/*
 * Adds type, classGradeId, roomTypeId and an IsValid flag to the fields inherited from ClassData.
 */
package cn.com.telnevan.newpage.bean;

import cn.com.telnevan.i.bean.my_study.ClassData;

public class VideoClassBean extends ClassData {

    public String type;

    public String classGradeId;

    public String roomTypeId;

    public boolean IsValid;

}
