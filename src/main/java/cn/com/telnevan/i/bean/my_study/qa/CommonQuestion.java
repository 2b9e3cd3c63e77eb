package cn.com.telnevan.i.bean.my_study.qa;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * 问答列表实体
 */
public class CommonQuestion extends BaseBean {

	/**
	 * isCreater : true
	 * userType : 0
	 * voteResult : null
	 * shortTitle : 本人新发的问，非原创上网找。。。
	 * answer : null
	 * isVote : false
	 */
	public boolean isCreater;
	/**
	 * When no vote has been made, voteResult and answer are null, as in the sample.
	 */
	public int userType;
	public List<VoteResult> voteResult;
	public String shortTitle;
	public VoteAnswer answer;
	public boolean isVote;

	/**
	 * appendQuestions : []
	 * appendQuestionsCount : 0
	 */
	public int appendQuestionsCount = 0;


	/**
	 * The question and its parent share the Question type. parentQuestion may be null.
	 */
	public List<QuestionChoice> questionChoice;

	/**
	 * title : 本人新发的问，非原创上网找。。。
	 * roomId : 27
	 * id : 59
	 * achieveRemark : null
	 * code : null
	 * parentId :
	 * voteComplete : false
	 */
	public Question question;
	public Remark remark;

	public Question parentQuestion;
}
