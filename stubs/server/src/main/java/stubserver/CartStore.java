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
 * stubserver/course-products.json (see CourseHandler).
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
