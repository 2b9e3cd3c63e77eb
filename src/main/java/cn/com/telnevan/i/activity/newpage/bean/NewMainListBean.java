/*
 * Named group of NewListBean entries, one per pager tab.
 */
package cn.com.telnevan.i.activity.newpage.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class NewMainListBean extends BaseBean {
    public String TypeName;
    public List<NewListBean> Infos;
}
