/*
 * Declares no fields of its own beyond what it inherits from BaseBean.
 */
package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

public class QaSearchResult extends BaseBean {

}
