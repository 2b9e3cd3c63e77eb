/*
 * Shows an order's payment page: it loads the order by id, lets the user pick Alipay or WeChat,
 * records that choice on the server, starts the payment and switches to a success view when a
 * PayResultEvent arrives. The field type chooses what showTypeView displays, what the main button
 * does and how back behaves; it starts from the intent extra and is changed by the event. Two
 * strings track the payment pattern: payType is what the user last checked and orderPayType is
 * what the server last confirmed, and the button pays only when they match. getPayType decides
 * which payment rows are shown, and getOrder fills in the order text and checks the pattern
 * already saved.
 */
package cn.com.telnevan.i.activity.account.order;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.creadt_order.PaySetting;
import cn.com.telnevan.i.bean.creadt_order.PayTypeData;
import cn.com.telnevan.i.bean.my_account.OrderDetail;
import cn.com.telnevan.i.bean.my_account.PayMode;
import cn.com.telnevan.i.event.MainPageTabChangeEvent;
import cn.com.telnevan.i.event.PayResultEvent;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.OrderModel;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.MathUtils;
import cn.com.telnevan.i.utils.OrderPayHelper;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.TimeUtils;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;

import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.RadioButton;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Description:
 * 支付结果页面
 */
public class PayActivity extends BaseActivity {

    /**
     * Intent extra key for the starting state; its value should be one of the three FLAG_TYPE
     * constants and defaults to FLAG_TYPE_PAY.
     */
    public static final String FLAG_TYPE = "type";

    public static final int FLAG_TYPE_PAY = 0; // 去支付
    public static final int FLAG_TYPE_PAY_OK = 1; //支付成功
    public static final int FLAG_TYPE_PAY_ERROR = 2; // 支付失败

    @BindView(R.id.btn)
    public Button btn;
    @BindView(R.id.tv_id)
    public TextView tv_id;
    @BindView(R.id.tv_order_time)
    public TextView tv_order_time;
    @BindView(R.id.tv_pay_mode)
    public TextView txtPayMode;
    @BindView(R.id.tv_tile)
    public TextView tv_tile;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    @BindView(R.id.refresh_layout)
    public VerticalSwipeRefreshLayout refresh_layout;
    @BindView(R.id.rb_zfb)
    public RadioButton rbZfb;
    @BindView(R.id.rb_wx)
    public RadioButton rbWx;
    @BindView(R.id.layout_pay_mode)
    public ViewGroup payModeLayout;
    @BindView(R.id.layout_wx)
    public View wxLayout;
    @BindView(R.id.layout_zfb)
    public View zfbLayout;

    /**
     * Action view of the toolbar menu item, set in initView and used as a refresh button.
     */
    private MenuTextView menu;
    private IWXAPI api;

    /**
     * Read from the "orderId" intent extra; used in the order URL and in every server call about
     * this order.
     */
    public String orderId;
    /**
     * Holds one of the FLAG_TYPE constants.
     */
    public int type;
    /**
     * Pattern the user last checked, "alipay" or "weixin"; empty until a radio button is checked.
     */
    private String payType = "";
    /**
     * Pattern the server has confirmed for the order, taken from the order detail or set after a
     * successful change; empty until then.
     */
    private String orderPayType = "";
    private OrderModel model;

    /**
     * Tapping the row only checks the radio button; the shared checked listener in initEvent does
     * the rest.
     */
    @OnClick(2131296743)
    public void clickZfb() {
        rbZfb.setChecked(true);
    }

    @OnClick(2131296736)
    public void clickWx() {
        rbWx.setChecked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        setTitleAndBackspace("");
        // Binding must come before initView, initEvent and showTypeView, because all three use the
        // bound fields.
        ButterKnife.bind(this);
        model = new OrderModel();
        initView();
        initEvent();
        showTypeView();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        getPayType();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDestroy() {
        // Drops the subscription registered under this activity in initEvent, so a late
        // PayResultEvent no longer touches views of a destroyed page.
        RxBus.getDefault().unSubscribe(this);
        super.onDestroy();
    }

    private void initView() {
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getIntExtra(FLAG_TYPE, FLAG_TYPE_PAY);
        getOrder(orderId);
        toolbar.setTitle(R.string.order_payment);
        toolbar.inflateMenu(R.menu.menu_item);
        // The menu item's action view must be a MenuTextView, or this cast fails.
        menu = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_item).getActionView();
        menu.setText("刷新");
    }

    /**
     * Asks the server which patterns this order allows, finds the one equal to payType and sends
     * its id to switch the order to it. On success orderPayType takes that pattern, which lets
     * onBtnClick go ahead. It does not start a payment itself, and it does nothing when either
     * argument is empty.
     */
    private void editPayPatternAndPay(String orderId, final String payType) {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payType)) {
            return;
        }
        model.loadPaidPattern(orderId, new LoadObjectListener<PayMode>() {
            @Override
            public void onSuccess(final PayMode payMode, Object... params) {
                // A null result ends the call with no message to the user.
                if (payMode == null) {
                    return;
                }
                boolean hasPayPattern = false;
                for (final PayMode.PaySettingBean bean : payMode.paySetting) {
                    // The first matching setting is used, and the break below sends at most one
                    // change request.
                    if (payType.equals(bean.payPattern)) {
                        hasPayPattern = true;
                        model.editPayMode(payMode.orderId, String.valueOf(bean.id), new LoadObjectListener<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean baseBean, Object... params) {
                                // On failure orderPayType keeps its old value, so the pay button
                                // will ask the user to choose again.
                                if (!baseBean.success) {
                                    Logger.i("更改支付方式失败");
                                } else {
                                    orderPayType = bean.payPattern;
                                }
                            }

                            @Override
                            public void onFail(Response response, Object... params) {
                                if (params != null) {
                                    showToast(params[0].toString());
                                } else {
                                    showToast("更改支付方式失败");
                                }

                            }
                        });
                        break;
                    }
                }
                // When the server offers no setting for the chosen pattern, the user is told and
                // orderPayType stays unchanged.
                if (!hasPayPattern) {
                    ToastUtils.showToastInUIQueue(R.string.str_pay_pattern_error);
                }
            }

            @Override
            public void onFail(Response response, Object... params) {
                Logger.i("获取支付方式失败");
            }
        });

    }

    private void initEvent() {
        menu.setOnClickAnim(view -> {
            getOrder(orderId);
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before payment succeeds, leaving needs the user to confirm in a dialog.
                if (type != FLAG_TYPE_PAY_OK) {
                    showBackDialog();
                } else {
                    finish();
                }
            }
        });
        // Shared by both radio buttons so that checking one unchecks the other; the callbacks
        // fired by unchecking pass isChecked false and are ignored.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    boolean isZfb = false;
                    if (buttonView == rbZfb) {
                        isZfb = true;
                    } else if (buttonView == rbWx) {
                        isZfb = false;
                    }
                    rbZfb.setChecked(rbZfb == buttonView);
                    rbWx.setChecked(rbWx == buttonView);
                    // Only rbZfb selects "alipay"; any other button falls through to "weixin".
                    payType = isZfb ? "alipay" : "weixin";
                    // The server is called only when the choice differs from the confirmed one.
                    // For example, getOrder sets orderPayType to "weixin" before it checks rbWx,
                    // so that check finds the values equal and sends no request.
                    if (!orderPayType.equals(payType)) {
                        editPayPatternAndPay(orderId, payType);
                    }
                }
            }
        };
        rbZfb.setOnCheckedChangeListener(listener);
        rbWx.setOnCheckedChangeListener(listener);

        refresh_layout.setOnRefreshListener(() -> {
            refresh_layout.setRefreshing(true);
            getOrder(orderId);
        });

        // Results are delivered on the main thread because showTypeView changes views; the
        // subscription is stored under this activity so onDestroy can remove it.
        Subscription rxSubscription = RxBus.getDefault().toObserverable(PayResultEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PayResultEvent>() {
                    @Override
                    public void call(PayResultEvent payResultEvent) {
                        if (payResultEvent.isSuccess) {
                            type = FLAG_TYPE_PAY_OK;
                            showTypeView();
                        } else {
                            type = FLAG_TYPE_PAY_ERROR;
                            showTypeView();
                            ToastUtils.showToast(R.string.str_pay_error);
                        }
                    }
                });
        RxBus.getDefault().addSubscription(this, rxSubscription);
    }


    /**
     * Unpaid and failed orders share one layout so a failed payment can be tried again; any other
     * type value leaves the views as they are.
     */
    private void showTypeView() {
        switch (type) {
            case FLAG_TYPE_PAY:
            case FLAG_TYPE_PAY_ERROR:
                payModeLayout.setVisibility(View.VISIBLE);
                // The text for the current pay mode stays hidden in both states.
                txtPayMode.setVisibility(View.GONE);
                tv_order_time.setVisibility(View.VISIBLE);
                tv_tile.setText(R.string.need_pay);
                btn.setText(R.string.order_paid_immediately_label);
                break;
            case FLAG_TYPE_PAY_OK:
                payModeLayout.setVisibility(View.GONE);
                txtPayMode.setVisibility(View.GONE);
                tv_order_time.setVisibility(View.GONE);
                tv_tile.setText(R.string.str_pay_right);
                btn.setText(R.string.go_to_study);
                break;
        }
    }

    @OnClick({R.id.btn})
    public void onBtnClick() {
        if (type == FLAG_TYPE_PAY || type == FLAG_TYPE_PAY_ERROR) {
            // Pays only after the server has confirmed the checked pattern. If the user has just
            // tapped WeChat and the change request is still in flight, orderPayType is still
            // "alipay" and the user sees a toast. If both values are empty they match, and toPay
            // receives "", which starts nothing.
            if (payType.equals(orderPayType)) {
                toPay(orderId, payType);
            } else {
                showToast("请重新选择支付方式");
            }
        } else if (type == FLAG_TYPE_PAY_OK) {
            try {
                Intent in = new Intent();
                // The target activity is named by a string; if it cannot be started, the exception
                // is printed and this page still finishes.
                in.setClassName(this, "cn.com.telnevan.i.activity.zk.ZKMainActivity");
                in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(in);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            finish();
            RxBus.getDefault().post(new MainPageTabChangeEvent(2));
        }
    }

    /**
     * Any pattern other than "weixin" or "alipay" does nothing.
     */
    private void toPay(String orderId, String payType) {
        if ("weixin".equals(payType)) {
            OrderPayHelper.payByWeChat(this, orderId);
        } else if ("alipay".equals(payType)) {
            OrderPayHelper.payByAliPay(this, orderId);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The system back key follows the same rule as the toolbar arrow.
        if (type != FLAG_TYPE_PAY_OK) {
            showBackDialog();
        } else {
            finish();
        }
    }

    /**
     * Confirming to leave opens OrderFormActivity and closes this page; the negative action does
     * nothing, so the user stays on the payment page.
     */
    private void showBackDialog() {
        DialogUtils.showDialog(getSupportFragmentManager(), getResources().getString(R.string.note),
                getString(R.string.cancel_payment_label)
                , "确认离开"
                , "继续支付",
                new DialogUtils.DialogListener() {
                    @Override
                    public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                        startActivity(new Intent(PayActivity.this, OrderFormActivity.class));
                        finish();
                    }

                    @Override
                    public void onNegativeActionClicked() {
                    }
                }, R.style.PaySimpleDialogLight);
    }

    /**
     * Loads the order detail with the id placed in the URL path, and is used for the first load,
     * the refresh menu and pull-to-refresh.
     */
    private void getOrder(String id) {
        OkGo.get(String.format("https://shop.example/sale/home/user/my/orders/submited/%s/json", id))
                .execute(new JsonCallback<OrderDetail>() {
                             @Override
                             public void onSuccess(final OrderDetail orderDetail, Call call, Response
                                     response) {
                                 // The refresh spinner is stopped on success and on error.
                                 refresh_layout.setRefreshing(false);
                                 if (orderDetail.success) {
                                     tv_id.setText(getString(R.string.str_order_id, orderDetail.order.serialNo));
                                     tv_order_time.setText("下单时间：" + TimeUtils.format("", orderDetail.order.createdTime));
                                     // The amount is wrapped in a font tag that uses the color
                                     // resource value, and Html.fromHtml then renders it as
                                     // colored text.
                                     String m = getString(R.string.str_order_need_pay, "<font color='" + getResources().getColor(R.color.text_org) + "'>¥" + MathUtils.formatCommaAnd2Point(Double.valueOf(orderDetail.order.needPay)) + "</font>");
                                     tv_money.setText(Html.fromHtml(m));
                                     // Applies the current type again now that the order data is
                                     // shown.
                                     showTypeView();
                                     if (orderDetail.order.paySetting != null && !TextUtils.isEmpty(orderDetail.order
                                             .paySetting.paypattern)) {
                                         // Set before a radio button is checked, so the checked
                                         // listener finds the values equal and sends no change
                                         // request to the server.
                                         orderPayType = orderDetail.order.paySetting.paypattern;
                                         if ("weixin".equals(orderPayType)) {
                                             rbWx.setChecked(true);
                                         } else if ("alipay".equals(orderPayType)) {
                                             rbZfb.setChecked(true);
                                         }
                                     }
                                 } else {
                                     showToast("订单信息获取失败");
                                 }
                             }

                             @Override
                             public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                                 super.onError(call, response, e);
                                 refresh_layout.setRefreshing(false);
                                 showToast("订单信息获取失败");
                             }
                         }
                );
    }

    /**
     * Fetches the payment patterns on offer and only ever makes the matching rows visible; it
     * never hides a row.
     */
    private void getPayType() {
        String url = "https://shop.example/sale/home/user/my/orders/pay/pattern/mobile" + "?version=" + 2;
        OkGo.get(url)
                .execute(new JsonCallback<PayTypeData>() {
                    @Override
                    public void onSuccess(PayTypeData bean, Call call, Response response) {
                        // On a missing or failed response, row visibility stays as it was.
                        if (bean == null || !bean.success || bean.paySetting == null) {
                            return;
                        }
                        for (PaySetting ps : bean.paySetting) {
                            if ("alipay".equals(ps.payPattern)) {
                                zfbLayout.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                        // WeChat pay is only offered when its tags name this app
                        for (PaySetting ps : bean.paySetting) {
                            if ("weixin".equals(ps.payPattern)) {
                                // The tags must equal the app name exactly; the first matching
                                // entry is enough to show the row.
                                if (!TextUtils.isEmpty(ps.tags) && getString(R.string.app_name).equals(ps.tags)) {
                                    wxLayout.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // Errors go only to the base callback, so both rows keep their current
                        // visibility.
                        super.onError(call, response, e);
                    }
                });
    }
}
