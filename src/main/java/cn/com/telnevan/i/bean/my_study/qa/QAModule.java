/*
 * One Q&A room with the viewer's status, auth source and auth times, plus its Question list.
 * replyCount is marked custom and has no key in the sample reply, so it stays 0 unless code sets
 * it.
 */
package cn.com.telnevan.i.bean.my_study.qa;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class QAModule extends BaseBean {

	/**
	 * userStatus : 1
	 * roomId : 27
	 * roomCode : room005
	 * userType : 0
	 * userAuthTime : -6106080000000
	 * roomName : 第五课讨论
	 * questions : []
	 * userAuthSourceType : 1
	 * roomStatus : 0
	 * userAuthOverTime : -6106080000000
	 */
	public int userStatus;
	public String roomId;
	public String roomCode;
	public int userType;
	public long userAuthTime;
	public String roomName;
	public int userAuthSourceType;
	public int roomStatus;
	public long userAuthOverTime;
	public int questionBankId;
	public List<Question> questions;
	/**
	 * 自定义
	 */
	public int replyCount;


}
