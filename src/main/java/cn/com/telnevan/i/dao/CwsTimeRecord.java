/*
 * greenDAO entity for an item's play progress that is waiting to be synced, tied to a user, a
 * courseware and an item. LearnRecordDBHelper.listNotSyncTimeRecord returns one row for that key,
 * and deleteItemTimeRecord removes it by id. Unlike CwsScoRecord there is no sync flag, so a row
 * counts as pending for as long as it exists.
 */
package cn.com.telnevan.i.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * Play progress of a courseware item waiting to be synced: the played spans (see
 * LearnTimeCulation), the last play position and the video's length, in seconds.
 */
@Entity
public class CwsTimeRecord {
    /**
     * Null before insert; deleteItemTimeRecord takes this key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private long coursewareId;
    private String itemId;
    private String scoId;
    /**
     * Read by LearnTimeCulation: getVideoPlayTime merges "0-30,20-50" into 0-50 and gives 50
     * seconds, and it skips parts it cannot parse.
     */
    private String timeSpan;
    private int lastPlayingTime;
    /**
     * Video length in seconds, the figure the played seconds from timeSpan can be compared
     * against.
     */
    private int totalTime;

    @Keep
    public CwsTimeRecord(Long id, String userId, long coursewareId, String itemId, String scoId, String timeSpan, int lastPlayingTime, int totalTime) {
        this.id = id;
        this.userId = userId;
        this.coursewareId = coursewareId;
        this.itemId = itemId;
        this.scoId = scoId;
        this.timeSpan = timeSpan;
        this.lastPlayingTime = lastPlayingTime;
        this.totalTime = totalTime;
    }

    @Keep
    public CwsTimeRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCoursewareId() {
        return this.coursewareId;
    }

    public void setCoursewareId(long coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getItemId() {
        return this.itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getScoId() {
        return this.scoId;
    }

    public void setScoId(String scoId) {
        this.scoId = scoId;
    }

    public String getTimeSpan() {
        return this.timeSpan;
    }

    public void setTimeSpan(String timeSpan) {
        this.timeSpan = timeSpan;
    }

    public int getLastPlayingTime() {
        return this.lastPlayingTime;
    }

    public void setLastPlayingTime(int lastPlayingTime) {
        this.lastPlayingTime = lastPlayingTime;
    }

    public int getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
