package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * The class page (activity/MyClassActivity) of a signed-in student: entering a class and the
 * courseware list of its first tab (课件点播). Only the account's own classes (from
 * stubserver/study-classes.json) can be entered or listed; without a session the answer is 401.
 * Seed data: stubserver/classpage-coursewares.json (class id → courseware modules).
 */
public class ClassPageHandler {

    private final JSONObject classes = JSON.parseObject(Store.resource("study-classes.json"));
    private final JSONObject coursewares = JSON.parseObject(Store.resource("classpage-coursewares.json"));
    private final CasHandler cas;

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
        JSONObject json = CasHandler.ok();
        json.put("module", modules == null ? new JSONArray() : modules);
        req.reply(json);
    }

    private boolean isOwnClass(Account a, String classId) {
        JSONArray list = classes.getJSONArray(a.id);
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (classId.equals(list.getJSONObject(i).getString("clazzId"))) {
                return true;
            }
        }
        return false;
    }
}
