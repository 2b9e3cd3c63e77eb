package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

/**
 * A service ticket and the service it is for.
 */
public class GetSt extends BaseBean {
    public String service;
    public String st;
}
