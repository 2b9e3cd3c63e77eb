package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

/**
 * Answer of entering a class; only its success flag is read.
 */
public class EnterClassResult extends BaseBean {
}
