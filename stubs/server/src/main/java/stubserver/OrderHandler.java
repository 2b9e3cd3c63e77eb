package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The shop's cart and order calls (/sale/public/shop/cart/my, /sale/home/user/my/orders, pay,
 * coupons, balance, card total), replies {success, errMsg, ...}. An order is made from classes
 * of the cart (CartStore) with the chosen coupon taken off; its amounts are computed here. Payment
 * is never made: the pay calls hand out an order string the payment stand-ins answer unpaid, so
 * an order with something left to pay stays unpaid (and expires after 24 hours).
 *
 * Seeds: stubserver/order-orders.json (earlier orders), order-pay-types.json; the coupons, the
 * balance and the learning cards of an account are AccountStore's, shared with AccountHandler (the
 * coupon list itself is AccountHandler's): card and balance amounts are taken off them on submit
 * and given back when the order is cancelled.
 */
public class OrderHandler {

    static final int UNPAID = 1;
    static final int PAID = 2;
    static final int EXPIRED = 3;
    static final int CANCELLED = -1;

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** An order: its lines are snapshots of the classes bought. */
    public static class Order {
        public String id;
        public String accountId;
        public String serialNo;
        public int status;
        public long createdTime;
        public Long paySettingId;
        public String phone;
        public String couponNo;
        public BigDecimal couponPay = BigDecimal.ZERO;
        public BigDecimal cardPay = BigDecimal.ZERO;
        public BigDecimal balancePay = BigDecimal.ZERO;
        /** What each learning card gave (card number → amount). */
        public Map<String, BigDecimal> cardsTaken;
        public List<Item> items = new ArrayList<>();

        BigDecimal totalPrice() {
            BigDecimal total = BigDecimal.ZERO;
            for (Item item : items) {
                total = total.add(item.itemPrice);
            }
            return total;
        }

        BigDecimal needPay() {
            BigDecimal need = totalPrice().subtract(couponPay).subtract(cardPay).subtract(balancePay);
            return need.signum() < 0 ? BigDecimal.ZERO : need;
        }

        /** An unpaid order more than a day old counts as expired. */
        int status(long now) {
            return status == UNPAID && now - createdTime > DAY ? EXPIRED : status;
        }
    }

    public static class Item {
        public long classId;
        public String itemName;
        public BigDecimal itemPrice;
    }

    private final CasHandler cas;
    private final CartStore cart;
    private final List<Order> orders = new ArrayList<>();
    private final JSONArray payTypes;
    private final AccountStore wallet;
    private final AtomicLong nextId = new AtomicLong(10001);

    OrderHandler(CasHandler cas, CartStore cart, AccountStore wallet) {
        this.cas = cas;
        this.cart = cart;
        this.wallet = wallet;
        orders.addAll(JSON.parseArray(Store.resource("order-orders.json"), Order.class));
        payTypes = JSON.parseArray(Store.resource("order-pay-types.json"));
    }

    static JSONObject ok() {
        return CasHandler.ok();
    }

    static JSONObject fail(String msg) {
        return CasHandler.fail(msg);
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The path segment after prefix, up to the next '/'. */
    static String segment(Req req, String prefix) {
        String rest = req.path.substring(prefix.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    static List<Long> ids(String joined) {
        List<Long> ids = new ArrayList<>();
        for (String part : joined.split("_")) {
            if (part.matches("\\d+")) {
                ids.add(Long.parseLong(part));
            }
        }
        return ids;
    }

    // ---- cart ----

    /** GET /sale/public/shop/cart/my/index/json: {success, productClasses}, oldest first. */
    void cartIndex(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject json = ok();
        json.put("productClasses", cart.entries(a.id));
        req.reply(json);
    }

    /** POST /sale/public/shop/cart/my/delete/{id_id_...}. */
    void cartDelete(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        List<Long> ids = ids(segment(req, "/sale/public/shop/cart/my/delete/"));
        if (ids.isEmpty() || cart.remove(a.id, ids) == 0) {
            req.reply(fail("购物车中没有这些课程"));
            return;
        }
        req.reply(ok());
    }

    // ---- creating an order ----

    /** The classes as order lines; null when one is not in the account's cart. */
    private List<Item> itemsFromCart(Account a, List<Long> classIds) {
        List<Long> inCart = cart.classIds(a.id);
        List<Item> items = new ArrayList<>();
        for (Long id : classIds) {
            JSONObject entry = inCart.contains(id) ? cart.cartEntry(id) : null;
            if (entry == null) {
                return null;
            }
            Item item = new Item();
            item.classId = id;
            item.itemName = entry.getString("className");
            item.itemPrice = entry.getBigDecimal("price") == null ? BigDecimal.ZERO : entry.getBigDecimal("price");
            items.add(item);
        }
        return items.isEmpty() ? null : items;
    }

    /** GET /sale/home/user/my/orders/preview/{id_id_...}/json: CreateOrderBean {success, order, orderItems, promotions}. */
    void preview(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        List<Item> items = itemsFromCart(a, ids(segment(req, "/sale/home/user/my/orders/preview/")));
        if (items == null) {
            req.reply(fail("请选择购物车中的课程"));
            return;
        }
        BigDecimal total = BigDecimal.ZERO;
        JSONArray orderItems = new JSONArray();
        for (Item item : items) {
            total = total.add(item.itemPrice);
            JSONObject line = new JSONObject(true);
            line.put("itemName", item.itemName);
            line.put("itemPriceName", "¥" + money(item.itemPrice));
            JSONObject product = new JSONObject();
            product.put("id", cart.cartEntry(item.classId).getLongValue("productId"));
            JSONObject productClass = new JSONObject();
            productClass.put("product", product);
            line.put("productClass", productClass);
            orderItems.add(line);
        }
        JSONObject order = new JSONObject(true);
        order.put("originPrice", total);
        order.put("totalPrice", total);
        order.put("limitCouponPay", false);
        order.put("limitCardPay", false);
        order.put("hasLimitProductCoupon", false);
        order.put("hasLimitCouponProduct", false);
        JSONObject json = ok();
        json.put("order", order);
        json.put("orderItems", orderItems);
        json.put("promotions", new JSONArray());
        req.reply(json);
    }

    /**
     * The account's coupon with this number (couponId is the coupon's number) when it applies to
     * one of the products and no live order uses it; null otherwise.
     */
    private JSONObject freeCoupon(Account a, String couponNo, List<Long> productIds) {
        for (Object coupon : wallet.coupons) {
            JSONObject c = (JSONObject) coupon;
            if (a.id.equals(c.getString("owner")) && c.getString("couponNo").equals(couponNo) && AccountStore.applies(c, productIds)) {
                for (Order o : orders) {
                    int status = o.status(System.currentTimeMillis());
                    if (couponNo.equals(o.couponNo) && (status == UNPAID || status == PAID)) {
                        return null;
                    }
                }
                return c;
            }
        }
        return null;
    }

    /** GET /sale/home/user/my/balance/view: {success, balance}. */
    void balance(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject json = ok();
        json.put("balance", wallet.balance(a.id).getString("Balance"));
        req.reply(json);
    }

    /** GET /sale/home/user/my/cards/left/total: {success, leftTotal} over the account's learning cards. */
    void cardsLeft(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject json = ok();
        json.put("leftTotal", money(wallet.cardsLeft(a.id)));
        req.reply(json);
    }

    private static BigDecimal amount(Req req, String name) {
        String value = req.param(name);
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    /**
     * POST /sale/home/user/my/orders/submit: productId (repeated: class ids of the cart), phone,
     * couponId + couponPay, cardPay, balancePay. The classes leave the cart; {success, orderId}.
     */
    void submit(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        List<Long> classIds = new ArrayList<>();
        for (String id : req.paramValues.getOrDefault("productId", new ArrayList<>())) {
            classIds.addAll(ids(id));
        }
        List<Item> items = itemsFromCart(a, classIds);
        if (items == null) {
            req.reply(fail("请选择购物车中的课程"));
            return;
        }
        if (req.param("phone").isEmpty()) {
            req.reply(fail("请输入联系方式"));
            return;
        }
        Order order = new Order();
        order.items = items;
        BigDecimal total = order.totalPrice();
        if (!req.param("couponId").isEmpty()) {
            List<Long> productIds = new ArrayList<>();
            for (Item item : items) {
                productIds.add(cart.cartEntry(item.classId).getLongValue("productId"));
            }
            JSONObject coupon = freeCoupon(a, req.param("couponId"), productIds);
            if (coupon == null) {
                req.reply(fail("优惠券不可用"));
                return;
            }
            order.couponNo = coupon.getString("couponNo");
            order.couponPay = new BigDecimal(coupon.getString("faceValue")).min(total);
        }
        order.cardPay = amount(req, "cardPay");
        order.balancePay = amount(req, "balancePay");
        if (order.cardPay.signum() < 0 || order.balancePay.signum() < 0
                || order.couponPay.add(order.cardPay).add(order.balancePay).compareTo(total) > 0) {
            req.reply(fail("抵扣金额超出订单金额"));
            return;
        }
        order.id = String.valueOf(nextId.getAndIncrement());
        order.accountId = a.id;
        order.createdTime = System.currentTimeMillis();
        order.serialNo = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(order.createdTime)) + order.id;
        order.phone = req.param("phone");
        order.cardsTaken = wallet.pay(a.id, order.cardPay, order.balancePay, order.serialNo);
        if (order.cardsTaken == null) {
            req.reply(fail("学习卡或账户余额不足"));
            return;
        }
        // Nothing left to pay: the deductions settle the order at once.
        order.status = order.needPay().signum() == 0 ? PAID : UNPAID;
        synchronized (orders) {
            orders.add(order);
        }
        cart.remove(a.id, classIds);
        JSONObject json = ok();
        json.put("orderId", order.id);
        req.reply(json);
    }

    // ---- orders ----

    private Order order(Account a, String id) {
        synchronized (orders) {
            for (Order o : orders) {
                if (o.id.equals(id) && o.accountId.equals(a.id)) {
                    return o;
                }
            }
        }
        return null;
    }

    private JSONObject paySetting(Long id) {
        for (int i = 0; id != null && i < payTypes.size(); i++) {
            if (payTypes.getJSONObject(i).getLongValue("id") == id) {
                return payTypes.getJSONObject(i);
            }
        }
        return null;
    }

    static String statusName(int status) {
        switch (status) {
            case UNPAID:
                return "待支付";
            case PAID:
                return "已支付";
            case EXPIRED:
                return "已过期";
            default:
                return "已取消";
        }
    }

    /** OrderDetail {success, order, orderItems}. */
    private JSONObject detail(Order o) {
        int status = o.status(System.currentTimeMillis());
        JSONObject order = new JSONObject(true);
        order.put("id", o.id);
        order.put("serialNo", o.serialNo);
        order.put("status", status);
        order.put("statusName", statusName(status));
        order.put("createdTime", o.createdTime);
        order.put("dueTime", o.createdTime + DAY);
        order.put("phone", o.phone);
        order.put("totalPrice", o.totalPrice());
        order.put("totalPriceName", "¥" + money(o.totalPrice()));
        order.put("favourValue", 0);
        order.put("couponPay", o.couponPay);
        order.put("cardPay", o.cardPay);
        order.put("balancePay", o.balancePay);
        order.put("needPay", o.needPay());
        JSONObject setting = paySetting(o.paySettingId);
        if (setting != null) {
            JSONObject ps = new JSONObject(true);
            ps.put("id", setting.getLongValue("id"));
            ps.put("paypattern", setting.getString("payPattern"));
            ps.put("statusName", setting.getString("payPatternName"));
            order.put("paySetting", ps);
            order.put("payPatternType", setting.getString("payPattern"));
            order.put("payPatternName", setting.getString("payPatternName"));
        }
        JSONArray items = new JSONArray();
        for (Item item : o.items) {
            JSONObject line = new JSONObject(true);
            line.put("id", item.classId);
            line.put("itemName", item.itemName);
            line.put("itemPrice", item.itemPrice.intValue());
            line.put("itemPriceName", "¥" + money(item.itemPrice));
            items.add(line);
        }
        JSONObject json = ok();
        json.put("order", order);
        json.put("orderItems", items);
        return json;
    }

    /** GET /sale/home/user/my/orders/submited/{id}/json and /orders/detail/{id}/json. */
    void orderDetail(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String prefix = req.path.startsWith("/sale/home/user/my/orders/detail/")
                ? "/sale/home/user/my/orders/detail/" : "/sale/home/user/my/orders/submited/";
        Order o = order(a, segment(req, prefix));
        req.reply(o == null ? fail("订单不存在") : detail(o));
    }

    /** GET /sale/home/user/my/orders/list/{page}?pageCount=: {success, orders}, newest first. */
    void orderList(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String pageText = segment(req, "/sale/home/user/my/orders/list/");
        int page = pageText.matches("\\d+") ? Math.max(1, Integer.parseInt(pageText)) : 1;
        int pageCount = req.param("pageCount").matches("\\d+") ? Math.max(1, Integer.parseInt(req.param("pageCount"))) : 10;
        List<Order> own = new ArrayList<>();
        synchronized (orders) {
            for (Order o : orders) {
                if (o.accountId.equals(a.id)) {
                    own.add(o);
                }
            }
        }
        own.sort((x, y) -> Long.compare(y.createdTime, x.createdTime));
        JSONArray list = new JSONArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (int i = (page - 1) * pageCount; i < own.size() && i < page * pageCount; i++) {
            JSONObject d = detail(own.get(i)).getJSONObject("order");
            JSONObject row = new JSONObject(true);
            row.put("id", d.getString("id"));
            row.put("serialNo", d.getString("serialNo"));
            row.put("status", d.getIntValue("status"));
            row.put("statusName", d.getString("statusName"));
            row.put("totalPriceName", d.getString("totalPriceName"));
            row.put("createdTime", format.format(new Date(own.get(i).createdTime)));
            row.put("payPatternType", d.getString("payPatternType"));
            row.put("payPatternName", d.getString("payPatternName"));
            list.add(row);
        }
        JSONObject json = ok();
        json.put("orders", list);
        req.reply(json);
    }

    /**
     * GET /sale/home/user/my/orders/cancel/{id}: only an unpaid order can be cancelled; its coupon
     * is free again, its card and balance amounts go back.
     */
    void cancel(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        Order o = order(a, segment(req, "/sale/home/user/my/orders/cancel/"));
        if (o == null) {
            req.reply(fail("订单不存在"));
            return;
        }
        int status = o.status(System.currentTimeMillis());
        if (status != UNPAID) {
            req.reply(fail("订单" + statusName(status) + "，不能取消"));
            return;
        }
        o.status = CANCELLED;
        wallet.refund(a.id, o.cardsTaken, o.balancePay, o.serialNo);
        req.reply(ok());
    }

    /** GET /sale/home/user/my/orders/pay/pattern/mobile?version=&orderId=: {success, paySetting}. */
    void payTypes(Req req) throws IOException {
        JSONObject json = ok();
        json.put("paySetting", payTypes);
        req.reply(json);
    }

    /** GET /sale/home/user/my/orders/change/paytype?_orderId=&_paySettingId=: for an unpaid order. */
    void changePayType(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        Order o = order(a, req.param("_orderId"));
        String settingId = req.param("_paySettingId");
        JSONObject setting = settingId.matches("\\d+") ? paySetting(Long.parseLong(settingId)) : null;
        if (o == null || o.status(System.currentTimeMillis()) != UNPAID) {
            req.reply(fail("只有待支付的订单可以修改支付方式"));
        } else if (setting == null) {
            req.reply(fail("没有这种支付方式"));
        } else {
            o.paySettingId = setting.getLong("id");
            req.reply(ok());
        }
    }

    /** The order to pay through payPattern, or the reply saying why it can't be paid. */
    private Order payable(Req req, Account a, String id, String payPattern) throws IOException {
        Order o = order(a, id);
        JSONObject setting = o == null ? null : paySetting(o.paySettingId);
        if (o == null || o.status(System.currentTimeMillis()) != UNPAID) {
            req.reply(fail("订单不是待支付状态"));
            return null;
        }
        if (setting == null || !payPattern.equals(setting.getString("payPattern"))) {
            req.reply(fail("请先选择支付方式"));
            return null;
        }
        return o;
    }

    /** GET /sale/home/user/my/pay/alipay/{id}/json: {success, action}, the order string for the Alipay SDK. */
    void aliPay(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        Order o = payable(req, a, segment(req, "/sale/home/user/my/pay/alipay/"), "alipay");
        if (o == null) {
            return;
        }
        // Unlike the order string a real shop server gives the Alipay SDK, which is signed and
        // carries fields such as app_id, biz_content and sign, this one has only a few unsigned
        // fields, so the SDK cannot complete a payment with it and the order stays unpaid.
        String action = "out_trade_no=" + o.serialNo + "&total_amount=" + money(o.needPay())
                + "&subject=" + o.items.get(0).itemName + "&sub_code=" + req.param("subCode");
        JSONObject json = ok();
        json.put("action", action);
        req.reply(json);
    }

    /** GET /sale/home/user/my/pay/weixin/apppay/{id}: {success, data} for the WeChat SDK's PayReq. */
    void weChatPay(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        Order o = payable(req, a, segment(req, "/sale/home/user/my/pay/weixin/apppay/"), "weixin");
        if (o == null) {
            return;
        }
        JSONObject data = new JSONObject(true);
        data.put("appId", "YOUR_WECHAT_APP_ID");
        data.put("partnerId", "stub");
        data.put("prepayId", "prepay-" + o.serialNo);
        data.put("nonceStr", Long.toHexString(o.createdTime));
        data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("pkg", "Sign=WXPay");
        // Unlike the signature a real WeChat Pay server returns over these fields, this stub
        // leaves paySign empty, and the WeChat client does not complete a PayReq without a valid
        // sign, so the order stays unpaid.
        data.put("paySign", "");
        JSONObject json = ok();
        json.put("data", data);
        req.reply(json);
    }
}
