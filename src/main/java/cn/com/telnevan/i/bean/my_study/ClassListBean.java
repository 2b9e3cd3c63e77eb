/*
 * Response bean whose Data lists ClassListNew groups, each a titled class list.
 */
package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * Des 备考周期列表
 */
public class ClassListBean extends BaseBean {

    public List<ClassListNew> Data;

}
