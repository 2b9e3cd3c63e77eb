/*
 * Drives the cart, create-order, coupon picker, pay and My orders screens under Robolectric
 * against one local StubServer, started for the whole class and handed to the app through a system
 * property. Before each test the user is signed in and the cart is emptied. Each test then seeds
 * the cart through the app's own course model and clicks through the screens, polling the main
 * looper until the expected text or started intent appears. Server-side effects such as the cart
 * count, card and balance totals and order status are read back with direct OkHttp calls. These
 * run on a separate thread through the app's OkGo client.
 */
package cn.com.telnevan.i;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import cn.com.telnevan.i.activity.account.SelectCouponActivity;
import cn.com.telnevan.i.activity.account.TrolleyActivity;
import cn.com.telnevan.i.activity.account.order.CreateOrderActivity;
import cn.com.telnevan.i.activity.account.order.OrderFormActivity;
import cn.com.telnevan.i.activity.account.order.PayActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.fragment.my_account.OrderDetailsFragment;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.CourseInfoModel;
import cn.com.telnevan.i.model.LearnCardAndDiscountModel;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

import static cn.com.telnevan.i.ScreenTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart and orders through the app's screens against the server replacement: the cart (delete one
 * class, buy the other), creating an order with a coupon, or a learning card and the balance, and
 * reaching the pay page (payment answers unpaid), and My orders (cancel, details); then the rules
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** Classes of the seeded course products (stubserver/course-products.json). */
    private static final long CLASS_A = 5011;
    /**
     * The cart figures below pin the prices: class A alone totals 199.00 and class B 99.00, so
     * both together show ¥298.00.
     */
    private static final long CLASS_B = 5021;
    /**
     * A class whose amount due is 1,280.00, used to see the thousands separator on the
     * create-order total.
     */
    private static final long CLASS_OVER_A_THOUSAND = 5031;

    /**
     * Shared by every test in the class; its port is read back after start because 0 is passed to
     * start.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // Points the app's server address at the local server; it is set before any test builds a
        // screen or model.
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so later test classes don't pick up the
        // address of a stopped server.
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    @Before
    public void signInWithAnEmptyCart() {
        // The delete that follows names the cart classes joined by an underscore, here 5011_5021,
        // and sends an empty form body.
        signIn();
        // Each test starts from an empty cart.
        post("/sale/public/shop/cart/my/delete/" + CLASS_A + "_" + CLASS_B, new FormBody.Builder().build());
    }

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void runPendingMainThreadWork() {
        // ButterKnife re-enables its click debouncing through a post to the main looper; run it
        // before the next test gets a fresh looper.
        ShadowLooper.idleMainLooper();
    }

    // ---- helpers ----

    private static void waitFor(BooleanSupplier condition) {
        // Polls up to 100 times with a 30 ms sleep in between, about three seconds in all. Each
        // round runs the queued main-looper work first, so callbacks that network threads post to
        // the main thread get delivered before the condition is checked.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives background request threads time to finish before the next round.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last looper run and check after the loop, so a result that arrived during the final
        // sleep still passes; otherwise the test fails with this message.
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        // Casts the found view to TextView: an id missing from the layout gives a
        // NullPointerException, and a view that is not a TextView gives a ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Adds classes to the cart the way the course page does. */
    private static void addToCart(long... classIds) {
        // Only the id is set on each Classes; the model gets nothing else about the class.
        ArrayList<Classes> list = new ArrayList<>();
        for (long id : classIds) {
            Classes c = new Classes();
            c.setId(id);
            list.add(c);
        }
        // Null means no answer yet; the listener stores true or false, so waitFor can tell a
        // pending call from a failed one.
        AtomicReference<Boolean> added = new AtomicReference<>();
        new CourseInfoModel().addTrolley(list, new LoadObjectListener<Boolean>() {
            @Override
            public void onSuccess(Boolean ok, Object... args) {
                added.set(ok);
            }

            @Override
            public void onFail(Response response, Object... args) {
                // A failure is recorded as false, so the assertion below fails at once instead of
                // waiting out the full timeout.
                added.set(false);
            }
        });
        waitFor(() -> added.get() != null);
        // The model's own success value must be true as well; an onSuccess carrying false also
        // fails here.
        assertTrue(added.get());
    }

    /** Runs one of the account model's activations (学习卡, 优惠券) and waits for its answer. */
    private static void activate(Consumer<LoadObjectListener<BaseBean>> activation) {
        // Same pending, true or false pattern as addToCart; a failed activation fails the test
        // after waitFor returns.
        AtomicReference<Boolean> done = new AtomicReference<>();
        activation.accept(new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Object... args) {
                done.set(true);
            }

            @Override
            public void onFail(Response response, Object... args) {
                done.set(false);
            }
        });
        waitFor(() -> done.get() != null);
        assertTrue(done.get());
    }

    /** A call to the server as the signed-in app would make it, for checks behind the screens. */
    private static JSONObject call(String path) {
        // Callers pass only a path; the fixed host is put in front here.
        return call(new Request.Builder().url("http://www.learning.example" + path).build());
    }

    private static JSONObject post(String path, FormBody form) {
        return call(new Request.Builder().url("http://www.learning.example" + path).post(form).build());
    }

    private static JSONObject call(Request request) {
        // Uses the app's own OkGo client rather than a new one, so the request goes out with
        // whatever that client is set up with.
        OkHttpClient client = com.lzy.okgo.OkGo.getInstance().getOkHttpClient();
        AtomicReference<String> body = new AtomicReference<>();
        // execute blocks, so it runs on its own thread, and join bounds the wait at five seconds.
        Thread thread = new Thread(() -> {
            try (Response r = client.newCall(request).execute()) {
                body.set(r.body().string());
            } catch (Exception e) {
                // Any exception, including an I/O error, yields an empty JSON object. fastjson
                // then reads missing fields as 0, false or null, so the assertion that follows
                // fails instead of this helper throwing.
                body.set("{}");
            }
        });
        thread.start();
        try {
            thread.join(5000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // If the thread is still running after the join times out, body is still unset when it is
        // parsed here.
        return JSON.parseObject(body.get());
    }

    private static String confirmedPayType(PayActivity activity) {
        try {
            // Reads the private field by its name; if the field is renamed this helper throws an
            // AssertionError.
            java.lang.reflect.Field field = PayActivity.class.getDeclaredField("orderPayType");
            field.setAccessible(true);
            return (String) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void clickDialogPositive(FragmentActivity activity) {
        // Waits until a material dialog fragment with a live dialog exists, because the
        // confirmation appears after the click that asks for it.
        waitFor(() -> dialog(activity) != null);
        dialog(activity).findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        // Runs the work the positive click posts, such as the delete request it starts.
        ShadowLooper.idleMainLooper();
    }

    private static com.rey.material.app.Dialog dialog(FragmentActivity activity) {
        // Returns the first rey DialogFragment that currently has a dialog; null when there is
        // none, which waitFor treats as not yet shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.rey.material.app.DialogFragment && ((com.rey.material.app.DialogFragment) f).getDialog() != null) {
                return (com.rey.material.app.Dialog) ((com.rey.material.app.DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    private static Intent orderIntent(long... classIds) {
        // Only ids are set, as in addToCart; the create-order screen has to fetch the rest itself.
        ArrayList<Classes> list = new ArrayList<>();
        for (long id : classIds) {
            Classes c = new Classes();
            c.setId(id);
            list.add(c);
        }
        Intent intent = new Intent(BaseApplication.getInstance(), CreateOrderActivity.class);
        // The cast selects the Serializable overload of putExtra; ArrayList is serializable, and
        // so it must be for Classes to travel in the extra.
        intent.putExtra(CreateOrderActivity.CLASS_LIST_TAG, (Serializable) list);
        return intent;
    }

    /** Submits an order for the classes on the create-order screen; returns the pay page's intent. */
    private static Intent submitOrder(CreateOrderActivity activity) {
        // Submit is pressed only after the screen's createOrderBean has arrived.
        waitFor(() -> activity.createOrderBean != null);
        activity.findViewById(R.id.button_ok).performClick();
        // Same polling as waitFor, up to 100 rounds 30 ms apart, but it peeks so the started
        // intent stays queued until it is returned below.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // On timeout the message carries the latest toast text, to show what the screen last said.
        assertNotNull("no pay page; last toast: " + ShadowToast.getTextOfLatestToast(), shadowOf(activity).peekNextStartedActivity());
        // get consumes the intent, unlike peek, so a later check reads the next start afresh.
        return shadowOf(activity).getNextStartedActivity();
    }

    // ---- jobs ----

    @Test
    public void cartWithTwoClassesDeleteOneAndBuyTheOther() {
        // The cart is seeded before the screen is built, so the screen's first load sees both
        // classes: 199.00 + 99.00 = ¥298.00.
        addToCart(CLASS_A, CLASS_B);
        TrolleyActivity activity = Robolectric.buildActivity(TrolleyActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.text_view_trolley_course_count).equals("共2门课程"));
        assertEquals("¥298.00", text(activity, R.id.text_view_price_count));

        // Edit, mark the product of class A, delete it.
        activity.findViewById(R.id.button_edit_trolley).performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_commodities);
        // Waits until both rows are bound before searching them.
        waitFor(() -> list.getChildCount() == 2);
        View rowA = null;
        // The row for class A is found by the 管理学 in its class text, not by position, so row order
        // does not matter.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.text_view_trolley_class).contains("管理学")) {
                rowA = list.getChildAt(i);
            }
        }
        assertNotNull(rowA);
        // In edit mode the row click marks the row; delete then asks for confirmation in a dialog.
        rowA.performClick();
        activity.findViewById(R.id.button_edit_delete).performClick();
        clickDialogPositive(activity);
        waitFor(() -> text(activity, R.id.text_view_trolley_course_count).equals("共1门课程"));
        // 298.00 − 199.00 leaves ¥99.00, class B's price.
        assertEquals("¥99.00", text(activity, R.id.text_view_price_count));

        // Buy the one left.
        activity.findViewById(R.id.btn_pay).performClick();
        // Read right after the click with no waiting, so the pay button starts the next screen on
        // the same call.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<Classes> bought = (ArrayList<Classes>) next.getSerializableExtra("class_list");
        assertEquals(1, bought.size());
        assertEquals(CLASS_B, bought.get(0).getId());
    }

    @Test
    public void pickACouponSubmitAndReachThePayPageWhichAnswersUnpaid() {
        addToCart(CLASS_A);
        CreateOrderActivity create = Robolectric.buildActivity(CreateOrderActivity.class, orderIntent(CLASS_A)).setup().get();
        // The coupon row is clicked only once both the total and list_yhq have arrived.
        waitFor(() -> text(create, R.id.tv_m).equals("199.00") && create.list_yhq != null);
        assertEquals("提交订单", text(create, R.id.button_ok));

        // The coupon row opens the picker; picking the 50.00 coupon lowers the total.
        create.onClick_y(create.findViewById(R.id.layout_y));
        // Robolectric records the start without launching it, so the picker is built by hand from
        // the captured intent.
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(SelectCouponActivity.class.getName(), pick.getComponent().getClassName());
        SelectCouponActivity select = Robolectric.buildActivity(SelectCouponActivity.class, pick).setup().get();
        RecyclerView coupons = select.findViewById(R.id.recycle_coupon);
        waitFor(() -> coupons.getChildCount() > 0);
        // The first coupon row is the one picked; the checks below expect it to take off 50.00.
        coupons.getChildAt(0).performClick();
        // Feeds the picker's result intent back to the create screen as its activity result:
        // 199.00 − 50.00 = 149.00.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("149.00", text(create, R.id.tv_m));
        assertEquals("-¥50.00", text(create, R.id.tv_a_yhq));

        // Submit: the pay page opens for the new order, which is unpaid and out of the cart.
        Intent pay = submitOrder(create);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(PayActivity.FLAG_TYPE_PAY, pay.getIntExtra(PayActivity.FLAG_TYPE, -1));
        String orderId = pay.getStringExtra("orderId");
        // A cart count of 0 shows that submitting the order also took class A out of the cart.
        assertEquals(0, call("/sale/public/shop/cart/my/count").getIntValue("data"));

        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        waitFor(() -> text(payActivity, R.id.tv_id).contains("订单编号"));
        // Waits until the pay choices are shown; both the zfb and wx rows must be visible.
        waitFor(() -> payActivity.findViewById(R.id.layout_zfb).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, payActivity.findViewById(R.id.layout_wx).getVisibility());
        payActivity.findViewById(R.id.layout_zfb).performClick();
        // The pay type the server confirmed is what the pay button checks against.
        waitFor(() -> "alipay".equals(confirmedPayType(payActivity)));
        // The server's order detail records the same alipay pattern, so the choice reached the
        // server and was not only kept on screen.
        assertEquals("alipay", call("/sale/home/user/my/orders/detail/" + orderId + "/json").getJSONObject("order")
                .getJSONObject("paySetting").getString("paypattern"));
        payActivity.findViewById(R.id.btn).performClick();
        // The payment answers unpaid, so the screen shows 支付失败 and sets its type to
        // FLAG_TYPE_PAY_ERROR.
        waitFor(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(PayActivity.FLAG_TYPE_PAY_ERROR, payActivity.type);

        JSONObject order = call("/sale/home/user/my/orders/detail/" + orderId + "/json").getJSONObject("order");
        // Status 1 is what the unpaid order reads; elsewhere a fully covered order reads 2 and a
        // cancelled one −1.
        assertEquals(1, order.getIntValue("status"));
    }

    @Test
    public void checkoutWithAnActivatedLearningCardAndTheBalanceWhichCancellingGivesBack() {
        // Activates a learning card by its number and password through the account model before
        // the order screen loads.
        activate(done -> new LearnCardAndDiscountModel().activateLearnCard("XXK10002", "175364", done));
        addToCart(CLASS_A);
        CreateOrderActivity create = Robolectric.buildActivity(CreateOrderActivity.class, orderIntent(CLASS_A)).setup().get();
        // All three values load separately, so the test waits for the card total, the balance and
        // the order data together.
        waitFor(() -> create.card_balance != null && create.balance != null && create.createOrderBean != null);
        // The card total sums every activated card: 200.00 + 500.00 = 700.00.
        assertEquals("the seeded card's 200.00 and the activated one's 500.00", "700.00", create.card_balance);
        assertEquals("128.50", create.balance);
        // onClick_x opens the card dialog and onClick_ye the balance dialog; each is passed null
        // for the view and answered through useAmount.
        create.onClick_x(null);
        useAmount("100");
        create.onClick_ye(null);
        useAmount("50");
        // 199.00 − 100 from the cards − 50 from the balance leaves 49.00 to pay.
        assertEquals("49.00", text(create, R.id.tv_m));

        String orderId = submitOrder(create).getStringExtra("orderId");
        // Submitting already takes the money: 700.00 − 100 = 600.00 on cards and 128.50 − 50 =
        // 78.50 in the balance.
        assertEquals("600.00", call("/sale/home/user/my/cards/left/total").getString("leftTotal"));
        assertEquals("78.50", call("/sale/home/user/my/balance/view").getString("balance"));
        assertTrue(call("/sale/home/user/my/orders/cancel/" + orderId).getBooleanValue("success"));
        // After the cancel both totals are back to their values from before the order.
        assertEquals("700.00", call("/sale/home/user/my/cards/left/total").getString("leftTotal"));
        assertEquals("128.50", call("/sale/home/user/my/balance/view").getString("balance"));
    }

    /** Enters the amount in the open card or balance dialog and confirms it. */
    private static void useAmount(String amount) {
        // Takes the most recently shown dialog, so it must be called right after the click that
        // opened the card or balance dialog.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((com.rey.material.widget.EditText) dialog.findViewById(R.id.et_money)).setText(amount);
        dialog.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        // Runs the work the confirm click posts, so the total on screen is updated before the
        // caller reads it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void myOrdersCancelAnOrderAndViewADetail() {
        addToCart(CLASS_B);
        // The pay page intent is used only for its orderId; the pay screen itself is never built
        // here.
        Intent pay = submitOrder(Robolectric.buildActivity(CreateOrderActivity.class, orderIntent(CLASS_B)).setup().get());
        String orderId = pay.getStringExtra("orderId");

        ActivityController<OrderFormActivity> controller = Robolectric.buildActivity(OrderFormActivity.class).setup();
        OrderFormActivity orders = controller.get();
        RecyclerView list = orders.findViewById(R.id.recycle_view);
        // Waits until the list holds more than one row and its first row reads 待支付; the order just
        // made is expected at the top.
        waitFor(() -> list.getChildCount() > 1 && text(list.getChildAt(0), R.id.tv_state).equals("待支付"));
        // The serial number shown in that row ends with the new order's id.
        assertTrue(text(list.getChildAt(0), R.id.tv_orders_serialNO).endsWith(orderId));

        list.getChildAt(0).findViewById(R.id.btn_orders_cancel).performClick();
        // The cancel button updates the same row in place to 已取消, and the row then hides its
        // pay-now button.
        waitFor(() -> list.getChildCount() > 1 && text(list.getChildAt(0), R.id.tv_state).equals("已取消"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btn_orders_paid_immediately).getVisibility());

        list.getChildAt(0).findViewById(R.id.btn_orders_detail).performClick();
        // The detail opens as an OrderDetailsFragment inside the same activity; the test waits for
        // the fragment, its view and its state text, in that order.
        waitFor(() -> orders.findFragment(OrderDetailsFragment.class) != null
                && orders.findFragment(OrderDetailsFragment.class).getView() != null
                && text(orders.findFragment(OrderDetailsFragment.class).getView(), R.id.tv_orderType).equals("已取消"));
        View detail = orders.findFragment(OrderDetailsFragment.class).getView();
        assertTrue(text(detail, R.id.tv_orderNO).contains(orderId));
        // ¥99.00 is class B's price with nothing taken off.
        assertEquals("¥99.00", text(detail, R.id.tv_order_total_price));
        // A cancelled order's detail hides its bottom bar.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_bottom).getVisibility());
    }

    // ---- rules ----

    @Test
    public void totalsWithAndWithoutACoupon() {
        addToCart(CLASS_A, CLASS_B);
        // The preview path joins the class ids with underscores and ends with one, here
        // 5011_5021_.
        JSONObject preview = call("/sale/home/user/my/orders/preview/" + CLASS_A + "_" + CLASS_B + "_/json");
        // compareTo ignores scale, so 298 equals a returned 298.00; equals would not.
        assertEquals(0, preview.getJSONObject("order").getBigDecimal("totalPrice").compareTo(new BigDecimal("298")));

        // Without a coupon the whole total is to pay.
        String plainId = submitOrder(Robolectric.buildActivity(CreateOrderActivity.class, orderIntent(CLASS_A)).setup().get())
                .getStringExtra("orderId");
        JSONObject plain = call("/sale/home/user/my/orders/detail/" + plainId + "/json").getJSONObject("order");
        // With no coupon, needPay is class A's whole 199.
        assertEquals(0, plain.getBigDecimal("needPay").compareTo(new BigDecimal("199")));
        // signum 0 means couponPay is zero, whatever its scale.
        assertEquals(0, plain.getBigDecimal("couponPay").signum());

        // A coupon the account doesn't own is refused; activated, its face value comes off, at most down to nothing.
        FormBody withCouponForm = new FormBody.Builder().add("productId", String.valueOf(CLASS_B)).add("phone", "13800138000")
                .add("couponId", "YHQ20240002").add("couponPay", "99").build();
        assertEquals("优惠券不可用", post("/sale/home/user/my/orders/submit", withCouponForm).getString("errMsg"));
        activate(done -> new LearnCardAndDiscountModel().activateDiscount("YHQ20240002", done));
        // The same form is sent again, now that the coupon belongs to the account.
        JSONObject submitted = post("/sale/home/user/my/orders/submit", withCouponForm);
        assertTrue(submitted.getBooleanValue("success"));
        JSONObject withCoupon = call("/sale/home/user/my/orders/detail/" + submitted.getString("orderId") + "/json")
                .getJSONObject("order");
        assertEquals(0, withCoupon.getBigDecimal("couponPay").compareTo(new BigDecimal("99")));
        // A 99 coupon on the 99.00 class B takes the due amount to zero: 99 − 99 = 0.
        assertEquals(0, withCoupon.getBigDecimal("needPay").signum());
        // With nothing left to pay the order reads status 2, not the unpaid 1.
        assertEquals(2, withCoupon.getIntValue("status"));
    }

    @Test
    public void anAmountDueOfAThousandOrMoreIsShownWithItsSeparatorAndSubmitted() {
        addToCart(CLASS_OVER_A_THOUSAND);
        CreateOrderActivity create = Robolectric.buildActivity(CreateOrderActivity.class, orderIntent(CLASS_OVER_A_THOUSAND)).setup().get();
        // 1280.00 is shown with its grouping comma.
        waitFor(() -> text(create, R.id.tv_m).equals("1,280.00"));
        assertEquals("提交订单", text(create, R.id.button_ok));
        // Something is still to pay, so the pay page opens in its paying form.
        assertEquals(0, submitOrder(create).getIntExtra("type", -1));
    }

    @Test
    public void anEmptyCartHasNothingToBuy() {
        // The cart is empty because of the delete before each test; nothing is added here.
        TrolleyActivity activity = Robolectric.buildActivity(TrolleyActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.text_view_trolley_course_count).equals("共0门课程"));
        assertEquals("¥0.00", text(activity, R.id.text_view_price_count));
        activity.findViewById(R.id.btn_pay).performClick();
        // The toast text is compared exactly as the screen words it.
        assertEquals("请选要购买的择课程!", ShadowToast.getTextOfLatestToast());
        // Pressing buy on an empty cart starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancellingACancelledOrderIsRefusedAndChangesNothing() {
        addToCart(CLASS_B);
        String orderId = submitOrder(Robolectric.buildActivity(CreateOrderActivity.class, orderIntent(CLASS_B)).setup().get())
                .getStringExtra("orderId");
        // The order is cancelled straight on the server, before the My orders screen loads.
        assertTrue(call("/sale/home/user/my/orders/cancel/" + orderId).getBooleanValue("success"));

        OrderFormActivity orders = Robolectric.buildActivity(OrderFormActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recycle_view);
        // Waits until the cancelled order is the first row.
        waitFor(() -> list.getChildCount() > 1 && text(list.getChildAt(0), R.id.tv_state).equals("已取消"));
        // The code offers no cancel for a cancelled order: a long press only says it is cancelled.
        list.getChildAt(0).performLongClick();
        assertEquals(orders.getString(R.string.order_canceled_label), ShadowToast.getTextOfLatestToast());
        // Asked again anyway, the server refuses and the order stays cancelled.
        JSONObject again = call("/sale/home/user/my/orders/cancel/" + orderId);
        // The second cancel of the same order answers success false.
        assertEquals(false, again.getBooleanValue("success"));
        // −1 is the cancelled status, unchanged by the refused second cancel.
        assertEquals(-1, call("/sale/home/user/my/orders/detail/" + orderId + "/json").getJSONObject("order").getIntValue("status"));
    }
}
