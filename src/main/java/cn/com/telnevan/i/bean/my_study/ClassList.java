/*
 * Wraps the list of ClassData entries kept under the clazzes key.
 */
package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class
ClassList extends BaseBean {

	public List<ClassData> clazzes;
}
