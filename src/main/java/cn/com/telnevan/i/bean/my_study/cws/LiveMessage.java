package cn.com.telnevan.i.bean.my_study.cws;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * Chat messages of a live lesson; code 200 means they were read.
 */
public class LiveMessage extends BaseBean {
    public int code;
    /**
     * Use only when code is 200; other codes mean nothing was read.
     */
    public List<LiveMessageData> data;
}
