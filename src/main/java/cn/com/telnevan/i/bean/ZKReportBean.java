/*
 * Holds summary figures: a raw sumTime, plus day and count values kept as strings.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.utils.TimeUtils;

public class ZKReportBean extends BaseBean {
    //{"sumTime":16600441,"days":"0","num":"38"}
    public long sumTime;
    //{"days":"12","num":16600441}
    public String days;
    //{"sumTime":16600441,"days":"12","num":"38"}
    public String num;


    /**
     * Returns sumTime formatted by TimeUtils.formatTimeMinute rather than the raw number.
     */
    public String getSumTime() {
     return   TimeUtils.formatTimeMinute(sumTime);
    }
}
