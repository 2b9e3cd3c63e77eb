package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * Suggestions for a Q&A search keyword.
 */
public class QaSearchTips extends BaseBean {
    public List<OptionBean> options;

    /**
     * Only value, the suggested text, is read.
     */
    public static class OptionBean {
        public String value;
    }
}
