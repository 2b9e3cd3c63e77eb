/*
 * An attachment: form field, file name and temporary file name.
 */
package cn.com.telnevan.i.bean.my_study.qa;

import cn.com.telnevan.i.base.BaseBean;

public class Accessory extends BaseBean {

	public String field;
	public String fileName;
	public String tmpFileName;
}
