package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * Distribution (referral income): the account info, income summary, recent incomes, the
 * inviters' ranking and the team by level, in the {Success, Msg, ...} form the app's beans read.
 * Seed: stubserver/distribution.json; "distributors" holds, per account id, the invitationCode,
 * "income" summary, "incomes" rows and "team" members by level ("1".."3"). An account not in it
 * has not joined: its account info fails (the app then offers joining) and its lists are empty.
 */
public class DistributionHandler {

    static final String PREFIX = "/sale/home/user/my/distribution/";

    private final CasHandler cas;
    private final JSONObject seed = JSON.parseObject(Store.resource("distribution.json"));

    DistributionHandler(CasHandler cas) {
        this.cas = cas;
    }

    /** Every path under PREFIX. */
    void handle(Req req) throws IOException {
        String path = req.path.substring(PREFIX.length());
        if (path.equals("myAccountInfo")) {
            accountInfo(req);
        } else if (path.equals("myIncomeInfo")) {
            incomeInfo(req);
        } else if (path.equals("/order/income/recent")) {
            recentIncomes(req);
        } else if (path.equals("subordinateCount/rank")) {
            rank(req);
        } else if (path.startsWith("team/")) {
            team(req);
        } else {
            req.reply(404, CasHandler.fail("no stub for " + req.path));
        }
    }

    private static JSONObject ok() {
        JSONObject json = new JSONObject(true);
        json.put("Success", true);
        json.put("Msg", "");
        return json;
    }

    private JSONObject distributor(Account a) {
        return seed.getJSONObject("distributors").getJSONObject(a.id);
    }

    /** The array under key, or an empty one. */
    private static JSONArray rows(JSONObject d, String key) {
        JSONArray rows = d == null ? null : d.getJSONArray(key);
        return rows == null ? new JSONArray() : rows;
    }

    /** GET .../distribution/myAccountInfo: {Success, productId (the product to join with), invitationCode}. */
    void accountInfo(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject d = distributor(a);
        JSONObject json = ok();
        if (d == null) {
            json.put("Success", false);
            json.put("Msg", "您还没有加入分销");
        } else {
            json.put("invitationCode", d.getString("invitationCode"));
        }
        json.put("productId", seed.getString("joinProductId"));
        req.reply(json);
    }

    /** GET .../distribution/myIncomeInfo: incomeBalance, incomeCount, notTransferedIncome, totalIncome. */
    void incomeInfo(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject d = distributor(a);
        JSONObject income = d == null ? null : d.getJSONObject("income");
        JSONObject json = ok();
        json.put("incomeBalance", income == null ? 0 : income.getDoubleValue("incomeBalance"));
        json.put("incomeCount", income == null ? 0 : income.getIntValue("incomeCount"));
        json.put("notTransferedIncome", income == null ? "0" : income.getString("notTransferedIncome"));
        json.put("totalIncome", income == null ? 0 : income.getDoubleValue("totalIncome"));
        req.reply(json);
    }

    /** GET .../distribution//order/income/recent: {Success, totalCount, incomes}. */
    void recentIncomes(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONArray incomes = rows(distributor(a), "incomes");
        JSONObject json = ok();
        json.put("totalCount", incomes.size());
        json.put("incomes", incomes);
        req.reply(json);
    }

    /** GET .../distribution/subordinateCount/rank: {Success, rank}, the same for everyone. */
    void rank(Req req) throws IOException {
        JSONObject json = ok();
        json.put("rank", seed.getJSONArray("rank"));
        req.reply(json);
    }

    /** GET .../distribution/team/{page}?level=&pageCount=: one page of the members at that level. */
    void team(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject d = distributor(a);
        JSONObject team = d == null ? null : d.getJSONObject("team");
        JSONArray members = rows(team, req.param("level"));
        int page = Integer.parseInt(OrderHandler.segment(req, PREFIX + "team/"));
        int pageCount = req.param("pageCount").isEmpty() ? 10 : Integer.parseInt(req.param("pageCount"));
        int from = Math.min(members.size(), (page - 1) * pageCount);
        int to = Math.min(members.size(), from + pageCount);
        JSONObject json = ok();
        json.put("totalCount", members.size());
        json.put("teamMember", new JSONArray(members.subList(from, to)));
        req.reply(json);
    }
}
