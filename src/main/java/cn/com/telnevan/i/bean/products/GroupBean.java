package cn.com.telnevan.i.bean.products;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * The product groups configured for the home page.
 */
public class GroupBean extends BaseBean {
    public List<GroupData> sourceList;
}
