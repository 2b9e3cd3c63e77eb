/*
 * Links one question to a user account: an accountId plus the full question record, held as a
 * nested ZKQuestion.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

public class ZKUserQuestion extends BaseBean {

    /**
     * accountId : 20
     * id : 1
     * question : {"addUser":"restDesigner","answer":"A","baseType":0,"baseTypeName":"单选题","id":3013,"questionChoices":[],"saveChangeLog":true,"searchSubjectName":0,"shortTitle":"[单选]题目6","shortTitle","updateBankQuestionNum":true}
     * shortTitle : 这是短题干：这是短题干6
     * title : 题干6
     */

    public int accountId;
    public ZKQuestion question;

}
