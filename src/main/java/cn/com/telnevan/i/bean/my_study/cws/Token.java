package cn.com.telnevan.i.bean.my_study.cws;

import cn.com.telnevan.i.base.BaseBean;

/**
 * The courseware runtime token.
 */
public class Token extends BaseBean {
}
