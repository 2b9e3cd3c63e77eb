/*
 * Wraps the greenDAO data access objects for the four local courseware record tables behind one
 * lazily created, process-wide instance. The constructor takes the DAOs from the application's
 * DaoSession, so getInstance must not run before BaseApplication has an instance and a session.
 * Lookups filter by user, courseware and item and return one row or null. The update and delete
 * methods work by primary key, so callers pass the id of a row they read earlier.
 */
package cn.com.telnevan.i.courseware;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.dao.CwsObjRecord;
import cn.com.telnevan.i.dao.CwsPlayRecord;
import cn.com.telnevan.i.dao.CwsScoRecord;
import cn.com.telnevan.i.dao.CwsTimeRecord;
import cn.com.telnevan.i.gen.CwsObjRecordDao;
import cn.com.telnevan.i.gen.CwsPlayRecordDao;
import cn.com.telnevan.i.gen.CwsScoRecordDao;
import cn.com.telnevan.i.gen.CwsTimeRecordDao;
import cn.com.telnevan.i.gen.DaoSession;

import java.util.List;

/**
 * 本地学习记录: reads and clears the courseware learning records kept until they are synced.
 */
public class LearnRecordDBHelper {

    private static LearnRecordDBHelper sInstance;

    private final CwsScoRecordDao scoRecordDao;
    private final CwsTimeRecordDao timeRecordDao;
    private final CwsObjRecordDao objRecordDao;
    private final CwsPlayRecordDao playRecordDao;

    private LearnRecordDBHelper() {
        DaoSession daoSession = BaseApplication.getInstance().getDaoSession();
        scoRecordDao = daoSession.getCwsScoRecordDao();
        timeRecordDao = daoSession.getCwsTimeRecordDao();
        objRecordDao = daoSession.getCwsObjRecordDao();
        playRecordDao = daoSession.getCwsPlayRecordDao();
    }

    /**
     * Synchronized so that two threads calling at once cannot build two helpers, each holding its
     * own DAO references.
     */
    public static synchronized LearnRecordDBHelper getInstance() {
        if (sInstance == null) {
            sInstance = new LearnRecordDBHelper();
        }
        return sInstance;
    }

    /**
     * The item's SCO record not yet synced, or null.
     */
    public CwsScoRecord listNotSyncScoRecord(String userId, long coursewareId, String itemId) {
        // With limit(1), if several unsynced rows exist for the item, only the first one the
        // database returns is given back.
        List<CwsScoRecord> list = scoRecordDao.queryBuilder()
                .where(CwsScoRecordDao.Properties.UserId.eq(userId),
                        CwsScoRecordDao.Properties.CoursewareId.eq(coursewareId),
                        CwsScoRecordDao.Properties.ItemId.eq(itemId),
                        CwsScoRecordDao.Properties.HasSync.eq(false))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The item's play-progress record waiting to be synced, or null.
     */
    public CwsTimeRecord listNotSyncTimeRecord(String userId, long coursewareId, String itemId) {
        // Unlike the SCO lookup there is no hasSync filter, because the time record has no such
        // column; any row here is still waiting to be synced.
        List<CwsTimeRecord> list = timeRecordDao.queryBuilder()
                .where(CwsTimeRecordDao.Properties.UserId.eq(userId),
                        CwsTimeRecordDao.Properties.CoursewareId.eq(coursewareId),
                        CwsTimeRecordDao.Properties.ItemId.eq(itemId))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Marks the SCO record as saved on the server.
     */
    public void updateScoHasSync(Long id) {
        // If no row has this id, nothing is changed.
        CwsScoRecord record = scoRecordDao.load(id);
        if (record != null) {
            record.setHasSync(true);
            scoRecordDao.update(record);
        }
    }

    /**
     * The SCO's completed interaction points.
     */
    public List<CwsObjRecord> listObjectiveComplete(long coursewareId, String userId, String scoId) {
        // Returns all matching rows; points not yet complete are left out.
        return objRecordDao.queryBuilder()
                .where(CwsObjRecordDao.Properties.CoursewareId.eq(coursewareId),
                        CwsObjRecordDao.Properties.UserId.eq(userId),
                        CwsObjRecordDao.Properties.ScoId.eq(scoId),
                        CwsObjRecordDao.Properties.Complete.eq(true))
                .list();
    }

    public void delObjectiveRecord(Long id) {
        objRecordDao.deleteByKey(id);
    }

    public void deleteItemTimeRecord(long id) {
        timeRecordDao.deleteByKey(id);
    }

    /**
     * Deletes the SCO record of a picture-and-text (html) courseware once its time is synced.
     */
    public void deleteHtmlItemRecord(int id) {
        // The int id is widened to the long key the SCO table uses.
        scoRecordDao.deleteByKey((long) id);
    }

    /**
     * The user's most recently updated play record of the courseware, or null.
     */
    public CwsPlayRecord latestUpdateTime(String userId, long coursewareId) {
        // Ordering by updateTime descending and taking one row gives the newest record; the
        // database decides between rows with equal times.
        List<CwsPlayRecord> list = playRecordDao.queryBuilder()
                .where(CwsPlayRecordDao.Properties.UserId.eq(userId),
                        CwsPlayRecordDao.Properties.CoursewareId.eq(coursewareId))
                .orderDesc(CwsPlayRecordDao.Properties.UpdateTime)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }
}
