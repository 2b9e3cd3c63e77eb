package cn.com.telnevan.i.bean.my_study.qa;

import cn.com.telnevan.i.base.BaseBean;

/**
 * A reply to an answer.
 */
public class Reply extends BaseBean {
}
