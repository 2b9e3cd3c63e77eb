/*
 * Groups a list of ClassData entries under one Title string.
 */
package cn.com.telnevan.i.bean.my_study;

import java.util.List;

public class ClassListNew {

    public String Title;
    public List<ClassData> ClassList;

}
