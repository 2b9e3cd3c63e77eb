package cn.com.telnevan.i.bean.my_study.qa;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * The Q&A rooms of a class.
 */
public class QAData extends BaseBean {
    public List<QAModule> rooms;
}
