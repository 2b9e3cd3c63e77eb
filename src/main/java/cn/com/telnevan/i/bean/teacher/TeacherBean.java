/*
 * Serializable record for one teacher, with public fields only and no methods, plus a nested list
 * of Courses entries; TeachersBean wraps a list of these beside a success flag.
 */
package cn.com.telnevan.i.bean.teacher;

import java.io.Serializable;
import java.util.List;

public class TeacherBean implements Serializable{
    private static final long serialVersionUID = 438715806L;

    public long id;
    public long moduleId;
    public String title;
    public String coursesName;
    public String name;
    public String description;
    public String shortDesc;
    public String smallPhoto;
    public String smallPhotoPath;
    public String bigPhoto;
    public String bigPhotoPath;
    public long lastUpdateTime;
    public long upCount;
    public long downCount;
    public long recommend;
    public String recommendName;
    /**
     * Typed as Object, so whatever value is assigned is kept without conversion.
     */
    public Object recommendTimestamp;
    public String accountUserId;
    public long accountId;
    public List<Courses> courses;
}
