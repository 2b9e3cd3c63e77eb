package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Distribution (referral income), in the {Success, Msg, ...} form the app's beans read: joining
 * (the join condition, an inviter's invitation code), the account info, incomes, team, ranking,
 * the Alipay account and withdrawals. Seed: stubserver/distribution.json: "distributors" (account
 * id → nick, invitationCode, superior), "orders" bought by distributors, "percent" of an order's
 * actual pay earned by the buyer's superiors at team level 1..3, "minExchangeMoney", and
 * "autoJoinAccounts" (accounts that meet the join condition). Incomes, team and ranking are
 * computed from these (an account that has not joined has none); joins, Alipay accounts and
 * withdrawals are kept in memory. The balance is the settled income less the withdrawals applied for.
 */
public class DistributionHandler {

    static final String PREFIX = "/sale/home/user/my/distribution/";

    private final CasHandler cas;
    private final JSONObject seed = JSON.parseObject(Store.resource("distribution.json"));
    private final JSONObject distributors = seed.getJSONObject("distributors");
    private final Map<String, JSONObject> alipay = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> exchanges = new ConcurrentHashMap<>();

    DistributionHandler(CasHandler cas) {
        this.cas = cas;
    }

    /** Every path under PREFIX. */
    void handle(Req req) throws IOException {
        String path = req.path.substring(PREFIX.length());
        if (path.equals("subordinateCount/rank")) {
            rank(req);
            return;
        }
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        if (path.equals("join/condition")) {
            req.reply(seed.getJSONArray("autoJoinAccounts").contains(a.id) ? ok() : fail("您还不符合自动加入的条件"));
        } else if (path.equals("save")) {
            join(req, a);
        } else if (path.equals("invitationCode/accountInfo")) {
            String inviter = byCode(req.param("invitationCode"));
            req.reply(inviter == null ? fail("邀请码无效") : ok("邀请人：" + distributors.getJSONObject(inviter).getString("nick")));
        } else if (path.equals("myAccountInfo")) {
            accountInfo(req, a);
        } else if (path.equals("myIncomeInfo")) {
            incomeInfo(req, a);
        } else if (path.equals("/order/income/recent")) {
            incomes(req, a, 0, 1, Integer.MAX_VALUE);
        } else if (path.startsWith("order/income/detail/")) {
            incomeDetail(req, a, path.substring("order/income/detail/".length()));
        } else if (path.startsWith("order/income/")) {
            incomes(req, a, number(req.param("teamLevel"), 0), number(path.substring("order/income/".length()), 1),
                    number(req.param("pageCount"), 10));
        } else if (path.startsWith("team/")) {
            team(req, a);
        } else if (path.equals("minExchangeMoney")) {
            JSONObject json = ok();
            json.put("minExchangeMoney", seed.getDoubleValue("minExchangeMoney"));
            req.reply(json);
        } else if (path.startsWith("exchange/record/")) {
            JSONObject json = ok();
            json.put("exchangeRecords", page(exchangesOf(a), number(path.substring("exchange/record/".length()), 1),
                    number(req.param("pageCount"), 20)));
            req.reply(json);
        } else if (path.equals("exchange/apply")) {
            apply(req, a);
        } else if (path.equals("aliPayInfo")) {
            JSONObject json = ok();
            json.putAll(alipay.getOrDefault(a.id, new JSONObject()));
            req.reply(json);
        } else if (path.equals("aliPayEdit")) {
            editAlipay(req, a);
        } else {
            req.reply(404, CasHandler.fail("no stub for " + req.path));
        }
    }

    private static JSONObject ok() {
        return ok("");
    }

    private static JSONObject ok(String msg) {
        JSONObject json = new JSONObject(true);
        json.put("Success", true);
        json.put("Msg", msg);
        return json;
    }

    private static JSONObject fail(String msg) {
        JSONObject json = new JSONObject(true);
        json.put("Success", false);
        json.put("Msg", msg);
        return json;
    }

    /** GET .../save?_invitationCode= (or apply=true when the join condition is met): joins under the inviter. */
    private void join(Req req, Account a) throws IOException {
        String superior = "";
        if (distributors.getJSONObject(a.id) != null) {
            req.reply(fail("您已经加入分销"));
            return;
        }
        if ("true".equals(req.param("apply"))) {
            if (!seed.getJSONArray("autoJoinAccounts").contains(a.id)) {
                req.reply(fail("您还不符合自动加入的条件"));
                return;
            }
        } else {
            superior = byCode(req.param("_invitationCode"));
            if (superior == null) {
                req.reply(fail("邀请码无效，请核对后重新输入"));
                return;
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("nick", a.nick);
        d.put("invitationCode", "YQ" + a.id);
        d.put("superior", superior);
        distributors.put(a.id, d);
        req.reply(ok("加入成功"));
    }

    /** GET .../myAccountInfo: {Success, productId (the product to join with), invitationCode}. */
    private void accountInfo(Req req, Account a) throws IOException {
        JSONObject d = distributors.getJSONObject(a.id);
        JSONObject json = d == null ? fail("您还没有加入分销") : ok();
        if (d != null) {
            json.put("invitationCode", d.getString("invitationCode"));
        }
        json.put("productId", seed.getString("joinProductId"));
        req.reply(json);
    }

    /** GET .../myIncomeInfo: incomeBalance, incomeCount, notTransferedIncome, totalIncome. */
    private void incomeInfo(Req req, Account a) throws IOException {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal notSettled = BigDecimal.ZERO;
        List<JSONObject> incomes = incomesOf(a.id, 0);
        for (JSONObject income : incomes) {
            total = total.add(income.getBigDecimal("income"));
            if (!income.getBooleanValue("settled")) {
                notSettled = notSettled.add(income.getBigDecimal("income"));
            }
        }
        JSONObject json = ok();
        json.put("incomeBalance", balance(a.id));
        json.put("incomeCount", incomes.size());
        json.put("notTransferedIncome", notSettled.toPlainString());
        json.put("totalIncome", total);
        req.reply(json);
    }

    /** The incomes at a team level (0: all), newest first, one page: {Success, totalCount, incomes}. */
    private void incomes(Req req, Account a, int level, int page, int pageCount) throws IOException {
        JSONArray rows = new JSONArray();
        for (JSONObject income : incomesOf(a.id, level)) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"id", "income", "statusName", "accountId", "nick", "teamLevel", "courseCount", "createTime"}) {
                row.put(key, income.get(key));
            }
            rows.add(row);
        }
        JSONObject json = ok();
        json.put("totalCount", rows.size());
        json.put("incomes", page(rows, page, pageCount));
        req.reply(json);
    }

    /** GET .../order/income/detail/{orderId}: the account's income from that order, with the order. */
    private void incomeDetail(Req req, Account a, String orderId) throws IOException {
        for (JSONObject income : incomesOf(a.id, 0)) {
            if (income.getString("id").equals(orderId)) {
                JSONObject order = income.getJSONObject("order");
                JSONObject json = ok();
                json.put("income", income.getBigDecimal("income"));
                json.put("statusName", income.getString("statusName"));
                json.put("tip", income.getBooleanValue("settled") ? "" : "订单完成后结算");
                json.put("createTime", order.getLongValue("createTime"));
                json.put("orderStatusName", "已支付");
                json.put("user", order.getString("nick"));
                json.put("totalPrice", order.getBigDecimal("totalPrice"));
                json.put("actualPay", order.getBigDecimal("actualPay"));
                json.put("percent", seed.getJSONObject("percent").getBigDecimal(income.getString("teamLevel")));
                json.put("courses", order.getJSONArray("courses"));
                req.reply(json);
                return;
            }
        }
        req.reply(fail("该收益不存在"));
    }

    /** GET .../subordinateCount/rank: the distributors by their direct members, most first. */
    private void rank(Req req) throws IOException {
        List<String> ids = new ArrayList<>(distributors.keySet());
        ids.sort((x, y) -> members(y, 1).size() - members(x, 1).size());
        JSONArray rank = new JSONArray();
        for (String id : ids) {
            JSONObject r = new JSONObject(true);
            r.put("accountId", Long.parseLong(id));
            r.put("nick", distributors.getJSONObject(id).getString("nick"));
            r.put("subordinateCount", String.valueOf(members(id, 1).size()));
            rank.add(r);
        }
        JSONObject json = ok();
        json.put("rank", rank);
        req.reply(json);
    }

    /** GET .../team/{page}?level=&pageCount=: one page of the members at that level. */
    private void team(Req req, Account a) throws IOException {
        JSONArray rows = new JSONArray();
        for (String id : members(a.id, number(req.param("level"), 1))) {
            JSONObject m = new JSONObject(true);
            m.put("accountId", Long.parseLong(id));
            m.put("nick", distributors.getJSONObject(id).getString("nick"));
            m.put("subordinateCount", members(id, 1).size());
            int orders = 0;
            for (Object o : seed.getJSONArray("orders")) {
                orders += id.equals(((JSONObject) o).getString("accountId")) ? 1 : 0;
            }
            m.put("incomeCount", orders);
            rows.add(m);
        }
        JSONObject json = ok();
        json.put("totalCount", rows.size());
        json.put("teamMember", page(rows, number(OrderHandler.segment(req, PREFIX + "team/"), 1), number(req.param("pageCount"), 10)));
        req.reply(json);
    }

    /** GET .../exchange/apply?money=: a withdrawal to the Alipay account, within the balance. */
    private void apply(Req req, Account a) throws IOException {
        BigDecimal money;
        try {
            money = new BigDecimal(req.param("money"));
        } catch (NumberFormatException e) {
            req.reply(fail("请输入正确的提现金额"));
            return;
        }
        String error = null;
        if (alipay.get(a.id) == null) {
            error = "请先设置支付宝账户";
        } else if (money.compareTo(seed.getBigDecimal("minExchangeMoney")) < 0) {
            error = "单次金额不能少于" + seed.getBigDecimal("minExchangeMoney") + "元";
        } else if (money.compareTo(balance(a.id)) > 0) {
            error = "提现金额不能超过可提现余额" + balance(a.id).setScale(2, BigDecimal.ROUND_HALF_UP) + "元";
        }
        if (error != null) {
            req.reply(fail(error));
            return;
        }
        JSONObject record = new JSONObject(true);
        record.put("applyTime", System.currentTimeMillis());
        record.put("exchangeMoney", money.toPlainString());
        record.put("statusName", "审核中");
        record.put("remarks", "");
        exchangesOf(a).add(0, record);
        req.reply(ok("申请成功"));
    }

    /** GET .../aliPayEdit?aliPayRealName=&aliPayAccountName=&idCardNo=: sets the Alipay account. */
    private void editAlipay(Req req, Account a) throws IOException {
        if (distributors.getJSONObject(a.id) == null) {
            req.reply(fail("您还没有加入分销"));
            return;
        }
        if (req.param("aliPayRealName").isEmpty() || req.param("aliPayAccountName").isEmpty()) {
            req.reply(fail("请填写姓名和支付宝账号"));
            return;
        }
        if (!req.param("idCardNo").matches("\\d{17}[\\dXx]")) {
            req.reply(fail("身份证号格式不正确"));
            return;
        }
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"aliPayRealName", "aliPayAccountName", "idCardNo"}) {
            info.put(key, req.param(key));
        }
        alipay.put(a.id, info);
        req.reply(ok());
    }

    /** The distributor whose invitation code this is; null when none. */
    private String byCode(String code) {
        for (Map.Entry<String, Object> d : distributors.entrySet()) {
            if (!code.isEmpty() && code.equals(((JSONObject) d.getValue()).getString("invitationCode"))) {
                return d.getKey();
            }
        }
        return null;
    }

    /** The members at a team level: 1 are those who joined with the account's code, 2 theirs, and so on. */
    private List<String> members(String id, int level) {
        List<String> found = new ArrayList<>();
        for (Map.Entry<String, Object> d : distributors.entrySet()) {
            if (id.equals(((JSONObject) d.getValue()).getString("superior"))) {
                if (level == 1) {
                    found.add(d.getKey());
                } else {
                    found.addAll(members(d.getKey(), level - 1));
                }
            }
        }
        return found;
    }

    /** The account's income from each order its team (levels 1..3, or just the given one) bought, newest first. */
    private List<JSONObject> incomesOf(String id, int onlyLevel) {
        List<JSONObject> incomes = new ArrayList<>();
        for (int level = 1; level <= 3; level++) {
            if (onlyLevel != 0 && level != onlyLevel) {
                continue;
            }
            List<String> team = members(id, level);
            for (Object o : seed.getJSONArray("orders")) {
                JSONObject order = (JSONObject) o;
                if (team.contains(order.getString("accountId"))) {
                    JSONObject income = new JSONObject(true);
                    income.put("id", order.getString("id"));
                    income.put("income", order.getBigDecimal("actualPay").multiply(seed.getJSONObject("percent")
                            .getBigDecimal(String.valueOf(level))).divide(BigDecimal.valueOf(100)));
                    income.put("settled", order.getBooleanValue("settled"));
                    income.put("statusName", order.getBooleanValue("settled") ? "已结算" : "待结算");
                    income.put("accountId", order.getLongValue("accountId"));
                    income.put("nick", order.getString("nick"));
                    income.put("teamLevel", String.valueOf(level));
                    income.put("courseCount", order.getJSONArray("courses").size());
                    income.put("createTime", order.getLongValue("createTime"));
                    income.put("order", order);
                    incomes.add(income);
                }
            }
        }
        incomes.sort((x, y) -> Long.compare(y.getLongValue("createTime"), x.getLongValue("createTime")));
        return incomes;
    }

    /** Settled income less the withdrawals applied for. */
    private BigDecimal balance(String id) {
        BigDecimal balance = BigDecimal.ZERO;
        for (JSONObject income : incomesOf(id, 0)) {
            if (income.getBooleanValue("settled")) {
                balance = balance.add(income.getBigDecimal("income"));
            }
        }
        for (Object o : exchanges.getOrDefault(id, new JSONArray())) {
            balance = balance.subtract(((JSONObject) o).getBigDecimal("exchangeMoney"));
        }
        return balance;
    }

    private JSONArray exchangesOf(Account a) {
        return exchanges.computeIfAbsent(a.id, k -> new JSONArray());
    }

    private static JSONArray page(JSONArray rows, int page, int pageCount) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * pageCount; i >= 0 && i < rows.size() && i < (long) page * pageCount; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
