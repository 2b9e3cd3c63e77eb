/*
 * greenDAO entity for one interaction point of a SCO, tied to a user, a courseware and a SCO.
 * LearnRecordDBHelper reads the complete rows of a SCO and deletes rows by id, so each row lasts
 * only until it is sent.
 */
package cn.com.telnevan.i.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * An interaction point (objective) inside a SCO; complete rows are sent to the server and then
 * deleted.
 */
@Entity
public class CwsObjRecord {
    /**
     * Null before insert. The database assigns it, and delObjectiveRecord takes this value.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private long coursewareId;
    private String scoId;
    private String objId;
    /**
     * listObjectiveComplete picks up only the rows where this is true.
     */
    private boolean complete;

    @Keep
    public CwsObjRecord(Long id, String userId, long coursewareId, String scoId, String objId, boolean complete) {
        this.id = id;
        this.userId = userId;
        this.coursewareId = coursewareId;
        this.scoId = scoId;
        this.objId = objId;
        this.complete = complete;
    }

    @Keep
    public CwsObjRecord() {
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

    public String getScoId() {
        return this.scoId;
    }

    public void setScoId(String scoId) {
        this.scoId = scoId;
    }

    public String getObjId() {
        return this.objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public boolean getComplete() {
        return this.complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
