package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

/**
 * The scores of a finished class; handed on as a whole.
 */
public class FinishClassScore extends BaseBean {
}
