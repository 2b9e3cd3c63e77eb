package cn.com.telnevan.i.bean.new_course;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * The exam projects to choose from, in groups: the answer's Data holds the groups, each group its
 * projects in lstAPPProject.
 */
public class SelectExamBean extends BaseBean {
    /**
     * The same type nests: the outer object uses only Data, and each group uses only Name and
     * lstAPPProject.
     */
    public List<SelectExamBean> Data;
    /**
     * The group's name, shown as its section header.
     */
    public String Name;
    public List<SelectExamItem> lstAPPProject;

    public static class SelectExamItem {
        public String Id;
        public String ProjectName;
        public String NewsClassify;
        public boolean IsSelf;
    }
}
