package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * SHARED by AccountHandler (coupon and learning-card lists and activation, the balance page) and
 * OrderHandler (coupons for an order, card and balance deductions): one instance is made in
 * StubServer and handed to both, as CartStore is for the cart. Seeds: stubserver/account-coupons.json
 * (a coupon with productIds applies to those products only), account-cards.json, account-balances.json.
 */
public class AccountStore {

    final JSONArray coupons = JSON.parseArray(Store.resource("account-coupons.json"));
    final JSONObject cards = JSON.parseObject(Store.resource("account-cards.json"));
    private final JSONObject balances = JSON.parseObject(Store.resource("account-balances.json"));

    /** Whether the coupon applies to one of these products. */
    static boolean applies(JSONObject coupon, List<Long> productIds) {
        JSONArray range = coupon.getJSONArray("productIds");
        for (int i = 0; range != null && i < range.size(); i++) {
            if (productIds.contains(range.getLong(i))) {
                return true;
            }
        }
        return range == null;
    }

    /** The account's balance {Balance, tradeList}; 0.00 when it has none yet. */
    synchronized JSONObject balance(String accountId) {
        return (JSONObject) balances.computeIfAbsent(accountId,
                k -> new JSONObject(true).fluentPut("Balance", "0.00").fluentPut("tradeList", new JSONArray()));
    }

    synchronized BigDecimal cardsLeft(String accountId) {
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : cards.getJSONArray("learnCards")) {
            if (accountId.equals(((JSONObject) o).getString("owner"))) {
                total = total.add(((JSONObject) o).getBigDecimal("Remain"));
            }
        }
        return total;
    }

    /**
     * Takes cardPay off the account's learning cards (in their order) and balancePay off its
     * balance; returns what each card gave (card number → amount), or null, taking nothing, when
     * they hold less.
     */
    synchronized Map<String, BigDecimal> pay(String accountId, BigDecimal cardPay, BigDecimal balancePay, String serialNo) {
        BigDecimal balance = balance(accountId).getBigDecimal("Balance");
        if (cardsLeft(accountId).compareTo(cardPay) < 0 || balance.compareTo(balancePay) < 0) {
            return null;
        }
        Map<String, BigDecimal> taken = new LinkedHashMap<>();
        for (Object o : cards.getJSONArray("learnCards")) {
            JSONObject card = (JSONObject) o;
            BigDecimal part = card.getBigDecimal("Remain").min(cardPay);
            if (accountId.equals(card.getString("owner")) && part.signum() > 0) {
                card.put("Remain", OrderHandler.money(card.getBigDecimal("Remain").subtract(part)));
                cardPay = cardPay.subtract(part);
                taken.put(card.getString("CardNo"), part);
            }
        }
        trade(accountId, balancePay.negate(), "购买课程", serialNo);
        return taken;
    }

    /** Gives back what pay took for an order that is cancelled. */
    synchronized void refund(String accountId, Map<String, BigDecimal> fromCards, BigDecimal balancePay, String serialNo) {
        for (Object o : cards.getJSONArray("learnCards")) {
            JSONObject card = (JSONObject) o;
            if (fromCards != null && fromCards.containsKey(card.getString("CardNo"))) {
                card.put("Remain", OrderHandler.money(card.getBigDecimal("Remain").add(fromCards.get(card.getString("CardNo")))));
            }
        }
        trade(accountId, balancePay, "取消订单退回", serialNo);
    }

    private void trade(String accountId, BigDecimal change, String typeName, String serialNo) {
        if (change.signum() == 0) {
            return;
        }
        JSONObject balance = balance(accountId);
        balance.put("Balance", OrderHandler.money(balance.getBigDecimal("Balance").add(change)));
        balance.getJSONArray("tradeList").add(new JSONObject(true)
                .fluentPut("TradeValue", (change.signum() > 0 ? "+" : "") + OrderHandler.money(change))
                .fluentPut("TradeTypeName", typeName).fluentPut("TradeSourceAlias", "订单 " + serialNo)
                .fluentPut("TradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())));
    }
}
