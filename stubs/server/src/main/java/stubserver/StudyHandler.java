package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The study centre's class lists: the new API's lists grouped by exam period ({Success, Msg,
 * Data: [{Title, ClassList}]}) and the LMS list in pages ({success, clazzes}). Only the signed-in
 * account's classes are listed; without a session the answer is 401. Seed data:
 * stubserver/study-classes.json (account id → classes, each with its group and whether it is a
 * major class).
 */
public class StudyHandler {

    private final JSONObject classes = JSON.parseObject(Store.resource("study-classes.json"));
    private final CasHandler cas;

    StudyHandler(CasHandler cas) {
        this.cas = cas;
    }

    /** GET /App_Study/App_Study/GetStudyAllList: every class of the account, by group. */
    void allList(Req req) throws IOException {
        groups(req, false);
    }

    /** GET /App_Study/App_Study/GetStudyMajorList: the account's major classes, by group. */
    void majorList(Req req) throws IOException {
        groups(req, true);
    }

    private void groups(Req req, boolean majorOnly) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        Map<String, JSONArray> byTitle = new LinkedHashMap<>();
        for (Object o : classesOf(a)) {
            JSONObject clazz = (JSONObject) o;
            if (majorOnly && !clazz.getBooleanValue("major")) {
                continue;
            }
            JSONObject item = item(clazz);
            boolean expired = expired(clazz);
            item.put("status", expired ? 2 : 1);
            item.put("statusMsg", expired ? "该课程已过期" : "");
            byTitle.computeIfAbsent(clazz.getString("group"), k -> new JSONArray()).add(item);
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, JSONArray> group : byTitle.entrySet()) {
            JSONObject g = new JSONObject(true);
            g.put("Title", group.getKey());
            g.put("ClassList", group.getValue());
            data.add(g);
        }
        req.reply(AppHandler.okN(data));
    }

    /** GET /lms/home/my/app/clazz/clazzes/json/{page}/{count}: one page of the account's classes. */
    void lmsClazzes(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String[] parts = req.path.substring("/lms/home/my/app/clazz/clazzes/json/".length()).split("/");
        int page = parts.length > 0 ? number(parts[0], 1) : 1;
        int count = parts.length > 1 ? number(parts[1], 10) : 10;
        JSONArray all = classesOf(a);
        JSONArray clazzes = new JSONArray();
        for (int i = Math.max(0, (page - 1) * count); i < all.size() && i < page * count; i++) {
            JSONObject clazz = all.getJSONObject(i);
            JSONObject item = item(clazz);
            item.put("status", expired(clazz) ? "expire" : "Enrolled");
            clazzes.add(item);
        }
        JSONObject json = CasHandler.ok();
        json.put("clazzes", clazzes);
        req.reply(json);
    }

    private JSONArray classesOf(Account a) {
        JSONArray list = classes.getJSONArray(a.id);
        return list == null ? new JSONArray() : list;
    }

    /** The class as the app reads it: the seed entry without its grouping keys. */
    private static JSONObject item(JSONObject clazz) {
        JSONObject item = new JSONObject(true);
        item.putAll(clazz);
        item.remove("group");
        item.remove("major");
        return item;
    }

    private static boolean expired(JSONObject clazz) {
        long end = clazz.getLongValue("expireTimestamp");
        return end > 0 && end < System.currentTimeMillis();
    }

    private static int number(String s, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
