/*
 * Wraps the list of questions the user answered wrongly, each tied to an account.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class ZKMyErrorsBean extends BaseBean {
    public List<ZKUserQuestion> errorQuestions;
}
