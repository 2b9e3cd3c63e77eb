package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

/**
 * The user agreement as loaded from the server; it is stored as a whole.
 */
public class AgreementBean extends BaseBean {
}
