package cn.com.telnevan.i.bean.my_study.cws;

import cn.com.telnevan.i.base.BaseBean;

/**
 * Answer of saving a learning record; sequenceToken goes with the next save, null when not sent.
 */
public class SaveRecord extends BaseBean {
    /**
     * Boxed so that a token that was not sent stays null rather than becoming 0.
     */
    public Integer sequenceToken;
}
