/*
 * greenDAO entity for the learning time a user spent in one SCO of a courseware item.
 * LearnRecordDBHelper finds the item's row that has hasSync false, marks it synced by id with
 * updateScoHasSync, and deleteHtmlItemRecord removes it by id.
 */
package cn.com.telnevan.i.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * Learning time of one SCO (courseware unit) not yet sent to the server; hasSync is set once the
 * session time is saved there.
 */
@Entity
public class CwsScoRecord {
    /**
     * Null until inserted; the helper's update and delete methods take this key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private long coursewareId;
    /**
     * Both itemId and scoId are stored. The sync lookup matches on itemId, while CwsObjRecord rows
     * are grouped by scoId.
     */
    private String itemId;
    private String scoId;
    private long learnDuration;
    /**
     * listNotSyncScoRecord returns only rows where this is false, so setting it true hides the row
     * from that lookup without deleting it.
     */
    private boolean hasSync;

    @Keep
    public CwsScoRecord(Long id, String userId, long coursewareId, String itemId, String scoId, long learnDuration, boolean hasSync) {
        this.id = id;
        this.userId = userId;
        this.coursewareId = coursewareId;
        this.itemId = itemId;
        this.scoId = scoId;
        this.learnDuration = learnDuration;
        this.hasSync = hasSync;
    }

    @Keep
    public CwsScoRecord() {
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

    public long getLearnDuration() {
        return this.learnDuration;
    }

    public void setLearnDuration(long learnDuration) {
        this.learnDuration = learnDuration;
    }

    public boolean getHasSync() {
        return this.hasSync;
    }

    public void setHasSync(boolean hasSync) {
        this.hasSync = hasSync;
    }
}
