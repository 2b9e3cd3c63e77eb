/*
 * Wraps the list of SubClass entries kept under the clazzes key.
 */
package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class SubClassList extends BaseBean {

	public List<SubClass> clazzes;
}
