/*
 * Wraps the user's list of past exam records, one entry per exam.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class ZKMyExamHistoriesBean extends BaseBean {
    public List<ZKExamHistory> records;
}
