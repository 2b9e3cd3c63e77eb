package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * The signed-in account's live lessons (fragment/my_study/LiveListFragment), with the server time.
 * A lesson's times are set from the server's start (seeded as minutes from then); while it runs it
 * can be entered, and once over its recording (if any) is offered as cws_param. The live room is a
 * web page of the live vendor and is not served here. Seed data: stubserver/live-lessons.json.
 */
public class LiveHandler {

    private final JSONObject lessons = JSON.parseObject(Store.resource("live-lessons.json"));
    private final long started = System.currentTimeMillis();
    private final CasHandler cas;

    LiveHandler(CasHandler cas) {
        this.cas = cas;
    }

    /** GET /App_Study/App_Study/GetLiveList: {Success, Msg, Data: [lesson], currentTime}. */
    void list(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        long now = System.currentTimeMillis();
        JSONArray data = new JSONArray();
        JSONArray seeded = lessons.getJSONArray(a.id);
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject lesson = seeded.getJSONObject(i);
            long start = started + lesson.getLongValue("startsInMinutes") * 60_000;
            long end = start + lesson.getLongValue("minutes") * 60_000;
            JSONObject item = new JSONObject(true);
            item.put("name", lesson.get("name"));
            item.put("teacherName", lesson.get("teacherName"));
            item.put("startDate", start);
            item.put("endDate", end);
            item.put("isLiving", start <= now && now < end);
            item.put("buttonTitle", now < start ? "未开始" : now < end ? "进入直播" : "已结束");
            item.put("watchUrl", "https://live.video-vendor.example/watch/" + lesson.getString("channelId"));
            if (now >= end && lesson.containsKey("recording")) {
                item.put("cws_param", lesson.get("recording"));
            }
            data.add(item);
        }
        JSONObject json = AppHandler.okN(data);
        json.put("currentTime", now);
        req.reply(json);
    }
}
