/*
 * Holds what is needed to open a courseware. CtxBean carries its ids, auth info, tokens and
 * template, and coursewareServer carries the player library's GetChapter parameters.
 */
package cn.com.telnevan.i.bean.my_study.cws;

import cn.com.telnevan.i.base.BaseBean;

import com.edu.hxdd_player.bean.parameters.GetChapter;

import java.io.Serializable;

/**
 * 课件初始化信息
 */
public class CoursewareInitResult extends BaseBean {


	public CtxBean ctx;
	public GetChapter coursewareServer;

	public static class CtxBean implements Serializable {

		public String baseServiceUrl;
		public int coursewareId;
		public String coursewareAuthInfo;
		public Object coursewareHtmlUrl;
		public int moduleCoursewareId;
		public String description;
		public int coursewareType;
		public int moduleId;
		public String coursewareName;
		public Object learnTimeFormat;
		public String teacherName;
		/**
		 * learnTime, learnTimeFormat and record are Object, so callers must check the runtime type
		 * before use.
		 */
		public Object learnTime;
		public int sequenceToken;
		public String thirdPartToken;
		public Object record;
		public String template;
		public boolean experience;
		public boolean mobile;
		public boolean credit;
	}


}
