package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

/**
 * One feature plugin attached to a class.
 */
public class Plugin extends BaseBean {

	/**
	 * name : 标准详解
	 * enabledJms : false
	 * code : reference_attach
	 * type : 3
	 * systemCode : normal_transform
	 * typeName : 业务模型
	 */

	public String name;
	public boolean enabledJms;
	public String code;
	public int type;
	public String systemCode;
	public String typeName;
	/**
	 * ctxConfigUrl and loadErr do not appear in the sample payload.
	 */
	public String ctxConfigUrl;
	public boolean loadErr;

}
