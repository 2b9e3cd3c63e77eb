package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * One class the user is enrolled in. The field names follow the keys in the sample above.
 */
public class ClassData extends BaseBean {
	/**
	 * authSourceType : 3
	 * authSourceType : 4
	 * completedOnTime : true
	 * cuId : 1650
	 * clazzType : 2
	 * requiresUserInfo : false
	 * clazzId : 689
	 * clazzHasRule : false
	 * status : Enrolled
	 * clazzOption : null
	 * chapterOption : {"complete":0,"startClazz":1561359307}
	 * score : 100.00
	 * expireTimestamp : 0
	 * expireTime ： 2019-07-10
	 * enterEditRequired : false
	 */

	public String clazzName;

	/**
	 * In the sample this is 0 while expireTime holds a date, so the end date can't be read from
	 * this field alone.
	 */
	public long expireTimestamp;//课程结束时间

	public String expireTime;//课程结束时间
	public int cuId;

	public int clazzId;

	public String status;//Enrolled-使用中，expire-过期

	/**
	 * Declared as Object because the sample only ever shows null here.
	 */
	public Object clazzOption;

	public float score;

	public boolean enterEditRequired;

	public int authSourceType;

	public int clazzType;

	public boolean requiresUserInfo;

	public boolean clazzHasRule;
	/**
	 * Plugins enabled for this class. This can be null when the key is absent.
	 */
	public List<Plugin> plugins;

	/**
	 * The study-centre lists (/App_Study) also send why a class can't be entered, and the grade,
	 * course and student ids the class page is opened with.
	 */
	public String statusMsg;

	public String classGradeId;

	public String CourseID;

	public String studentId;
}
