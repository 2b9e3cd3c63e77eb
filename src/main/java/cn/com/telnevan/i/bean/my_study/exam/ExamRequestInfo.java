/*
 * Carries an exam's request url and context, plus a custom exam's id and name.
 */
package cn.com.telnevan.i.bean.my_study.exam;

import cn.com.telnevan.i.base.BaseBean;

/**
 * 考试请求信息
 */
public class ExamRequestInfo extends BaseBean {

	public String url;
	public String context;

	/**
	 * 自定义考试的examId
	 */
	public int examId;


	public String examName;

}
