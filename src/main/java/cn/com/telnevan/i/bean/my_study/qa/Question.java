package cn.com.telnevan.i.bean.my_study.qa;

import cn.com.telnevan.i.base.BaseBean;

/**
 * One question in a room. It carries both question-prefixed and plain versions of its fields.
 */
public class Question extends BaseBean {

	/**
	 * creatorId : 59801136
	 * lastUpdateTime : 1542869259000
	 * anonymousSurvey : false
	 * fileExtension : jpeg
	 * shortTitle : 本人新发的问，非原创上网找。。。
	 * questionAnswerNum : 0
	 * downNum : 0
	 * multiSelect : false
	 * tags : 1
	 * title : 本人新发的问，非原创上网找。。。
	 * roomId : 27
	 * type : 1
	 * upNum : 0
	 * id : 59
	 * questionContent : 这里须是某个温暖的有故事的内容
	 * viewNum : 2
	 * uploadCategory : image
	 * secretQuestion : false
	 * achieveRemark : null
	 * lastViewTime : 1661994930798
	 * file :
	 * anonymous : false
	 * code : null
	 * priority : 0
	 * teacherAnswerd : false
	 * userAnswer_answerContent : null
	 * voteComplete : false
	 * questionDownNum : 0
	 * questionViewNum : 2
	 * enterClassroomTime : 1661994930802
	 * userAnswered : false
	 * fileName : 1.jpeg
	 * createTime : 1542869259000
	 * questionUpNum : 0
	 * score : -1
	 * shared : 0
	 * checkNum : 0
	 * answerNum : 0
	 * viewResults : false
	 * isTeacher : false
	 * isClassic : false
	 * shortContent : 这里须是某个温暖的有故事的内容
	 * questionCheckNum : null
	 * questionId : 59
	 * targetQuestionId : -1
	 * ownerUserid : 59801136
	 * isAdmin : false
	 * questionshortTitle : 本人新发的问，非原创上网找。。。
	 * tenantCode : ydyw_study
	 */
	public String creatorId;
	public String id;
	public long lastUpdateTime;
	public boolean anonymousSurvey;
	public String fileExtension;
	public String shortTitle;
	public int questionAnswerNum;
	public int downNum;
	public boolean multiSelect;
	public String tags;
	public String title;
	public String roomId;
	/**
	 * Defaults to 1 when the key is missing.
	 */
	public int type = 1;
	public int upNum;
	public String questionContent;
	public String content;
	public int viewNum;
	public String uploadCategory;
	public boolean secretQuestion;
	public String file;
	public String code;
	public String questionCode;
	/**
	 * Object because the sample gives null.
	 */
	public Object questionCheckNum;
	/**
	 * questionId, creatorId and ownerUserid are Strings even though the sample values are numbers.
	 */
	public String questionId;
	public String ownerUserid;
	public String filePath;
	public String questionshortTitle;
	public String shortContent;
	public String fileName;
	public long createTime;
	public int questionDownNum;
	public int questionViewNum ;
	public boolean isAdmin = false;
	public String questionTitle;
	public int questionUpNum;
	public boolean viewResults;
	public boolean teacherAnswerd;
	public String tenantCode;
	public String questionShortContent;
	public boolean isTeacher = false;
	public boolean isClassic;
	public int shared;

	public int answerNum = 0;
	/**
	 * Defaults to -1, the value the sample uses for no target.
	 */
	public int targetQuestionId = -1;
	public int checkNum;


}
