/*
 * Response bean for a banner click report, whose Data holds a Boolean result.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

/**
 * Des banner点击统计响应
 */
public class BannerClickBean extends BaseBean {

    public Boolean Data;

}
