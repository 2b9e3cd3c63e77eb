/*
 * Wraps a list of ZKUserQuestion entries held under errorQuestions.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class ZKMyErrorsBean extends BaseBean{

    public List<ZKUserQuestion> errorQuestions;
}
