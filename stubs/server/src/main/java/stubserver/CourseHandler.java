package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The course page (product detail, teachers, colleges, like, trial, add to cart) and its lesson
 * list (/APP/CourseDetail). Products, their classes and lessons are the cart's seed
 * (CartStore, stubserver/course-products.json, plain ones made from the lists' seeds for the rest,
 * and one per plan subject): a product is found by its number or by its
 * seed key classGradeId (the id the course lists send); teachers come from
 * stubserver/course-teachers.json. Likes and trials are kept in memory.
 */
public class CourseHandler {

    private final CasHandler cas;
    private final CartStore cart;
    private final JSONArray teachers;
    /** product id → its counter {count1 buyers, count2 likes, ...}. */
    private final Map<Long, JSONObject> counters = new ConcurrentHashMap<>();
    /** account id → ids of the products it applied to try. */
    private final Map<String, Set<Long>> trials = new ConcurrentHashMap<>();

    CourseHandler(CasHandler cas, CartStore cart) {
        this.cas = cas;
        this.cart = cart;
        this.teachers = JSON.parseArray(Store.resource("course-teachers.json"));
    }

    /** The seeded product by number or classGradeId; null when none. */
    private JSONObject find(String id) {
        for (JSONObject p : cart.products) {
            if (id.equals(p.getString("classGradeId")) || id.equals(p.getJSONObject("product").getString("id"))) {
                return p;
            }
        }
        return null;
    }

    /** The product holding this class id; null when none. */
    private JSONObject byClass(String classId) {
        for (JSONObject p : cart.products) {
            JSONArray classes = p.getJSONArray("classes");
            for (int i = 0; i < classes.size(); i++) {
                if (classId.equals(classes.getJSONObject(i).getString("id"))) {
                    return p;
                }
            }
        }
        return null;
    }

    private JSONObject counter(JSONObject p) {
        long id = p.getJSONObject("product").getLongValue("id");
        return counters.computeIfAbsent(id, k -> {
            JSONObject c = new JSONObject(true);
            JSONObject seed = p.getJSONObject("counter");
            for (int i = 1; i <= 5; i++) {
                c.put("count" + i, seed == null ? 0 : seed.getIntValue("count" + i));
            }
            c.put("id", id);
            c.put("type", 1);
            return c;
        });
    }

    private static String lastSegment(Req req, int fromEnd) {
        String[] parts = req.path.split("/");
        return parts[parts.length - 1 - fromEnd];
    }

    /** GET /sale/app/module/products/product/{website}/{id}: {success, product, classes, counter, ...}. */
    void productDetail(Req req) throws IOException {
        JSONObject p = find(lastSegment(req, 0));
        if (p == null) {
            req.reply(CasHandler.fail("课程不存在或已下架"));
            return;
        }
        JSONObject json = new JSONObject(true);
        json.put("success", true);
        for (String key : p.keySet()) {
            if (!key.equals("lessons") && !key.equals("colleges") && !key.equals("classGradeId")) {
                json.put(key, p.get(key));
            }
        }
        json.put("counter", counter(p));
        req.reply(json);
    }

    /** GET /lms/public/teacher/userids/default_lms/json?userids=a,b: {success, list}. */
    void teachers(Req req) throws IOException {
        JSONArray list = new JSONArray();
        for (String id : req.param("userids").split("[,_]")) {
            for (int i = 0; i < teachers.size(); i++) {
                if (id.trim().equals(teachers.getJSONObject(i).getString("accountUserId"))) {
                    list.add(teachers.getJSONObject(i));
                }
            }
        }
        JSONObject json = CasHandler.ok();
        json.put("list", list);
        req.reply(json);
    }

    /** GET /portal/app/website/widget/params/viewparam: the class type whose products have colleges. */
    void collegeFilter(Req req) throws IOException {
        JSONObject json = CasHandler.ok();
        json.put("classType", "zyb");
        req.reply(json);
    }

    /** GET /pers/public/plans/majorcourse/dynamic/default/{product code}: {success, colleges}. */
    void colleges(Req req) throws IOException {
        String code = lastSegment(req, 0);
        JSONArray colleges = new JSONArray();
        for (JSONObject p : cart.products) {
            if (code.equals(p.getJSONObject("product").getString("code")) && p.getJSONArray("colleges") != null) {
                colleges = p.getJSONArray("colleges");
            }
        }
        JSONObject json = CasHandler.ok();
        json.put("colleges", colleges);
        req.reply(json);
    }

    /** GET /sale/public/comments/counter/add/{type}/{target}/{field}/json: adds one to count{field}. */
    void like(Req req) throws IOException {
        JSONObject p = find(lastSegment(req, 2));
        int field = Integer.parseInt(lastSegment(req, 1));
        if (p == null || field < 1 || field > 5) {
            req.reply(CasHandler.fail("点赞失败"));
            return;
        }
        JSONObject c = counter(p);
        synchronized (c) {
            c.put("count" + field, c.getIntValue("count" + field) + 1);
        }
        JSONObject json = CasHandler.ok();
        json.put("counter", c);
        req.reply(json);
    }

    /**
     * GET /sale/home/user/experience/json/{productId}?_pcIds=id_id_: a signed-in user starts a
     * trial of a free product once (errCode -2 when it was started before).
     */
    void experience(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject p = find(lastSegment(req, 0));
        if (p == null || req.param("_pcIds").isEmpty()) {
            JSONObject json = CasHandler.fail("课程不存在");
            json.put("errCode", -1);
            req.reply(json);
            return;
        }
        Set<Long> mine = trials.computeIfAbsent(a.id, k -> ConcurrentHashMap.newKeySet());
        if (!mine.add(p.getJSONObject("product").getLongValue("id"))) {
            JSONObject json = CasHandler.fail("已申请过此课程");
            json.put("errCode", -2);
            req.reply(json);
            return;
        }
        req.reply(CasHandler.ok());
    }

    /** GET /sale/public/shop/cart/my/add/{id_id}/json: adds the classes not in the cart yet. */
    void addTrolley(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String[] ids = lastSegment(req, 1).split("_");
        for (String id : ids) {
            if (!id.matches("\\d+") || cart.cartEntry(Long.parseLong(id)) == null) {
                req.reply(CasHandler.fail("课程不存在"));
                return;
            }
        }
        int added = 0;
        for (String id : ids) {
            if (cart.add(a.id, Long.parseLong(id))) {
                added++;
            }
        }
        req.reply(added > 0 ? CasHandler.ok() : CasHandler.fail("购物车中已有该课程"));
    }

    /** GET /sale/public/shop/cart/my/count: {success, data: classes in the cart}. */
    void trolleyCount(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject json = CasHandler.ok();
        json.put("data", cart.count(a.id));
        req.reply(json);
    }

    /** GET /sale/home/index: the shop's home page, open to a signed-in user. */
    void saleHome(Req req) throws IOException {
        if (cas.requireLogin(req) != null) {
            req.reply(CasHandler.ok());
        }
    }

    /**
     * GET /APP/CourseDetail/GetCosPeriodInfo?classGradeIds=&type=&roomTypeId=: the lessons of each
     * class grade (a product's classGradeId or one of its class ids), {Success, Data:[{classGradeId, cosPeriod}]}.
     */
    void periodInfo(Req req) throws IOException {
        JSONArray data = new JSONArray();
        for (String id : req.param("classGradeIds").split(",")) {
            JSONObject p = find(id.trim());
            if (p == null) {
                p = byClass(id.trim());
            }
            if (p != null && p.getJSONArray("lessons") != null) {
                JSONObject item = new JSONObject(true);
                item.put("classGradeId", id.trim());
                item.put("cosPeriod", p.getJSONArray("lessons"));
                data.add(item);
            }
        }
        req.reply(AppHandler.okN(data));
    }

    /** GET /APP/CourseDetail/GetCosPeriodInfoByWhere?courseId=&schoolId=&classGradeId=: one course's lessons. */
    void periodInfoByWhere(Req req) throws IOException {
        JSONArray data = new JSONArray();
        JSONObject p = find(req.param("classGradeId"));
        if (p != null && p.getJSONArray("lessons") != null) {
            for (Object o : p.getJSONArray("lessons")) {
                if (req.param("courseId").equals(((JSONObject) o).getString("c_courseId"))) {
                    data.add(o);
                }
            }
        }
        req.reply(AppHandler.okN(data));
    }

    /**
     * GET /App/CourseDetail/GetPlayUrl?catalogId=base64: the play address of a lesson open to
     * trial ({Data:{videoUrl}}); Data is null for a lesson that is not.
     */
    void playUrl(Req req) throws IOException {
        String catalogId;
        try {
            catalogId = new String(Base64.getMimeDecoder().decode(req.param("catalogId")), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            req.reply(AppHandler.failN("参数错误"));
            return;
        }
        JSONObject lesson = null;
        for (JSONObject p : cart.products) {
            JSONArray lessons = p.getJSONArray("lessons");
            if (lessons != null && lesson == null) {
                lesson = findLesson(lessons, catalogId);
            }
        }
        if (lesson == null) {
            req.reply(AppHandler.failN("课时不存在"));
            return;
        }
        if (lesson.getIntValue("isCanListen") != 1) {
            JSONObject json = AppHandler.okN(null);
            json.put("Msg", "该课时不能试听");
            req.reply(json);
            return;
        }
        JSONObject data = new JSONObject(true);
        String host = req.exchange.getRequestHeaders().getFirst("Host");
        data.put("videoUrl", "http://" + host + "/media/" + catalogId + ".mp4");
        req.reply(AppHandler.okN(data));
    }

    /** Searches courses, modules and nested lessons for the catalog id. */
    private static JSONObject findLesson(JSONArray items, String catalogId) {
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            if (catalogId.equals(item.getString("catalogIds"))) {
                return item;
            }
            for (String key : new String[]{"modulesInfo", "cosPeriodList", "childPeriod"}) {
                if (item.getJSONArray(key) != null) {
                    JSONObject found = findLesson(item.getJSONArray(key), catalogId);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
