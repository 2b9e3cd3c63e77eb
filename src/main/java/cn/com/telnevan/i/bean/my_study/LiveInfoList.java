package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * The user's live lessons, with the server time they were listed at.
 */
public class LiveInfoList extends BaseBean {
    public List<LiveInfo> Data;
    /**
     * Server time of the listing, to set the start and end dates against.
     */
    public long currentTime;
}
