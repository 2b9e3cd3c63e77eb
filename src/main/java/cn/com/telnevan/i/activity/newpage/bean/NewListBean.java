/*
 * Plain data holder for one exam entry, filled from parsed data. Its Title, IsFree, IsValid and
 * RoomTypeId fields drive the row's display and events.
 */
package cn.com.telnevan.i.activity.newpage.bean;

public class NewListBean {
    public String ClassGradeId;
    public String ClassGradeName;
    public String CourseCode;
    public String CourseName;
    public String CourseNumber;
    public String Id;
    public Boolean IsFree;//是否免费
    public Boolean IsValid;//false:未购买
    public String Module;
    public String PaperId;
    public String PlanCode;
    public String RoomTypeId;
    public String Title;

}
