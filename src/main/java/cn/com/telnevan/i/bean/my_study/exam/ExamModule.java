/*
 * One exam module with its ExamBean list. In the sample, examCount is 1 and exams holds one entry,
 * while questionBankId is -1 and questionBankName is null.
 */
package cn.com.telnevan.i.bean.my_study.exam;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class ExamModule extends BaseBean {

	/**
	 * exams : [{"allowSeeAnswer":false,"allowSeeResult":false,"examId":2645,"examTitle":"道德与法治教育-2022—至善1","beginTime":1650556799999,"confuseChoice":false,"leftExamNum":-1,"maxCreateTime":null,"confuseOrder":true,"maxExamNum":-1,"scoreSecret":false,"singleCheck":true,"canExam":true,"allowSeeAnswerOnContinue":false,"clientJudge":true,"endTime":1682097599999,"logicId":"GRFHCWESPX90856L5I74718"}]
	 * moduleCode : 17
	 * moduleId : 692
	 * examCount : 1
	 * moduleName : 道德与法治教育-2022—至善1
	 * questionBankId : -1
	 * questionBankName : null
	 */

	public String moduleCode;
	public int moduleId;
	public int examCount;
	public String moduleName;
	public int questionBankId;
	/**
	 * Typed Object because the sample sends null for it.
	 */
	public Object questionBankName;
	public List<ExamBean> exams;



}
