package cn.com.telnevan.i.bean.my_study;

import com.edu.hxdd_player.bean.parameters.GetChapter;

import java.io.Serializable;

/**
 * A live lesson. Dates are milliseconds, 0 when not set; cws_param is what the player needs for
 * the recording, null when there is none.
 */
public class LiveInfo implements Serializable {
    public String name;
    public String teacherName;
    /**
     * 0 means not set, so test for 0 before formatting or comparing times.
     */
    public long startDate;
    public long endDate;
    public boolean isLiving;
    public String buttonTitle;
    public String watchUrl;
    public GetChapter cws_param;
}
