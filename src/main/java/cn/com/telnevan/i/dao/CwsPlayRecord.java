/*
 * greenDAO entity holding a resume point for a user in a courseware: the item being played and the
 * position in it. LearnRecordDBHelper.latestUpdateTime orders a user's rows by updateTime and
 * takes the newest. When several rows exist, that field decides which one resumes playback.
 */
package cn.com.telnevan.i.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * The item a user last played in a courseware and where, so playback can resume there.
 */
@Entity
public class CwsPlayRecord {
    /**
     * The database assigns this on insert when it is left null.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private long coursewareId;
    private String playingItemId;
    private int lastPlatingTime;
    /**
     * Must be written on each save for latestUpdateTime to pick the latest row; rows with equal
     * values tie, and the database picks between them.
     */
    private long updateTime;

    @Keep
    public CwsPlayRecord(Long id, String userId, long coursewareId, String playingItemId, int lastPlatingTime, long updateTime) {
        this.id = id;
        this.userId = userId;
        this.coursewareId = coursewareId;
        this.playingItemId = playingItemId;
        this.lastPlatingTime = lastPlatingTime;
        this.updateTime = updateTime;
    }

    @Keep
    public CwsPlayRecord() {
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

    public String getPlayingItemId() {
        return this.playingItemId;
    }

    public void setPlayingItemId(String playingItemId) {
        this.playingItemId = playingItemId;
    }

    public int getLastPlatingTime() {
        return this.lastPlatingTime;
    }

    public void setLastPlatingTime(int lastPlatingTime) {
        this.lastPlatingTime = lastPlatingTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
