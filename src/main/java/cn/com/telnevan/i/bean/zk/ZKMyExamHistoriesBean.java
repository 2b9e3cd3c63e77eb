/*
 * Wraps the records list of ZKExamHistory rows.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class ZKMyExamHistoriesBean extends BaseBean{

    public List<ZKExamHistory> records;
}
