package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SHARED by the course-detail handler (CourseHandler, helper "detail") and the cart/order
 * handlers (helper "order"): one instance is made in StubServer and handed to both, so a class
 * added on the course page is in the cart the order screens read. Keep its methods as they are
 * (add what you need); the course products and their classes are seeded from
 * stubserver/course-products.json (see CourseHandler), and plain ones are made for the products
 * the lists show without such a seed.
 *
 * The cart of each account: the ids of its classes, in the order they were added.
 */
public class CartStore {

    /** Seeded course products, each {product:{...}, classes:[...], ...} as the product page reads it. */
    final List<JSONObject> products = new ArrayList<>();
    /** account id → class ids in the cart. */
    private final Map<String, Set<Long>> carts = new ConcurrentHashMap<>();

    CartStore() {
        JSONArray seed = JSON.parseArray(Store.resource("course-products.json"));
        for (int i = 0; i < seed.size(); i++) {
            products.add(seed.getJSONObject(i));
        }
        // What the lists show (tabs, home, search) without a detail seed gets a plain product, its
        // id the key's digits plus the list's base (CGV001 4001, CGQ001 5001, CG3101 3101).
        JSONArray teachers = JSON.parseArray(Store.resource("course-teachers.json"));
        String[] listings = {"coursecenter-videos.json", "coursecenter-questionbanks.json", "home-products.json"};
        long[] bases = {4000, 5000, 0};
        for (int n = 0; n < listings.length; n++) {
            for (Object o : JSON.parseArray(Store.resource(listings[n]))) {
                JSONObject row = (JSONObject) o;
                String id = row.getString("ClassGradeId");
                if (byClassGradeId(id) == null) {
                    products.add(fromListing(row, bases[n] + Long.parseLong(id.replaceAll("\\D", "")), teachers));
                }
            }
        }
        // A subject of a plan (the past-paper list's 购买 asks for it): its question banks are its classes.
        long next = 6001;
        for (Object plan : JSON.parseObject(Store.resource("coursecenter-plancos.json")).values()) {
            for (Object o : (JSONArray) plan) {
                JSONObject course = (JSONObject) o;
                if (byClassGradeId(course.getString("classGradeId")) == null) {
                    JSONArray classes = new JSONArray();
                    JSONObject first = null;
                    for (JSONObject p : products) {
                        if (p.getIntValue("type") == 5 && p.getJSONObject("product").getString("name").startsWith(course.getString("cosName"))) {
                            classes.addAll(p.getJSONArray("classes"));
                            first = first == null ? p : first;
                        }
                    }
                    JSONObject row = new JSONObject().fluentPut("ClassGradeId", course.getString("classGradeId")).fluentPut("Type", 5)
                            .fluentPut("Title", course.getString("cosName")).fluentPut("TypeName", "题库").fluentPut("ClassTeachers", new JSONArray());
                    JSONObject subject = fromListing(row, next++, teachers).fluentPut("classes", classes);
                    subject.getJSONObject("product").put("teachers", first == null ? "" : first.getJSONObject("product").getString("teachers"));
                    products.add(subject);
                }
            }
        }
    }

    /** The product with this seed key (the id the lists send); null when none. */
    JSONObject byClassGradeId(String classGradeId) {
        for (JSONObject p : products) {
            if (classGradeId.equals(p.getString("classGradeId"))) {
                return p;
            }
        }
        return null;
    }

    /**
     * A plain product for a list row {ClassGradeId, Title, Type, TypeName, Price, ClassTeachers}:
     * one class at the row's price, the teachers named, one chapter of two lessons (the first open to trial).
     */
    private static JSONObject fromListing(JSONObject row, long id, JSONArray teachers) {
        String key = row.getString("ClassGradeId");
        String name = row.getString("Title");
        List<String> teacherIds = new ArrayList<>();
        for (Object named : row.getJSONArray("ClassTeachers")) {
            for (Object t : teachers) {
                if (((JSONObject) named).getString("Name").equals(((JSONObject) t).getString("name"))) {
                    teacherIds.add(((JSONObject) t).getString("accountUserId"));
                }
            }
        }
        JSONObject product = new JSONObject(true).fluentPut("id", id).fluentPut("code", "P" + id).fluentPut("name", name)
                .fluentPut("targetType", "1").fluentPut("classType", "dk").fluentPut("classTypeAlias", row.getString("TypeName"))
                .fluentPut("shortDesc", name).fluentPut("teachers", String.join(",", teacherIds))
                .fluentPut("description", "<p>" + name + "</p>").fluentPut("mobileDescription", "<p>" + name + "</p>");
        JSONObject clazz = new JSONObject(true).fluentPut("id", id * 100 + 1).fluentPut("parentId", 1).fluentPut("code", key)
                .fluentPut("className", name).fluentPut("price", row.getBigDecimal("Price")).fluentPut("productId", id).fluentPut("targetType", "1");
        JSONArray lessons = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            lessons.add(new JSONObject(true).fluentPut("catalogName", "1." + i + " " + name + " 第" + i + "讲").fluentPut("coverUrl", "")
                    .fluentPut("catalogIds", "CAT-" + key + "-1-" + i).fluentPut("isMedia", 1).fluentPut("mediaDuration", "20:00")
                    .fluentPut("isCanListen", i == 1 ? 1 : 0).fluentPut("childPeriod", new JSONArray()));
        }
        JSONObject course = new JSONObject(true).fluentPut("classGradeId", key).fluentPut("c_courseId", "C" + key).fluentPut("courseName", name)
                .fluentPut("cwCode", "CW" + key).fluentPut("modulesInfo", new JSONArray().fluentAdd(
                        new JSONObject(true).fluentPut("modulesName", "第1章").fluentPut("cosPeriodList", lessons)));
        return new JSONObject(true).fluentPut("classGradeId", key).fluentPut("type", row.getIntValue("Type")).fluentPut("product", product)
                .fluentPut("productPics", new JSONArray()).fluentPut("classes", new JSONArray().fluentAdd(clazz))
                .fluentPut("comments", new JSONArray()).fluentPut("lessons", new JSONArray().fluentAdd(course));
    }

    /** The seeded product {product, classes, ...} with this id; null when none. */
    JSONObject product(long productId) {
        for (JSONObject p : products) {
            if (p.getJSONObject("product").getLongValue("id") == productId) {
                return p;
            }
        }
        return null;
    }

    /**
     * The class with this id as a cart entry: the class's own fields (id, productId, parentId,
     * className, price, targetType, programClass...) plus productName; null when no product has it.
     */
    JSONObject cartEntry(long classId) {
        for (JSONObject p : products) {
            JSONArray classes = p.getJSONArray("classes");
            for (int i = 0; classes != null && i < classes.size(); i++) {
                JSONObject c = classes.getJSONObject(i);
                if (c.getLongValue("id") == classId) {
                    JSONObject entry = new JSONObject(true);
                    entry.putAll(c);
                    entry.put("productId", p.getJSONObject("product").getLongValue("id"));
                    entry.put("productName", p.getJSONObject("product").getString("name"));
                    return entry;
                }
            }
        }
        return null;
    }

    /** Adds the class to the account's cart; false when it was there already. */
    synchronized boolean add(String accountId, long classId) {
        return cart(accountId).add(classId);
    }

    /** Removes the classes from the account's cart; returns how many were there. */
    synchronized int remove(String accountId, List<Long> classIds) {
        int removed = 0;
        for (Long id : classIds) {
            if (cart(accountId).remove(id)) {
                removed++;
            }
        }
        return removed;
    }

    /** The class ids in the account's cart, oldest first. */
    synchronized List<Long> classIds(String accountId) {
        return new ArrayList<>(cart(accountId));
    }

    synchronized int count(String accountId) {
        return cart(accountId).size();
    }

    /** The account's cart as cart entries (see cartEntry), oldest first. */
    synchronized JSONArray entries(String accountId) {
        JSONArray list = new JSONArray();
        for (Long id : cart(accountId)) {
            JSONObject entry = cartEntry(id);
            if (entry != null) {
                list.add(entry);
            }
        }
        return list;
    }

    private Set<Long> cart(String accountId) {
        return carts.computeIfAbsent(accountId, k -> new LinkedHashSet<>());
    }
}
