package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

/**
 * One answer option. order is the option letter that answers are compared against.
 */
public class ZKQuestionChoice extends BaseBean {
    /**
     * content : A、扩展横向图像区域命令
     * shortContent : A、扩展横向图像区域命令
     * staticContent : A、扩展横向图像区域命令
     * questionId : 0
     * order : A
     */

    public String content;
    public String shortContent;
    public String staticContent;
    /**
     * questionId is a String even though the sample payload sends the number 0.
     */
    public String questionId;
    public String order;

}
