package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account's finished classes (fragment/my_study/FinishClassFragment): the list, a
 * class's sub-classes, its scores by module and a module's details. Scores are computed: a module
 * scores the mean of its items times its weight (percent), a class the sum of its modules; a class
 * made of sub-classes has one module per sub-class, weighted equally. Seed data:
 * stubserver/finished-classes.json (account id → classes with modules or subclazzes).
 */
public class FinishedClassHandler {

    private final JSONObject classes = JSON.parseObject(Store.resource("finished-classes.json"));
    private final CasHandler cas;

    FinishedClassHandler(CasHandler cas) {
        this.cas = cas;
    }

    /** The ids of every seeded class and sub-class (their score paths are routed here). */
    List<String> classIds() {
        List<String> ids = new ArrayList<>();
        for (String account : classes.keySet()) {
            for (Object o : classes.getJSONArray(account)) {
                ids.add(((JSONObject) o).getString("clazzId"));
                JSONArray subs = ((JSONObject) o).getJSONArray("subclazzes");
                for (int i = 0; subs != null && i < subs.size(); i++) {
                    ids.add(subs.getJSONObject(i).getString("clazzId"));
                }
            }
        }
        return ids;
    }

    /** GET /lms/home/my/clazzes/list/{page}?_closed=true&pageCount=n: one page of finished classes ({success, clazzes}). */
    void list(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        int page = number(req.path.substring(req.path.lastIndexOf('/') + 1), 1);
        int count = number(req.param("pageCount"), 10);
        JSONArray all = "true".equals(req.param("_closed")) ? classesOf(a) : new JSONArray();
        JSONArray clazzes = new JSONArray();
        for (int i = Math.max(0, (page - 1) * count); i < all.size() && i < page * count; i++) {
            clazzes.add(item(all.getJSONObject(i)));
        }
        JSONObject json = CasHandler.ok();
        json.put("clazzes", clazzes);
        req.reply(json);
    }

    /** GET /lms/home/my/clazzes/subclazzes/{id}/json: the finished class's sub-classes ({success, clazzes}). */
    void subClasses(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject clazz = find(a, req.path.substring("/lms/home/my/clazzes/subclazzes/".length()).split("/")[0]);
        if (clazz == null) {
            req.reply(CasHandler.fail("您没有加入该课程"));
            return;
        }
        JSONArray clazzes = new JSONArray();
        JSONArray subs = clazz.getJSONArray("subclazzes");
        for (int i = 0; subs != null && i < subs.size(); i++) {
            clazzes.add(item(subs.getJSONObject(i)));
        }
        JSONObject json = CasHandler.ok();
        json.put("clazzes", clazzes);
        req.reply(json);
    }

    /** GET /lms/home/my/clazz/{id}/scores/json: the class's total and modules ({success, score, modules}). */
    void scores(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject clazz = find(a, req.path.split("/")[5]);
        if (clazz == null) {
            req.reply(CasHandler.fail("您没有加入该课程"));
            return;
        }
        JSONObject json = CasHandler.ok();
        json.put("score", score(clazz));
        json.put("modules", modules(clazz));
        req.reply(json);
    }

    /** GET /lms/home/my/clazz/{id}/score/module/details/{referenceId}/json: a module's items ({success, details}). */
    void scoreDetails(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String[] parts = req.path.split("/");
        JSONObject clazz = find(a, parts[5]);
        String reference = parts.length > 9 ? parts[9] : "";
        JSONArray details = null;
        for (int i = 0; clazz != null && clazz.containsKey("modules") && i < clazz.getJSONArray("modules").size(); i++) {
            JSONObject module = clazz.getJSONArray("modules").getJSONObject(i);
            if (reference.equals(module.getString("referenceId"))) {
                details = module.getJSONArray("details");
            }
        }
        JSONArray subs = clazz == null ? null : clazz.getJSONArray("subclazzes");
        for (int i = 0; subs != null && i < subs.size(); i++) {
            if (reference.equals(subs.getJSONObject(i).getString("clazzId"))) {
                details = new JSONArray();
                for (Object o : modules(subs.getJSONObject(i))) {
                    JSONObject module = (JSONObject) o;
                    JSONObject d = new JSONObject(true);
                    d.put("name", module.get("name"));
                    d.put("score", module.get("score"));
                    details.add(d);
                }
            }
        }
        if (details == null) {
            req.reply(CasHandler.fail("没有该成绩项"));
            return;
        }
        JSONObject json = CasHandler.ok();
        json.put("details", details);
        req.reply(json);
    }

    private JSONArray modules(JSONObject clazz) {
        JSONArray modules = new JSONArray();
        JSONArray seeded = clazz.getJSONArray("modules");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject m = seeded.getJSONObject(i);
            double sum = 0;
            JSONArray details = m.getJSONArray("details");
            for (int j = 0; j < details.size(); j++) {
                sum += details.getJSONObject(j).getDoubleValue("score");
            }
            modules.add(module(m.getIntValue("referenceId"), m.getString("name"), m.getIntValue("weight"),
                    details.isEmpty() ? 0 : sum / details.size()));
        }
        JSONArray subs = clazz.getJSONArray("subclazzes");
        for (int i = 0; subs != null && i < subs.size(); i++) {
            JSONObject sub = subs.getJSONObject(i);
            modules.add(module(sub.getIntValue("clazzId"), sub.getString("clazzName"), 100 / subs.size(), score(sub)));
        }
        return modules;
    }

    private static JSONObject module(int referenceId, String name, int weight, double mean) {
        JSONObject m = new JSONObject(true);
        m.put("referenceId", referenceId);
        m.put("name", name);
        m.put("weight", weight);
        m.put("score", Math.round(mean * weight) / 100.0);
        return m;
    }

    private double score(JSONObject clazz) {
        double sum = 0;
        for (Object o : modules(clazz)) {
            sum += ((JSONObject) o).getDoubleValue("score");
        }
        return Math.round(sum * 100) / 100.0;
    }

    private JSONObject item(JSONObject clazz) {
        JSONObject item = new JSONObject(true);
        item.put("clazzId", clazz.get("clazzId"));
        item.put("clazzName", clazz.get("clazzName"));
        item.put("expireTime", clazz.get("expireTime"));
        item.put("status", "expire");
        item.put("score", score(clazz));
        return item;
    }

    /** The account's finished class or sub-class with this id; null when it has none. */
    private JSONObject find(Account a, String id) {
        for (Object o : classesOf(a)) {
            JSONObject clazz = (JSONObject) o;
            if (id.equals(clazz.getString("clazzId"))) {
                return clazz;
            }
            JSONArray subs = clazz.getJSONArray("subclazzes");
            for (int i = 0; subs != null && i < subs.size(); i++) {
                if (id.equals(subs.getJSONObject(i).getString("clazzId"))) {
                    return subs.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private JSONArray classesOf(Account a) {
        JSONArray list = classes.getJSONArray(a.id);
        return list == null ? new JSONArray() : list;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
