package cn.com.telnevan.i.bean.my_study.cws;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * One course module together with its courseware items.
 */
public class CoursewareModule extends BaseBean {

	/**
	 * canTry : true
	 * moduleName : 道德与法治教育
	 * moduleTypeName : null
	 * moduleCourseCode : 999
	 * moduleCode : 3
	 * activeCoursewareNum : 6
	 * moduleCourseName : 道德与法治教育
	 * smallPicUrl : null
	 * bigPicUrl : null
	 * canExperience : true
	 * moduleId : 3
	 * coursewares : []
	 */
	public boolean canTry;
	public String moduleName;
	/**
	 * moduleTypeName and the picture URLs are Object because the sample gives null for them.
	 */
	public Object moduleTypeName;
	public String moduleCourseCode;
	public String moduleCode;
	public int activeCoursewareNum;
	public String moduleCourseName;
	public Object smallPicUrl;
	public Object bigPicUrl;
	public boolean canExperience;
	public int moduleId;
	/**
	 * The sample shows an empty array, so this can be empty.
	 */
	public List<Courseware> coursewares;

}
