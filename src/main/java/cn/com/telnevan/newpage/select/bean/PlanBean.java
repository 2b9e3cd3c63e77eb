/*
 * Response model for study plans: a list of schools, each with its id, name and majors, where each
 * major holds its plan id, code, level, version and total planned duration.
 */
package cn.com.telnevan.newpage.select.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class PlanBean extends BaseBean {

    public List<SchoolBean> Data;

    public static  class SchoolBean {
        public String schoolId;
        public String schoolName;
        public List<MajorBean> data;

    }

    public static class MajorBean {
        public String planId;
        public String majorName;
        public String majorCode;
        public String majorLevel;
        public String majorLevelName;
        public String majorVersion;
        public String remark;
        public int planTotalDuration;
    }
}
