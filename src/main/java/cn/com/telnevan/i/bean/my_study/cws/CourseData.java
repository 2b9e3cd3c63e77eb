/*
 * Holds a course's modules, each a CoursewareModule with its coursewares.
 */
package cn.com.telnevan.i.bean.my_study.cws;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class CourseData extends BaseBean {

	public List<CoursewareModule> module;
}
