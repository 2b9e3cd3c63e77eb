/*
 * Uploads learning records stored on the device for one courseware item to a remote server, and
 * repeats that upload every five minutes. startSyncTask stores the user, courseware and item ids
 * in fields and starts a Timer whose task calls submitSurplusRecourd. That method reads one
 * unsynced SCO record and one unsynced time record from LearnRecordDBHelper and passes them to
 * syncScoRecord and syncTimeRecord. Every server write goes through saveRecord as a POST of a
 * small key/value map, in either an asynchronous callback form or a blocking form that returns the
 * body. Successful writes mark or delete the matching local rows, and stopSyncTask cancels the
 * timer.
 */
package cn.com.telnevan.i.courseware;

import android.content.Context;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.bean.my_study.cws.CoursewareInitResult;
import cn.com.telnevan.i.bean.my_study.cws.SaveRecord;
import cn.com.telnevan.i.dao.CwsObjRecord;
import cn.com.telnevan.i.dao.CwsScoRecord;
import cn.com.telnevan.i.dao.CwsTimeRecord;
import cn.com.telnevan.i.model.ErrorModel;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.NetUtils;
import cn.com.telnevan.i.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordSyncHelper {
    /**
     * Both paths are appended to a fixed host; the GET path ends in "_node=", so the SCO id is
     * appended directly as that query value.
     */
    public static String URL_SAVE_RECORD = "/cws/home/couresware/runtime/record/save";
    public static String URL_GET_RECORD = "/cws/home/couresware/runtime/node/record/init?_node=";

    public ArrayList<Integer> startTimeList;
    public ArrayList<Integer> stopTimeList;

    /**
     * Filled from the logged-in user in the constructor and replaced by startSyncTask.
     */
    private String userId;
    /**
     * Set by startSyncTask, but syncScoRecord and syncTimeRecord (web branch) overwrite it with
     * the record's own courseware id, so later database queries use the id of the last record
     * handled.
     */
    private long coursewareId;
    private String itemId;
    private Context ctx;

    private LearnRecordDBHelper dbHelper;
    /**
     * Seconds: 10800 = 3 × 3600, the largest session time sent for one SCO record.
     */
    private final int MAX_SYNTIME = 10800; //3小时
    /**
     * Milliseconds: 300000 = 5 × 60 × 1000, used as the timer delay and period and also as the cap
     * on HTML learn time.
     */
    private static final int SYNCHRONIZATION_TIME = 300000; //5分钟
    private Timer timer;

    public RecordSyncHelper() {
        startTimeList = new ArrayList<>();
        stopTimeList = new ArrayList<>();
        //初始化
        dbHelper = LearnRecordDBHelper.getInstance();
        // The cast requires getUserData to return a User; any other type makes the constructor
        // throw ClassCastException.
        userId = ((User) BaseApplication.getInstance().getUserData()).id;
    }

    /**
     * 开始同步
     *
     * @param userId
     * @param coursewareId
     * @param itemId
     */
    public void startSyncTask(String userId, long coursewareId, String itemId) {
        this.userId = userId;
        this.coursewareId = coursewareId;
        this.itemId = itemId;

        // startTimer does nothing when a timer already exists, so calling this again only swaps
        // the ids; the running task reads the fields on each tick and picks them up from the next
        // run.
        startTimer();
    }

    public void stopSyncTask() {
        // The null check makes repeated calls harmless, and clearing the field lets startTimer
        // build a new Timer later, since a cancelled Timer cannot be scheduled again.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void startTimer() {
        if (timer == null) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    submitSurplusRecourd();
                    Logger.i("自动同步学习记录-5min");
                }
            };
            timer = new Timer();
            // First run comes after five minutes, then every five minutes, on the Timer's own
            // background thread, so the blocking requests in syncTimeRecord run there.
            timer.schedule(task, SYNCHRONIZATION_TIME, SYNCHRONIZATION_TIME);
        }
    }

    public void submitSurplusRecourd() {
        // With no network or no item id, nothing is read from the database, so pending rows wait
        // for the next tick.
        if (!NetUtils.isConnected()) {
            Logger.e("无网络连接");
            return;
        }

        if (StringUtils.isEmpty(itemId)) {
            Logger.e("同步itemId为空");
            return;
        }

        Logger.i("开始同步学习记录：" + itemId);

        // Only one SCO record is handled per call, and the time record is looked up only when an
        // SCO record exists, so a pending time record waits until an SCO record is pending too.
        CwsScoRecord scoRecord = dbHelper.listNotSyncScoRecord(userId, coursewareId, itemId);
        if (scoRecord != null) {
            Logger.i("开始SCO同步");
            // syncScoRecord returns before the server answers while syncTimeRecord below blocks,
            // so the time upload can finish before the SCO upload; hasWebRecord false skips the
            // server merge.
            syncScoRecord(scoRecord);
            //同步学习内容
            CwsTimeRecord timeRecord = dbHelper.listNotSyncTimeRecord(userId, coursewareId, itemId);
            if (timeRecord != null) {
                Logger.i("开始TIME同步");
                syncTimeRecord(timeRecord, false);
            }
        }
    }

    /**
     * Callback form: copies each map entry into the POST parameters and enqueues the request;
     * syncTime and syncScose pass a null callback.
     */
    private void saveRecord(Map<String, String> params, StringCallback callback) {
        String saveUrl = "http://www.study-platform.example" + URL_SAVE_RECORD;
        PostRequest request = OkGo.post(saveUrl);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            request.params(key, value);
        }
        request.execute(callback);
    }

    /**
     * Blocking form on the current thread; any exception, including a missing body, is caught and
     * "" is returned, which callers read as failure.
     */
    private String saveRecord(Map<String, String> params) {
        String body = "";
        try {
            String saveUrl = "http://www.study-platform.example" + URL_SAVE_RECORD;
            PostRequest request = OkGo.post(saveUrl);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                request.params(key, value);
            }

            Response response = request.execute();
            body = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Every save helper builds the same five keys: _act "sco" or "obj" decides whether the id goes
     * in _sco or _obj, _key names the field, _value holds the value and _token the sequence token.
     */
    private void saveSessionTime(String scoId, String dur, String token, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("_act", "sco");
        map.put("_key", "session.time");
        map.put("_sco", scoId);
        map.put("_value", dur);
        map.put("_token", token);
        saveRecord(map, callback);
    }

    private void saveMasterStatus(String objId, String value, String token, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("_act", "obj");
        map.put("_key", "master.status");
        map.put("_obj", objId);
        map.put("_value", value);
        map.put("_token", token);
        saveRecord(map, callback);
    }

    private void saveSuspendData(String scoId, String value, String token, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("_act", "sco");
        map.put("_key", "suspend.data");
        map.put("_sco", scoId);
        map.put("_value", value);
        map.put("_token", token);
        saveRecord(map, callback);
    }

    /**
     * Blocking variant, used by syncTimeRecord.
     */
    private String saveSuspendData(String scoId, String value, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("_act", "sco");
        map.put("_key", "suspend.data");
        map.put("_sco", scoId);
        map.put("_value", value);
        map.put("_token", token);
        return saveRecord(map);
    }

    private void saveCompletionStatus(String scoId, String value, String token, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("_act", "sco");
        map.put("_key", "completion.status");
        map.put("_sco", scoId);
        map.put("_value", value);
        map.put("_token", token);
        saveRecord(map, callback);
    }

    private String saveCompletionStatus(String scoId, String value, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("_act", "sco");
        map.put("_key", "completion.status");
        map.put("_sco", scoId);
        map.put("_value", value);
        map.put("_token", token);
        return saveRecord(map);
    }

    private void saveScoreData(String objId, String value, String token, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("_act", "obj");
        map.put("_key", "score");
        map.put("_obj", objId);
        map.put("_value", value);
        map.put("_token", token);
        saveRecord(map, callback);
    }

    /**
     * The answer is JSON with a boolean "success" and, when present, "suspendData", itself a JSON
     * string.
     */
    private void getScoRecord(String scoId, StringCallback callback) {
        String scoUrl = "http://www.study-platform.example" + URL_GET_RECORD + scoId;
        OkGo.get(scoUrl).execute(callback);
    }

    /**
     * Only IOException is caught; on failure "" is returned, which makes the JSONObject parse in
     * syncTimeRecord throw and fall into its catch.
     */
    private String getScoRecord(String scoId) {
        Logger.i("获取服务器学习记录");
        String body = "";
        String scoUrl = "http://www.study-platform.example" + URL_GET_RECORD + scoId;
        try {
            Response response = OkGo.get(scoUrl).execute();
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }


    /**
     * ----------------------------------同步学习时长-----------------------------------------------
     */
    private void syncScoRecord(CwsScoRecord cwsScoRecord) {
        //1.初始化
        if (cwsScoRecord != null) {

            // Replaces the field so that listObjectiveComplete below queries this record's
            // courseware.
            coursewareId = cwsScoRecord.getCoursewareId();
            // The courseware is initialized on the server first; every write for this record
            // happens only inside this success callback.
            CoursewarePlayHelper.initCourseware(coursewareId + "", new JsonCallback<CoursewareInitResult>() {
                @Override
                public void onSuccess(CoursewareInitResult coursewareInitResult, Call call, Response response) {
                    if (coursewareInitResult != null && coursewareInitResult.success) {
                        // The first write of a sync always carries token "0".
                        String token = "0";

                        //保存同步数据
                        final Long id = cwsScoRecord.getId();
                        final int dur = (int) cwsScoRecord.getLearnDuration();
                        final String scoId = cwsScoRecord.getScoId();
                        //最多三小时
                        if (dur > 0) {
                            int storeDur = dur;
                            // Example: dur 12000 becomes 10800; the record is then marked synced,
                            // so the remaining 1200 seconds are never sent.
                            if (storeDur > MAX_SYNTIME) {
                                storeDur = MAX_SYNTIME;
                            }
                            Logger.i("学习时长：" + storeDur + "秒");
                            saveSessionTime(scoId, storeDur + "", token + "", new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    //解析数据
                                    SaveRecord saveRecord = JSON.parseObject(s, SaveRecord.class);

                                    //成功同步到服务器
                                    if (saveRecord != null && saveRecord.success) {
                                        //更新为同步完成SCO
                                        dbHelper.updateScoHasSync(id);

                                        // The sequenceToken from the session write becomes the
                                        // token for the objective writes; every objective in the
                                        // loop gets this same value.
                                        Integer sequenceToken = saveRecord.sequenceToken;
                                        int token = 0;
                                        if (sequenceToken != null) {
                                            token = Integer.parseInt(sequenceToken + "");
                                        }
                                        //同步交互点
                                        List<CwsObjRecord> objIds = dbHelper.listObjectiveComplete(coursewareId, userId, scoId);
                                        if (objIds != null && objIds.size() > 0) {

                                            for (int i = 0; i < objIds.size(); i++) {
                                                final CwsObjRecord obj = objIds.get(i);
                                                // Each completed objective is sent as master.status
                                                // "1"; its row is deleted only on a successful
                                                // answer, so failed ones stay in the table.
                                                saveMasterStatus(obj.getObjId(), "1", token + "", new StringCallback() {
                                                    @Override
                                                    public void onSuccess(String s, Call call, Response response) {

                                                        SaveRecord saveRecord = JSON.parseObject(s, SaveRecord.class);
                                                        if (saveRecord != null && saveRecord.success) {
                                                            Logger.i("完成交互点：" + obj.getObjId());

                                                            Integer sequenceToken = saveRecord.sequenceToken;
                                                            int token;

                                                            if (sequenceToken != null) {
                                                                token = Integer.parseInt(sequenceToken + "");
                                                            }

                                                            //删除表记录
                                                            dbHelper.delObjectiveRecord(obj.getId());
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                    }
                                }
                            });

                        }


                    }
                }
            });
        }

    }

    //同步学习记录
    private void syncTimeRecord(final CwsTimeRecord cwsTimeRecord, boolean hasWebRecord) {
        // Every request in this method blocks the calling thread; the only caller shown runs it on
        // the Timer thread.
        Logger.i("同步学习时间");
        if (cwsTimeRecord != null) {
            // Starts at 0 and is replaced by each successful answer's token, so the completion
            // write carries the token returned by the suspend-data write.
            int token = 0;

            final long id = cwsTimeRecord.getId();
            String scoId = cwsTimeRecord.getScoId();
            String timeSpan = cwsTimeRecord.getTimeSpan();
            int lastPlayTime = cwsTimeRecord.getLastPlayingTime();
            int totalTime = cwsTimeRecord.getTotalTime();
            // Set only when a write succeeds and returns a sequenceToken; the local row is deleted
            // only in that case.
            boolean needDeal = false;


            //有网络记录,需要先取本地时间，也要取网络的数据
            if (hasWebRecord) {
                // Web branch: fetches the play JSON with credit=true, then the server's
                // suspendData, and merges its learnTime into the local timeSpan through
                // LearnTimeCulation.getTimeSpan; any failure leaves timeSpan as it was.
                coursewareId = cwsTimeRecord.getCoursewareId();
                String url = String.format("http://www.study-platform.example/cws/home/couresware/play/json/%s?credit=true", coursewareId + "");
                try {
                    Response response = OkGo.get(url).execute();
                    String initString = response.body().string();
                    CoursewareInitResult initResult = JSON.parseObject(initString, CoursewareInitResult.class);

                    if (initResult != null && initResult.success) {
                        //获取服务器记录
                        String scoRecordString = getScoRecord(scoId);

                        try {
                            JSONObject jsonObject = new JSONObject(scoRecordString);

                            //同步历史数据
                            if (jsonObject.getBoolean("success") && jsonObject.has("suspendData")) {
                                String suspendData = jsonObject.getString("suspendData");

                                JSONObject object = new JSONObject(suspendData);

                                String learnTimeString = object.getString("learnTime");
                                timeSpan = LearnTimeCulation.getTimeSpan(timeSpan, learnTimeString);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            //同步lastPlayTime和learnTime
            if (lastPlayTime > 0) {
                // Example: lastPlayTime 42 gives {"lastTime":"42","learnTime":"<timeSpan>"}, with
                // both values as quoted strings.
                String processData = "{" + "\"lastTime\"" + ":\"" + lastPlayTime + "\"," +
                        "\"learnTime\"" + ":\"" + timeSpan + "\"" + "}";
                String response = saveSuspendData(scoId, processData, token + "");
                Logger.i(processData);
                //同步成功
                if (!StringUtils.isEmpty(response)) {
                    //解析数据
                    SaveRecord saveRecord = null;
                    try {
                        saveRecord = JSON.parseObject(response, SaveRecord.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //成功同步到服务器
                    if (saveRecord != null && saveRecord.success) {
                        Logger.i("同步json数据：" + processData);

                        Integer sequenceToken = saveRecord.sequenceToken;
                        if (sequenceToken != null) {
                            token = Integer.parseInt(sequenceToken + "");
                            needDeal = true;
                        }
                    }
                }
            }


            // Played seconds are derived from the merged or local timeSpan by LearnTimeCulation.
            final int playTime = LearnTimeCulation.getVideoPlayTime(timeSpan);
            Logger.i("学习进度：" + playTime + "/" + totalTime);
            //当学习时长大于视频总时长的70%
            if (playTime >= (int) ((double) totalTime * 0.7)) {
                String response = saveCompletionStatus(scoId, "1", token + "");
                SaveRecord saveRecord = null;

                try {
                    saveRecord = JSON.parseObject(response, SaveRecord.class);
                } catch (Exception e) {
                    // A parse failure is reported with the raw response; saveRecord stays null, so
                    // needDeal is unchanged.
                    new ErrorModel().sendError(null, response);
                }
                //成功同步到服务器
                if (saveRecord != null && saveRecord.success) {
                    Logger.i("同步完成学习进度：" + playTime + "/" + totalTime);

                    Integer sequenceToken = saveRecord.sequenceToken;
                    if (sequenceToken != null) {
                        token = Integer.parseInt(sequenceToken + "");
                        needDeal = true;
                    }
                }
            }

            //成功提交到服务器 删除本地记录
            if (needDeal) {
                dbHelper.deleteItemTimeRecord(id);
            }
        }
    }

    /**
     * 同步学习时间
     */
    public void syncTime(long coursewareId, final long weblearnTime) {
        // After init succeeds, sends the seconds elapsed since weblearnTime (epoch milliseconds)
        // as session time for SCO "__default__", token "0", with a null callback.
        CoursewarePlayHelper.initCourseware(coursewareId + "", new JsonCallback<CoursewareInitResult>() {
            @Override
            public void onSuccess(CoursewareInitResult coursewareInitResult, Call call, Response response) {
                if (coursewareInitResult != null && coursewareInitResult.success) {
                    if (weblearnTime > 0) {
                        // Example: weblearnTime 90500 ms before now gives "90", because integer
                        // division drops the remainder.
                        String timeString = String.valueOf((System.currentTimeMillis() - weblearnTime) / 1000);
                        saveSessionTime("__default__", timeString, "0", null);
                    }
                }
            }
        });
    }

    /**
     * ----------------------------------同步完成学习内容-----------------------------------------------
     */
    public void syncOnlyHaveHtmlCourseware(final int id, long coursewareId, final String scoId, final long startTime, final long finishTime) {
        //1.初始化
        CoursewarePlayHelper.initCourseware(coursewareId + "", new JsonCallback<CoursewareInitResult>() {
            @Override
            public void onSuccess(CoursewareInitResult coursewareInitResult, Call call, Response response) {
                // For HTML-only courseware: after init, sends the capped elapsed time, deletes the
                // local HTML record on success, then marks completion when a token comes back.
                if (coursewareInitResult != null && coursewareInitResult.success) {
                    String token = "0";

                    //保存同步数据
                    if (startTime > 0) {
                        // Milliseconds; capped at 300000, so at most "300" seconds are sent:
                        // 420000 ms becomes 300000 and then "300".
                        long learnTime = finishTime - startTime;
                        //五分钟
                        if (learnTime > SYNCHRONIZATION_TIME) {
                            learnTime = SYNCHRONIZATION_TIME;
                        }

                        saveSessionTime(scoId, learnTime / 1000 + "", token + "", new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                //解析数据
                                SaveRecord saveRecord = JSON.parseObject(s, SaveRecord.class);
                                //成功同步到服务器
                                if (saveRecord != null && saveRecord.success) {
                                    Logger.i("同步SessionTime成功");
                                    Integer sequenceToken = saveRecord.sequenceToken;
                                    //删除本地图文记录
                                    dbHelper.deleteHtmlItemRecord(id);
                                    if (sequenceToken != null) {
                                        int token = Integer.parseInt(sequenceToken + "");
                                        // Completion is sent only when the session write returned
                                        // a token, and it carries that token.
                                        saveCompletionStatus(scoId, "1", token + "", new StringCallback() {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                Logger.i( "同步CompletionStatus成功");
                                                SaveRecord saveRecord = JSON.parseObject(s, SaveRecord.class);
                                                if (saveRecord != null && saveRecord.success) {
                                                    Integer sequenceToken = saveRecord.sequenceToken;
                                                    if (sequenceToken != null) {
                                                        int token = Integer.parseInt(sequenceToken + "");
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public void syncScose(String objId, String score) {
        // Score and master status are two separate asynchronous POSTs, both with token "0" and no
        // callback.
        saveScoreData(objId, score, "0", null);
        saveMasterStatus(objId, "1", "0", null);
    }

    //获取学习时间
    public void getLearnTimeString(final OnResponseListener<String> listener) {
        // Uses the itemId field as the SCO id; before startSyncTask sets it, string concatenation
        // puts "null" into the URL.
        getScoRecord(itemId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The listener receives "" when success is false or suspendData is absent; a
                    // JSON error is only printed and the listener is not called.
                    String learnTimeString = "";

                    if (jsonObject.getBoolean("success") && jsonObject.has("suspendData")) {
                        String suspendData = jsonObject.getString("suspendData");

                        JSONObject object = new JSONObject(suspendData);
                        learnTimeString = object.getString("learnTime");
                        Logger.i("learnTimeString = " + learnTimeString);
                    }
                    if (listener != null) {
                        listener.onSuccess(learnTimeString, s);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
