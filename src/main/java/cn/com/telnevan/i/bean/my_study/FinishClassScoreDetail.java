package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

/**
 * The score details of one module of a finished class; handed on as a whole.
 */
public class FinishClassScoreDetail extends BaseBean {
}
