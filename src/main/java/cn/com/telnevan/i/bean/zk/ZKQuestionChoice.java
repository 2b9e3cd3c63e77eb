/*
 * One choice of a question, with its order kept as a string and its content in three forms.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

public class ZKQuestionChoice extends BaseBean {

    public String questionId;
    public String order;
    public String content;
    public String shortContent;
    public String staticContent;

}
