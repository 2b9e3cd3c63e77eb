/*
 * Exam payload: groups of questions as ZKQTypeQsBean entries, plus the userExamId string.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

import java.util.ArrayList;

public class ZKExamBean extends BaseBean{

    public ArrayList<ZKQTypeQsBean> qTypeQs;
    public String userExamId;
}
