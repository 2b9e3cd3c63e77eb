/*
 * Practice summary in which the total time is a raw long, while days and num are kept as strings.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.utils.TimeUtils;

public class ZKReportBean extends BaseBean{

    /**
     *  用户练习总时间
     */
    public long sumTime;
    /**
     *  练习总天数
     */
    public String days;
    /**
     *   总练习次数
     */
    public String num;
    /**
     * Returns the text from TimeUtils.formatTimeMinute rather than the number; read sumTime
     * directly for the raw value.
     */
    public String getSumTime(){
        return TimeUtils.formatTimeMinute(sumTime) ;
    }
}
