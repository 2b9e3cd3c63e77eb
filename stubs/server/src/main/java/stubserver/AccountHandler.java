package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * My account: the personal info page (/cas/home/my/app/userinfo/view, baseinfo/save, avatar
 * upload), feedback, exam office links, coupons and learning cards with their activation codes,
 * the balance and course cards. Seed data: stubserver/account-*.json; activations and edits are
 * kept in memory.
 */
public class AccountHandler {

    private final Store store;
    private final CasHandler cas;
    /** Coupons, learning cards and balances, shared with OrderHandler. */
    private final AccountStore wallet;
    private final JSONArray coupons;
    private final JSONObject cards;
    private final JSONObject profiles = JSON.parseObject(Store.resource("account-profiles.json"));
    private final JSONObject examOffices = JSON.parseObject(Store.resource("account-exam-offices.json"));
    /** Feedback received: content, contactWay, userId... as sent. */
    final List<JSONObject> feedbacks = new CopyOnWriteArrayList<>();

    AccountHandler(Store store, CasHandler cas, AccountStore wallet) {
        this.store = store;
        this.cas = cas;
        this.wallet = wallet;
        this.coupons = wallet.coupons;
        this.cards = wallet.cards;
    }

    /** A list reply as JsonMapCallback reads it: {success, <key>: [...]}. */
    private static JSONObject list(String key, JSONArray rows) {
        JSONObject json = CasHandler.ok();
        json.put(key, rows);
        return json;
    }

    /** The rows of the seed array owned by the account, without the private keys. */
    private static JSONArray owned(JSONArray all, Account a, String... hidden) {
        JSONArray rows = new JSONArray();
        for (Object o : all) {
            JSONObject row = (JSONObject) o;
            if (a.id.equals(row.getString("owner"))) {
                JSONObject copy = (JSONObject) row.clone();
                copy.remove("owner");
                for (String key : hidden) {
                    copy.remove(key);
                }
                rows.add(copy);
            }
        }
        return rows;
    }

    private static JSONObject find(JSONArray all, String key, String value) {
        for (Object o : all) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject profile(Account a) {
        JSONObject p = profiles.getJSONObject(a.id);
        if (p == null) {
            p = new JSONObject(true);
            p.put("name", a.name);
            p.put("gendar", 1);
            profiles.put(a.id, p);
        }
        return p;
    }

    /** GET /cas/home/my/app/userinfo/view: {success, UserBaseInfo{...}, accountInfo{...}}. */
    void userInfoView(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject json = CasHandler.ok();
        json.put("UserBaseInfo", profile(a));
        JSONObject account = CasHandler.userFields(a);
        account.put("accountId", Integer.parseInt(a.id));
        json.put("accountInfo", account);
        req.reply(json);
    }

    /** POST /cas/home/my/baseinfo/save: name, gendar (1 男, 2 女), birthday, location, career, introduce. */
    void saveBaseInfo(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String gendar = req.param("gendar");
        if (!gendar.equals("1") && !gendar.equals("2")) {
            req.reply(CasHandler.fail("性别不正确"));
            return;
        }
        JSONObject p = profile(a);
        for (String key : new String[]{"name", "birthday", "location", "career", "introduce"}) {
            if (req.params.containsKey(key)) {
                p.put(key, req.param(key));
            }
        }
        p.put("gendar", Integer.parseInt(gendar));
        p.put("gendarName", gendar.equals("1") ? "男" : "女");
        a.name = p.getString("name");
        req.reply(CasHandler.ok());
    }

    /** POST /cas/home/my/account/upload/head/form (multipart file): the temporary name to save as head. */
    void uploadHead(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject json = CasHandler.ok();
        json.put("tmpFileName", store.token("head-") + ".jpg");
        req.reply(json);
    }

    /** POST /sale/public/suggestion/save: content and contactWay are required. */
    void suggestion(Req req) throws IOException {
        if (req.param("content").isEmpty() || req.param("contactWay").isEmpty()) {
            req.reply(CasHandler.fail("请填写反馈意见和联系方式"));
            return;
        }
        feedbacks.add(new JSONObject(new java.util.HashMap<String, Object>(req.params)));
        req.reply(CasHandler.ok());
    }

    /** GET /Basic/ExamOfficeInfo/GetExamOfficeInfo?areaId=: the exam office addresses of the area. */
    void examOfficeInfo(Req req) throws IOException {
        JSONObject info = examOffices.getJSONObject(req.param("areaId"));
        req.reply(info == null ? AppHandler.failN("该地区暂无考试院信息") : AppHandler.okN(info));
    }

    /**
     * GET /sale/home/user/my/coupons/list/1 and /coupons/data/{page}/{type}/json: the account's
     * coupons; with _productIds (an order's products) only those that apply to one of them.
     */
    void couponList(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        List<Long> productIds = OrderHandler.ids(req.param("_productIds"));
        JSONArray rows = owned(coupons, a);
        rows.removeIf(o -> !productIds.isEmpty() && !AccountStore.applies((JSONObject) o, productIds));
        req.reply(list("coupons", rows));
    }

    /** POST /sale/home/user/my/coupons/save?couponNo=: gives an unowned coupon to the account. */
    synchronized void activateCoupon(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject coupon = find(coupons, "couponNo", req.param("couponNo"));
        if (coupon == null) {
            req.reply(CasHandler.fail("优惠券号不存在"));
        } else if (coupon.getString("owner") != null) {
            req.reply(CasHandler.fail("该优惠券已被激活"));
        } else {
            coupon.put("owner", a.id);
            req.reply(CasHandler.ok());
        }
    }

    /** GET /sale/home/user/my/cards/list/1: the account's learning cards. */
    void learnCardList(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        req.reply(list("cards", owned(cards.getJSONArray("learnCards"), a, "password")));
    }

    /** POST /sale/home/user/my/cards/save?cardNo=&password=: gives an unowned card to the account. */
    synchronized void activateLearnCard(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject card = find(cards.getJSONArray("learnCards"), "CardNo", req.param("cardNo"));
        if (card == null || !card.getString("password").equals(req.param("password"))) {
            req.reply(CasHandler.fail("卡号或密码错误"));
        } else if (card.getString("owner") != null) {
            req.reply(CasHandler.fail("该学习卡已被激活"));
        } else {
            card.put("owner", a.id);
            req.reply(CasHandler.ok());
        }
    }

    /** GET /BaseUser/BaseUser/BalanceList: {Success, Data{Balance, tradeList}}. */
    void balanceList(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        req.reply(AppHandler.okN(wallet.balance(a.id)));
    }

    /** POST /lms/home/my/clazz/card/save (idHolder, password): the card's classes to choose from. */
    void courseCard(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject card = find(cards.getJSONArray("courseCards"), "idHolder", req.param("idHolder"));
        if (card == null || !card.getString("password").equals(req.param("password"))) {
            req.reply(AppHandler.failN("卡号或激活码错误"));
        } else if (card.getString("usedBy") != null) {
            req.reply(AppHandler.failN("该开课卡已使用"));
        } else {
            JSONObject json = AppHandler.okN(null);
            json.put("cardId", card.getString("cardId"));
            json.put("requiredOptionCount", card.getIntValue("requiredOptionCount"));
            json.put("clazzes", card.getJSONArray("clazzes"));
            req.reply(json);
        }
    }

    /** GET /lms/home/my/clazz/card/submit/open/{cardId}/{id_id...}: opens the chosen classes. */
    synchronized void openCourses(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String[] parts = req.path.substring("/lms/home/my/clazz/card/submit/open/".length()).split("/");
        JSONObject card = find(cards.getJSONArray("courseCards"), "cardId", parts[0]);
        int chosen = parts.length > 1 ? parts[1].split("_").length : 0;
        int limit = card == null ? 0 : card.getIntValue("requiredOptionCount");
        if (card == null || card.getString("usedBy") != null) {
            req.reply(AppHandler.failN("开课卡无效或已使用"));
        } else if (chosen == 0 || limit > 0 && chosen > limit) {
            req.reply(AppHandler.failN("所选课程数量不正确"));
        } else {
            card.put("usedBy", a.id);
            req.reply(AppHandler.okN(null));
        }
    }
}
