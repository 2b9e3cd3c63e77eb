/*
 * Holds the reply after an exam ends. It has the result and score URLs, which the sample sends as
 * null, and the UserExam record with its score, timing and submit state.
 */
package cn.com.telnevan.i.bean.my_study.exam;

import cn.com.telnevan.i.base.BaseBean;

public class FinishExamBean extends BaseBean {


	/**
	 * resultUrl : null
	 * scoreUrl : null
	 * userExam : {"allowSeeAnswer":false,"allowSeeResult":false,"examId":8784,"paperSuitId":-1,"allowSeeAnswerOnContinue":false,"limitTime":90,"lan":false,"routerUserId":null,"passSubjectiveQuestionRevise":true,"score":21,"leftTime":0,"paperId":-1,"clientJudge":false,"serverId":"10.19.201.173;1224;1256","beginTime":0,"userExamId":"90574224","confuseChoice":false,"checked":false,"userId":59801136,"startTime":1547873299000,"suspendContinue":true,"confuseOrder":false,"submit":true,"scoreSecret":false,"submitTime":1547877020000}
	 */
	public String resultUrl;
	public String scoreUrl;
	/**
	 * In the sample this record has submit true, score 21 and limitTime 90.
	 */
	public UserExam userExam;

}
