/*
 * One Q&A answer with its content, attachments, creator and counts; replyNum and createTime are
 * strings.
 */
package cn.com.telnevan.i.bean.my_study.qa;

import cn.com.telnevan.i.base.BaseBean;

public class Answer extends BaseBean {

	public int answerType;
	public String content;
	public String replyNum;
	public String stuFile;
	public String attachFileList;
	public boolean isGoodAnswer;
	public String createTime;
	public String creatorAlias;
	public String creatorId;
	public String id;
}
