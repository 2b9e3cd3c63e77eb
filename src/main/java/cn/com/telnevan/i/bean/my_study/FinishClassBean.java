package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.adapter.recycle.MultiItemTypeItemView;
import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * A finished class. children holds its sub class rows once they were loaded for the list.
 */
public class FinishClassBean extends BaseBean {
    public int clazzId;
    public String clazzName;
    public String expireTime;
    public float score;
    /**
     * Stays null until the sub class rows are loaded, so check it before use.
     */
    public List<MultiItemTypeItemView> children;
}
