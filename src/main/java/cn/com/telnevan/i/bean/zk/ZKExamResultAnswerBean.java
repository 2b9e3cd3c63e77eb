/*
 * Exam answers result: the exam id plus question groups in the same ZKQTypeQsBean shape that
 * ZKExamBean uses.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

import java.util.ArrayList;

public class ZKExamResultAnswerBean extends BaseBean{

    public String examId;
    public ArrayList<ZKQTypeQsBean> qTypeQs;
}
