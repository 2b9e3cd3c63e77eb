package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The class page (activity/MyClassActivity) of a signed-in student: entering a class and the
 * courseware list of its first tab (课件点播). Only the account's own classes (from
 * stubserver/study-classes.json) can be entered or listed; without a session the answer is 401.
 * Seed data: stubserver/classpage-coursewares.json (class id → courseware modules). A composite
 * class (clazzType 2) lists its sub-classes, which count as the account's own classes too.
 */
public class ClassPageHandler {

    private final JSONObject classes = JSON.parseObject(Store.resource("study-classes.json"));
    private final JSONObject coursewares = JSON.parseObject(Store.resource("classpage-coursewares.json"));
    private final CasHandler cas;
    /** Seconds learnt, from the courseware's record saves, by account id + ":" + courseware id. */
    final Map<String, Integer> learnt = new HashMap<>();

    ClassPageHandler(CasHandler cas) {
        this.cas = cas;
    }

    /** GET /lms/home/my/clazz/{id}/score: entering the class ({success} or {success: false, errMsg}). */
    void enterClass(Req req) throws IOException {
        String[] parts = req.path.substring("/lms/home/my/clazz/".length()).split("/");
        if (parts.length != 2 || !"score".equals(parts[1])) {
            req.reply(404, CasHandler.fail("no stub for " + req.path));
            return;
        }
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        req.reply(isOwnClass(a, parts[0]) ? CasHandler.ok() : CasHandler.fail("您没有加入该课程"));
    }

    /** GET /lms/home/my/app/cws/json/{id}: the class's courseware modules ({success, module}). */
    void coursewareModules(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String classId = req.path.substring("/lms/home/my/app/cws/json/".length());
        if (!isOwnClass(a, classId)) {
            req.reply(CasHandler.fail("您没有加入该课程"));
            return;
        }
        JSONArray modules = coursewares.getJSONArray(classId);
        modules = modules == null ? new JSONArray() : (JSONArray) JSON.parse(modules.toJSONString());
        String host = "http://" + req.exchange.getRequestHeaders().getFirst("Host");
        for (Object m : modules) {
            for (Object c : ((JSONObject) m).getJSONArray("coursewares")) {
                JSONObject cw = (JSONObject) c;
                // a web lesson's page is on this server
                if (cw.getString("coursewareHtmlUrl").startsWith("/")) {
                    cw.put("coursewareHtmlUrl", host + cw.getString("coursewareHtmlUrl"));
                }
                cw.put("learnDuration", cw.getIntValue("learnDuration") + learnt.getOrDefault(a.id + ":" + cw.get("tenantCoursewareId"), 0));
            }
        }
        JSONObject json = CasHandler.ok();
        json.put("module", modules);
        req.reply(json);
    }

    /** GET /lms/home/my/app/clazz/subclazzes/{id}/json: a composite class's sub-classes ({success, clazzes}). */
    void subClasses(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String classId = req.path.substring("/lms/home/my/app/clazz/subclazzes/".length()).split("/")[0];
        for (Object o : classesOf(a)) {
            JSONObject clazz = (JSONObject) o;
            if (classId.equals(clazz.getString("clazzId")) && clazz.containsKey("subClazzes")) {
                JSONObject json = CasHandler.ok();
                json.put("clazzes", clazz.getJSONArray("subClazzes"));
                req.reply(json);
                return;
            }
        }
        req.reply(CasHandler.fail("您没有加入该课程"));
    }

    /** The courseware of one of the account's classes with this tenantCoursewareId; null when none. */
    JSONObject ownCourseware(Account a, String coursewareId) {
        for (String classId : coursewares.keySet()) {
            if (!isOwnClass(a, classId)) {
                continue;
            }
            for (Object m : coursewares.getJSONArray(classId)) {
                for (Object c : ((JSONObject) m).getJSONArray("coursewares")) {
                    if (coursewareId.equals(((JSONObject) c).getString("tenantCoursewareId"))) {
                        return (JSONObject) c;
                    }
                }
            }
        }
        return null;
    }

    /** The account's classes (composite ones with their sub-classes in subClazzes). */
    JSONArray classesOf(Account a) {
        JSONArray list = classes.getJSONArray(a.id);
        return list == null ? new JSONArray() : list;
    }

    boolean isOwnClass(Account a, String classId) {
        for (Object o : classesOf(a)) {
            JSONObject clazz = (JSONObject) o;
            if (classId.equals(clazz.getString("clazzId"))) {
                return true;
            }
            for (Object sub : clazz.getJSONArray("subClazzes") == null ? new JSONArray() : clazz.getJSONArray("subClazzes")) {
                if (classId.equals(((JSONObject) sub).getString("clazzId"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
