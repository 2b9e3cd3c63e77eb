package cn.com.telnevan.i.bean.my_study.exam;

import cn.com.telnevan.i.base.BaseBean;

/**
 * A user's attempt at an exam. Times are epoch milliseconds.
 */
public class UserExam extends BaseBean {

	/**
	 * allowSeeAnswer : false
	 * allowSeeResult : false
	 * examId : 8784
	 * paperSuitId : -1
	 * allowSeeAnswerOnContinue : false
	 * limitTime : 90
	 * lan : false
	 * routerUserId : null
	 * passSubjectiveQuestionRevise : true
	 * score : 21
	 * leftTime : 0
	 * paperId : -1
	 * clientJudge : false
	 * serverId : 10.19.201.173;1224;1256
	 * beginTime : 0
	 * userExamId : 90574224
	 * confuseChoice : false
	 * checked : false
	 * userId : 59801136
	 * startTime : 1547873299000
	 * suspendContinue : true
	 * confuseOrder : false
	 * submit : true
	 * scoreSecret : false
	 * submitTime : 1547877020000
	 */

	public boolean allowSeeAnswer;
	public boolean allowSeeResult;
	public int examId;
	/**
	 * The sample gives -1 for paperSuitId and paperId.
	 */
	public int paperSuitId;
	public boolean allowSeeAnswerOnContinue;
	/**
	 * Whether this is in minutes is not fixed here; the sample gives 90.
	 */
	public int limitTime;
	public Object routerUserId;
	public boolean passSubjectiveQuestionRevise;
	public int score;
	public long leftTime;
	public int paperId;
	public boolean clientJudge;
	public String serverId;
	public long beginTime;
	/**
	 * A String even though the sample's value is numeric, unlike examId.
	 */
	public String userExamId;
	public boolean confuseChoice;
	public boolean checked;
	public int userId;
	public long startTime;
	public boolean suspendContinue;
	public boolean confuseOrder;
	public boolean submit;
	public boolean scoreSecret;
	/**
	 * In the sample, submitTime minus startTime is 3721000 ms, about 62 minutes.
	 */
	public long submitTime;

}
