/*
 * One courseware inside a CoursewareModule, together with the learner's progress on it. That
 * progress is objectives completed and mastered out of totalObjectivesCount, learnTime and
 * learnDuration, and objectivesScore.
 */
package cn.com.telnevan.i.bean.my_study.cws;

import cn.com.telnevan.i.base.BaseBean;

public class Courseware extends BaseBean {

	/**
	 * coursewareType : 0
	 * completedObjectivesNum : 1
	 * coursewareInnerHtmlUrl : null
	 * coursewareId : 2112
	 * totalObjectivesCount : 1
	 * coursewareCategoryName : 课件类课程标准
	 * learnTime : 0
	 * moduleUserId : 59801136
	 * coursewareName : 课件类—不计入平均分—旧题型—ISVIP-全系列-基础课程-特征突显类表情（行业动物）德育VIP课程
	 * learnDuration : 83
	 * coursewareSharedStatusName : 可访问（普通用户课程）
	 * totalLeafResCount : 0
	 * coursewareSharedStatus : 0
	 * objectivesScore : 0
	 * masteredObjectivesNum : 1
	 * tenantCoursewareName : 课件类课程标准d
	 * tenantCoursewareId : 641
	 */

	public int coursewareType;
	public int completedObjectivesNum;
	/**
	 * Typed Object because the sample sends null; the separate coursewareHtmlUrl field is a
	 * String.
	 */
	public Object coursewareInnerHtmlUrl;
	public int coursewareId;
	public int totalObjectivesCount;
	public String coursewareCategoryName;
	public int learnTime;
	public int moduleUserId;
	public String coursewareName;
	public int learnDuration;
	public String coursewareSharedStatusName;
	public int totalLeafResCount;
	public int coursewareSharedStatus;
	public String teacherName;
	public String coursewareHtmlUrl;
	/**
	 * A double, so a fractional score is kept even though the sample sends 0.
	 */
	public double objectivesScore;
	/**
	 * In the sample, mastered and completed are both 1 out of a totalObjectivesCount of 1.
	 */
	public int masteredObjectivesNum;
	public String tenantCoursewareName;
	public int tenantCoursewareId;
}
