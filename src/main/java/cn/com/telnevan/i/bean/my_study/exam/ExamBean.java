package cn.com.telnevan.i.bean.my_study.exam;

import cn.com.telnevan.i.base.BaseBean;

/**
 * One exam in a module. Times are epoch milliseconds.
 */
public class ExamBean extends BaseBean {


	/**
	 * beginTime : 1544256000000
	 * confuseOrder : false
	 * examTitle : 第一课考试
	 * singleCheck : true
	 * scoreSecret : false
	 * maxExamNum : -1
	 * endTime : 1547940000000
	 * allowSeeAnswer : false
	 * allowSeeResult : false
	 * examId : 8784
	 * clientJudge : false
	 * leftExamNum : -1
	 * maxCreateTime : null
	 * logicId : ED4AAB6CAD334B9E92BCAF922BBB354D
	 * confuseChoice : false
	 * allowSeeAnswerOnContinue : false
	 * canExam : true
	 */
	public long beginTime;
	public boolean confuseOrder;
	public String examTitle;
	public boolean singleCheck;
	public boolean scoreSecret;
	/**
	 * The sample uses -1 here and in leftExamNum, so these counts can be negative.
	 */
	public int maxExamNum;
	/**
	 * Compare with beginTime in milliseconds, e.g. 1544256000000 to 1547940000000.
	 */
	public long endTime;
	public boolean allowSeeAnswer;
	public boolean allowSeeResult;
	public int examId;
	public boolean clientJudge;
	public int leftExamNum;
	/**
	 * Declared as Object because the sample only shows null.
	 */
	public Object maxCreateTime;
	public String logicId;
	public boolean confuseChoice;
	public boolean allowSeeAnswerOnContinue;
	public boolean canExam;
}
