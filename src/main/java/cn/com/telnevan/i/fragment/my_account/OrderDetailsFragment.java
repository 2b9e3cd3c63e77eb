/*
 * Shows one order's details and lets the user pay for it or cancel it. loadOrderDetail sends a GET
 * request for the order id taken from the arguments. JsonCallback parses the response into an
 * OrderDetail, and a successful result is passed to initView. initView fills the price, payment
 * and status views, and it groups the order items under the promotion each item joined. The pay
 * button opens PayActivity. The cancel button asks for confirmation and then calls the presenter.
 * refreshData repeats the whole load.
 */
package cn.com.telnevan.i.fragment.my_account;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.account.order.PayActivity;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.my_account.Order;
import cn.com.telnevan.i.bean.my_account.OrderDetail;
import cn.com.telnevan.i.bean.my_account.PayMode;
import cn.com.telnevan.i.contract.OrderContract;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.presenter.OrderPresenter;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.MathUtils;
import cn.com.telnevan.i.utils.TimeUtils;
import cn.com.telnevan.i.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.rey.material.app.SimpleDialog;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 订单详情
 */
public class OrderDetailsFragment extends BaseBackFragment implements View.OnClickListener, OrderContract.View {
    /**
     * Set only through setPresenter, after onCreateView builds OrderPresenter; the cancel
     * confirmation calls it.
     */
    private OrderContract.Presenter mPresenter;
    /**
     * Read from the arguments in onCreateView and reused for the request URL, PayActivity and
     * cancelOrder.
     */
    private String orderId;

    public static OrderDetailsFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        // The id travels as a String under the key "orderId", which onCreateView reads back.
        args.putString("orderId", orderId);
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is expected to be non-null, which newInstance ensures.
        orderId = getArguments().getString("orderId");
        View view = inflater.inflate(R.layout.fragment_order_details, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        initToolbarNav(toolbar, getString(R.string.order_detail_label_title));
        // The request is sent before the presenter exists. Its result arrives asynchronously, and
        // initView reads the views through getView().
        loadOrderDetail();
        new OrderPresenter(this);
        return view;
    }

    private void loadOrderDetail() {
        // The "%d" placeholder is replaced with the id string literally rather than formatted as a
        // number, so an orderId of "1024" becomes the path segment detail/1024/json.
        String url = "https://www.learning-portal.example/sale/home/user/my/orders/detail/%d/json".replace("%d", orderId);
        OkGo.get(url).execute(new JsonCallback<OrderDetail>() {
            @Override
            public void onSuccess(OrderDetail orderDetail, Call call, Response response) {
                // The success flag comes from the response body. When it is false, no view is
                // filled and a toast is shown instead.
                if (orderDetail.success) {
                    initView(orderDetail);
                } else {
                    ToastUtils.showToastInUIQueue(OrderDetailsFragment.this.getActivity(), R.string.request_data_from_svr_fail);
                }
            }
        });
    }

    private void initView(OrderDetail orderDetail) {
        //获取订单信息
        try {
            OrderDetail.OrderBean order = orderDetail.order;

            List<OrderDetail.OrderItemsBean> orderItems = orderDetail.orderItems;

            //获取视图信息
            TextView tv_orderNO = (TextView) getView().findViewById(R.id.tv_orderNO);
            TextView tv_orderType = (TextView) getView().findViewById(R.id.tv_orderType);
            TextView tv_order_total_price = (TextView) getView().findViewById(R.id.tv_order_total_price);
            TextView tv_order_paid_pattern = (TextView) getView().findViewById(R.id.tv_order_paid_pattern);
            TextView tv_order_create_time = (TextView) getView().findViewById(R.id.tv_order_create_time);
            TextView tv_order_cx_price = (TextView) getView().findViewById(R.id.tv_order_cx_price);
            TextView tv_tile = (TextView) getView().findViewById(R.id.tv_tile);
            Button btn_orders_paid_immediately = (Button) getView().findViewById(R.id.btn_orders_paid_immediately);
            View btn_can = getView().findViewById(R.id.btn_can);
            btn_can.setOnClickListener(this);
            int status = order.status;
            // Status 1 is the only status that shows the pay button and attaches its click
            // handler; for every other status the button is GONE.
            if (status == 1) {
                btn_orders_paid_immediately.setVisibility(View.VISIBLE);
                btn_orders_paid_immediately.setOnClickListener(this);
            } else {
                btn_orders_paid_immediately.setVisibility(View.GONE);
            }
            // Falls back to the "other" string when the order has no payment method name.
            String payPatternName = getResources().getString(R.string.other);
            //支付方式
            if (!TextUtils.isEmpty(order.payPatternName)) {
                payPatternName = order.payPatternName;
            }
            tv_order_paid_pattern.setText(getString(R.string.order_pay_pattern_label) + payPatternName);
            String statusColor = "<font color='" + getContext().getResources().getColor(R.color.text_org) + "'>";
            if (status == 2) {
                statusColor = "<font color='" + getContext().getResources().getColor(R.color.text_org) + "'>";
            }
            tv_orderNO.setText(Html.fromHtml(getString(R.string.order_serailNO_label) + order.serialNo + statusColor + "</font>"));
            tv_orderType.setText(order.statusName);
            if (status == 1) {
                tv_orderType.setTextColor(getResources().getColor(R.color.text_red));
            } else {
                tv_orderType.setTextColor(getResources().getColor(R.color.secondary_text));
            }
            // The displayed total adds the discount back onto totalPrice, e.g. favourValue 20 and
            // totalPrice 180 give 200 before formatting.
            String tp = "¥" + MathUtils.formatCommaAnd2Point(MathUtils.add(order.favourValue, order.totalPrice));
            tv_order_total_price.setText(tp);

            tv_order_create_time.setText(getString(R.string.order_create_time_label) + AppUtils.formatTime(order.createdTime));

            LinearLayout ll_promote = (LinearLayout) getView().findViewById(R.id.ll_promote);
            LinearLayout ll_normal = (LinearLayout) getView().findViewById(R.id.ll_normal);
            // Both containers are emptied first so that refreshData does not append duplicate
            // rows.
            ll_promote.removeAllViews();
            ll_normal.removeAllViews();
            // hasNoPromote becomes true once any item has no promotion. promoteView ends up
            // pointing at the last promotion block created.
            boolean hasNoPromote = false;
            View promoteView = null;
            for (int i = 0; i < orderItems.size(); i++) {
                View itemView;
                OrderDetail.OrderItemsBean item = orderItems.get(i);
                OrderDetail.JoinPromotion joinPromotion = item.joinPromotion;
                if (joinPromotion != null && joinPromotion.promotion != null) {
                    OrderDetail.Promotion prom = joinPromotion.promotion;
                    String promoteId = prom.id;
                    // Items are grouped by promotion id through the block's view tag. For items A
                    // (promotion 7), B (none) and C (promotion 7), a single block for promotion 7
                    // holds A and C, and B goes to ll_normal.
                    LinearLayout ll_promote_sub = (LinearLayout) ll_promote.findViewWithTag(promoteId);
                    if (ll_promote_sub == null) {
                        promoteView = LayoutInflater.from(getContext()).inflate(R.layout.layout_promotiom_info_item, null);
                        ll_promote_sub = (LinearLayout) promoteView.findViewById(R.id.ll_promote_sub);
                        TextView tv_promote_title = (TextView) promoteView.findViewById(R.id.tv_promote_title);
                        TextView tv_reduced = (TextView) promoteView.findViewById(R.id.tv_reduced);
                        tv_promote_title.setText(prom.name);
                        tv_promote_title.setText(prom.name);
                        // For favourType 3 the block shows the returned coupon count and face
                        // value. Otherwise it shows originPrice minus price, parsed from strings,
                        // e.g. "300" and "250" give 50. A non-numeric string throws and ends the
                        // fill through the outer catch.
                        if (prom.favourType == 3) {
                            tv_reduced.setText("返" + joinPromotion.returnCouponCount + "张面值 ¥" + joinPromotion.returnCouponFaceValue + "的优惠券");
                        } else {
                            double originPrice = Double.parseDouble(joinPromotion.originPrice);
                            double price = Double.parseDouble(joinPromotion.price);
                            double breaksPrice = MathUtils.sub(originPrice, price);
                            tv_reduced.setText("已减" + MathUtils.formatCommaAnd2Point(breaksPrice) + "元");
                        }
                        // The tag is set before the block is added, so findViewWithTag finds it
                        // for the next item with the same promotion id.
                        ll_promote_sub.setTag(promoteId);
                        ll_promote.addView(promoteView);
                    }
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_clazz_item, null);
                    ll_promote_sub.addView(itemView);
                } else {
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_clazz_item, null);
                    ll_normal.addView(itemView);
                    hasNoPromote = true;
                }
                TextView tv_clazz_title = (TextView) itemView.findViewById(R.id.tv_clazz_title);
                TextView tv_clazz_price = (TextView) itemView.findViewById(R.id.tv_clazz_price);
                tv_clazz_title.setText(item.itemName);
                tv_clazz_price.setText(item.itemPriceName);

            }
            // Only the last promotion block's separator is changed. It is shown when there are
            // also items without a promotion below it.
            if (promoteView != null) {
                if (hasNoPromote) {
                    promoteView.findViewById(R.id.line_promote).setVisibility(View.VISIBLE);
                }else {
                    promoteView.findViewById(R.id.line_promote).setVisibility(View.GONE);

                }
            }

            TextView tv_learn_card = (TextView) getView().findViewById(R.id.tv_learn_card);
            TextView tv_coupons = (TextView) getView().findViewById(R.id.tv_coupons);
            TextView tv_balance = (TextView) getView().findViewById(R.id.tv_balance);
            TextView tv_contact = (TextView) getView().findViewById(R.id.tv_contact);
            double cardPay = order.cardPay;
            // An exact zero card payment hides the learning-card row.
            if (cardPay == 0) {
                getView().findViewById(R.id.learncard_layout).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.learncard_layout).setVisibility(View.VISIBLE);
                tv_learn_card.setText("-¥" + MathUtils.formatCommaAnd2Point(cardPay));
            }
            //优惠卷抵扣
            Double couponPay = order.couponPay;
            // The coupon row is hidden when the value is null or below 0.01, e.g. 0.004 is hidden
            // and 0.01 is shown.
            if (couponPay == null || "null".equals(couponPay) || Double.valueOf(couponPay + "") < 0.01) {
                getView().findViewById(R.id.coupons_layout).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.coupons_layout).setVisibility(View.VISIBLE);
                tv_coupons.setText("-¥" + MathUtils.formatCommaAnd2Point(couponPay));
            }
            //余额账户抵扣
            Double balancePay = order.balancePay;
            // The same rule as for coupons applies to the balance payment row.
            if (balancePay == null || "null".equals(balancePay) || Double.valueOf(balancePay + "") < 0.01) {
                getView().findViewById(R.id.account_lalance_layout).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.account_lalance_layout).setVisibility(View.VISIBLE);
                tv_balance.setText("-¥" + MathUtils.formatCommaAnd2Point(balancePay));
            }
            //支付金额
            View lll_need_pay = getView().findViewById(R.id.ll_need_pay);
            lll_need_pay.setVisibility(View.VISIBLE);
            TextView tv_need_pay = (TextView) getView().findViewById(R.id.tv_need_pay);
            // A needPay of zero or below is shown as "¥0" without formatting.
            tv_need_pay.setText("¥" + (order.needPay > 0 ? MathUtils.formatCommaAnd2Point(order.needPay) : "0"));
            // The promotion discount row appears only for a positive favourValue.
            if (order.favourValue > 0) {
                getView().findViewById(R.id.cx_layout).setVisibility(View.VISIBLE);
                tv_order_cx_price.setText("-¥" + MathUtils.formatCommaAnd2Point(order.favourValue));
            } else {
                getView().findViewById(R.id.cx_layout).setVisibility(View.GONE);
            }
            tv_contact.setText("联系方式：" + (order.phone == null ? "" : order.phone));
            if (order.status == 1) {
                // Unpaid orders show a deadline that TimeUtils.formatNextDay derives from
                // createdTime. Statuses 2 and 3 get their own text, and every other status gets
                // the cancelled message.
                tv_tile.setText("请在 " + TimeUtils.formatNextDay(null, order.createdTime) + " 前内完成支付，否则系统将会自动取消您的订单");
            } else if (order.status == 2) {
                tv_tile.setText("您已完成支付，如对订单有疑问，请联系客服：400-000-0000");
            } else if (order.status == 3) {
                tv_tile.setText("您在下单后24小时内没有完成支付，订单已失效");
            } else {
                tv_tile.setText("您已取消此订单，如有更多问题，请联系客服：400-000-0000");
            }

            // The bottom action bar follows the same rule as the pay button: it is visible only
            // for status 1.
            if (order.status == 1) {
                getView().findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
            }else {
                getView().findViewById(R.id.layout_bottom).setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_orders_paid_immediately:
                // Passes the same orderId to PayActivity with request code 23, then finishes the
                // host activity straight away.
                Intent intent1 = new Intent(getActivity(), PayActivity.class);
                intent1.putExtra("orderId", orderId);
                startActivityForResult(intent1, 23);
                getActivity().finish();
                break;
            case R.id.btn_can:
                // The cancel request goes to the presenter only when the positive dialog button is
                // pressed. The negative button does nothing.
                DialogUtils.showDialog(getFragmentManager(), getResources().getString(R.string.note)
                        , "您确定要取消订单吗？", null, null, new DialogUtils.DialogListener() {
                            @Override
                            public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                                mPresenter.cancelOrder(orderId);
                            }

                            @Override
                            public void onNegativeActionClicked() {

                            }
                        });
                break;
            default:

        }
    }

    @Override
    public void setData(List<Order> list) {

    }

    @Override
    public void addData(List<Order> list) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void onLoadFail() {

    }

    @Override
    public void onLoadAll() {

    }

    @Override
    public void setPresenter(OrderContract.Presenter presenter) {
        // This is the only place mPresenter is assigned.
        this.mPresenter = presenter;
    }

    @Override
    public void loadPaidPatternResult(PayMode payMode) {
    }

    @Override
    public void refreshData() {
        // Sends a new detail request; initView then rebuilds the item rows in the same containers.
        loadOrderDetail();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the superclass finishes the destroy, and only if
        // setPresenter was ever called.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
