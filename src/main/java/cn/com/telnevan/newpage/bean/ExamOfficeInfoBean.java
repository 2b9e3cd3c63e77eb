/*
 * Holds the exam-office web addresses, with a nested Data of the same type. Each getter returns
 * its own URL, or examSchoolUrl when that URL is null or empty, so callers get the school address
 * instead of a blank link.
 */
package cn.com.telnevan.newpage.bean;

import android.text.TextUtils;

import cn.com.telnevan.i.base.BaseBean;

public class ExamOfficeInfoBean extends BaseBean {

    /**
     * Nested instance of this same type; its getters follow the same fallback rules as the outer
     * object.
     */
    public ExamOfficeInfoBean Data;

    /**
     * 考试学校地址
     */
    public String examSchoolUrl;

    /**
     * 考试查询地址
     */
    public String examPlanQueryUrl;
    /**
     * 成绩查询地址
     */
    public String examScoreQueryUrl;

    /**
     * 准考证查询地址
     */
    public String examTicketQueryUrl;

    /**
     * 学生登录地址
     */
    public String stuLoginUrl;

    public String getExamPlanQueryUrl() {

        // TextUtils.isEmpty is true for both null and "", so either case returns examSchoolUrl,
        // which may itself be null.
        if (TextUtils.isEmpty(examPlanQueryUrl)) {
            return examSchoolUrl;
        } else {
            return examPlanQueryUrl;
        }

    }

    public String getExamScoreQueryUrl() {

        if (TextUtils.isEmpty(examScoreQueryUrl)) {
            return examSchoolUrl;
        } else {
            return examScoreQueryUrl;
        }

    }

    public String getExamTicketQueryUrl() {
        if (TextUtils.isEmpty(examTicketQueryUrl)) {
            return examSchoolUrl;
        } else {
            return examTicketQueryUrl;
        }
    }

    public String getStuLoginUrl() {
        if (TextUtils.isEmpty(stuLoginUrl)) {
            return examSchoolUrl;
        } else {
            return stuLoginUrl;
        }
    }
}
