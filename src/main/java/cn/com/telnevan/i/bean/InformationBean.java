/*
 * Holds a page of news items, nested two levels deep under fields that are both named Data.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of news items.
 */
public class InformationBean extends BaseBean {
    /**
     * The items are reached as Data.Data.get(i); the outer Data is the page object.
     */
    public InformationD Data;

    public static class InformationD implements Serializable {
        public List<InformationData> Data;

        public static class InformationData implements Serializable {
            public String Title;
            public String AddDate;
            /**
             * Url of the news page.
             */
            public String FileName;
        }
    }
}
