/*
 * Holds a class's exam modules, each an ExamModule with its exams.
 */
package cn.com.telnevan.i.bean.my_study.exam;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class ExamData extends BaseBean {


	public List<ExamModule> modules;


}
