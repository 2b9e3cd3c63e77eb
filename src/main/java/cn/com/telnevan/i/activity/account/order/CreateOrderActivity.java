/*
 * Builds the order confirmation screen. It loads an order preview for the classes passed in the
 * intent and shows the items grouped by promotion. The user can lower the total with one coupon,
 * an amount from the learning card and an amount from the account balance, then submit.
 * getOrderInfo drives the flow: on success it stores createOrderBean, showView fetches coupons and
 * card balance where the order allows them, and countNeedPayAndShow works out what is still due.
 * Every change to a deduction writes one of the BigDecimal fields and then calls
 * countNeedPayAndShow. submitOrder posts those deductions and opens PayActivity.
 */
package cn.com.telnevan.i.activity.account.order;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.account.SelectCouponActivity;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.creadt_order.CreateOrderBean;
import cn.com.telnevan.i.bean.creadt_order.PayOrderBean;
import cn.com.telnevan.i.bean.creadt_order.orderItems.OrderItems;
import cn.com.telnevan.i.bean.creadt_order.promotions.Promotions;
import cn.com.telnevan.i.bean.my_account.Balance;
import cn.com.telnevan.i.bean.my_account.Discount;
import cn.com.telnevan.i.bean.my_account.LearnCardMoney;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.okhttp.JsonMapCallback;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.MathUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.CreateOrder_Class;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.rey.material.app.Dialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CreateOrderActivity extends BaseActivity {
    private String TOOLBAR_TITLE="提交订单";
    @BindView(R.id.layout_class)
    public LinearLayout layout_class;
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.tv_x_d)
    public TextView tv_x_d;
    @BindView(R.id.tv_m)
    public TextView tv_m;
    @BindView(R.id.tv_y_d)
    public TextView tv_y_d;
    @BindView(R.id.tv_y_count)
    public TextView tv_y_count;
    @BindView(R.id.iv_y)
    public ImageView iv_y;
    @BindView(R.id.tv_x1)
    public TextView tv_x1;
    @BindView(R.id.iv_ye)
    public ImageView iv_ye;
    @BindView(R.id.iv_x)
    public ImageView iv_x;
    @BindView(R.id.button_ok)
    public Button button_ok;
    @BindView(R.id.tv_a_xxk)
    public TextView tv_a_xxk;
    @BindView(R.id.tv_a_yhq)
    public TextView tv_a_yhq;
    @BindView(R.id.tv_a_cxjm)
    public TextView tv_a_cxjm;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    @BindView(R.id.tv_ye_d)
    public TextView tv_ye_d;
    @BindView(R.id.tv_a_zhye)
    public TextView tv_a_zhye;
    @BindView(R.id.tv_ye1)
    public TextView tv_ye1;
    /**
     * Coupon currently chosen, or null when none is chosen. It is passed back to the picker as the
     * preselection, and submitOrder reads its id and face value from here.
     */
    public Discount discount=null;
    public static final String CLASS_LIST_TAG = "class_list";
    /**
     * Coupons loaded by getYhq. It stays null until that request succeeds, or for good when the
     * order forbids coupons; onClick_y treats null the same as an empty list.
     */
    public ArrayList<Discount> list_yhq;
    /**
     * Chosen coupon, card and balance deductions. A null or non-positive value means that payment
     * source is unused, and countNeedPayAndShow subtracts only the positive ones.
     */
    public BigDecimal bigDecimal_xxk, bigDecimal_zhye, bigDecimal_yhq;
    public CreateOrderBean createOrderBean;
    /**
     * Amount still due after all deductions, rebuilt by countNeedPayAndShow. It starts at zero, so
     * showPayDialog refuses to open with a fresh amount before the preview has loaded.
     */
    public BigDecimal bigDecimal_yzf=new BigDecimal(0);
    /**
     * Filled as a side effect of getClassId, which getOrderInfo calls. submitOrder sends this list
     * as productId, so it depends on the preview request having been built first.
     */
    private List<String> list_createOrder_id;
    /**
     * Raw balance strings from the server. They are parsed with formatComma2BigDecimal wherever
     * they are compared, and stay null until their request succeeds.
     */
    public String card_balance,balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        setTitleAndBackspace(TOOLBAR_TITLE);
        ButterKnife.bind(this);
        // Preview and balance requests run in parallel; the balance does not depend on the
        // preview, but the coupon and card requests do, so those start from showView.
        getOrderInfo();
        getBalance();
        // Pre-fills the contact phone with the logged-in user's number; onCreateOrderClick only
        // checks that it is not blank.
        et_phone.setText(BaseApplication.getInstance().getUserData().phone);
    }
    @Override
    protected void onDestroy() {
        RxBus.getDefault().unSubscribe(this);
        super.onDestroy();
    }

    /**
     * 有效优惠券数量
     *
     * @param view
     */
    public void onClick_y(View view) {
        if (list_yhq == null || list_yhq.size() == 0) {
            ToastUtils.showToast("无可用优惠券");
        } else {
            // Request code 999 is the one onActivityResult matches. The current selection is sent
            // so the picker can mark it.
            Intent intent = new Intent(this, SelectCouponActivity.class);
            intent.putExtra("data", list_yhq);
            intent.putExtra("select", discount);
            startActivityForResult(intent, 999);
        }
    }

    /**
     * 学习卡余额
     *
     * @param view
     */
    public void onClick_x(View view) {
        // A null or non-positive card balance stops the dialog here, so showPayDialog only opens
        // with a positive available amount.
        if (MathUtils.formatComma2BigDecimal(card_balance).doubleValue() <= 0) {
            ToastUtils.showToast("学习卡余额为0，不能使用");
        } else {
            showPayDialog(1);
        }

    }

    /**
     * 账户余额
     *
     * @param view
     */
    public void onClick_ye(View view) {
        if (MathUtils.formatComma2BigDecimal(balance).doubleValue() <= 0) {
            ToastUtils.showToast("账户余额为0，不能使用");
        } else {
            showPayDialog(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == RESULT_OK) {
            // Picking a coupon clears the card and balance amounts, because they were sized
            // against the old amount due. For example: total 100, card 80, then a coupon of 30
            // would leave -10 due if the card amount were kept.
            discount = (Discount) data.getSerializableExtra("data");
            bigDecimal_yhq = MathUtils.formatComma2BigDecimal(discount.faceValue);
            bigDecimal_xxk = null;
            bigDecimal_zhye = null;
            countNeedPayAndShow();
            // Runs after the recalculation so the cross icon appears on the coupon row and can
            // undo the choice.
            selectCoupon();
        }
    }
    private void showView() {
        // Shows the preview total at first; countNeedPayAndShow, called right after showView,
        // overwrites it with the amount due.
        if (createOrderBean != null && createOrderBean.order != null)
            tv_m.setText(MathUtils.formatCommaAnd2Point(createOrderBean.order.totalPrice));
        showClass();
        // When coupons are not allowed, the row is hidden and the coupon list is never fetched.
        if (createOrderBean.order.limitCouponPay) {
            findViewById(R.id.layout_y).setVisibility(View.GONE);
            findViewById(R.id.view_y).setVisibility(View.GONE);
        } else {
            getYhq();
        }
        // Likewise for the learning card: the row is hidden and card_balance is never loaded.
        if (createOrderBean.order.limitCardPay) {
            findViewById(R.id.layout_x).setVisibility(View.GONE);
            findViewById(R.id.view_x).setVisibility(View.GONE);
        } else {
            getXxk();
        }
    }

    private void showClass() {
        // Collects the items that belong to no promotion; they are shown last as one untitled
        // block.
        List<OrderItems> list_n = new ArrayList<>();
        if (createOrderBean.promotions == null || createOrderBean.promotions.size() == 0) {
            if (createOrderBean.orderItems != null) {
                list_n.addAll(createOrderBean.orderItems);
            }
        } else {
            // At least one promotion exists, so only items without a linked promotion go into the
            // ungrouped list.
            for (OrderItems orderItems : createOrderBean.orderItems) {
                if (orderItems.joinPromotion == null || orderItems.joinPromotion.promotion == null) {
                    list_n.add(orderItems);
                }
            }
            int i = 0;
            // Builds one block per promotion from the items whose linked promotion id matches. A
            // promotion with no matching items adds no block, but i still advances so the
            // last-index check stays tied to the promotions list.
            for (Promotions promotions : createOrderBean.promotions) {
                List<OrderItems> list = new ArrayList<>();
                for (OrderItems orderItems : createOrderBean.orderItems) {
                    if (orderItems.joinPromotion != null && orderItems.joinPromotion.promotion != null) {
                        if (orderItems.joinPromotion.promotion.id == promotions.promotion.id) {
                            list.add(orderItems);
                        }
                    }
                }
                if (list.size() > 0) {
                    String d;
                    // The block subtitle depends on favourType. Type 3 describes the returned
                    // coupons (count and face value). Types 1 and 2 show originPrice minus price,
                    // for example 300 - 250 = 50. Any other type uses the promotion's own
                    // description.
                    if (promotions.promotion.favourType == 3) {
                        d = "返" + promotions.returnCouponCount + "张面值¥" + MathUtils.formatCommaAnd2Point(promotions.returnCouponFaceValue) + "的优惠券";
                    } else if (promotions.promotion.favourType == 1 || promotions.promotion.favourType == 2) {
                        d = "减免" + MathUtils.formatCommaAnd2Point(promotions.originPrice.subtract(promotions.price)) + "元";
                    } else {
                        d = promotions.promotion.description;
                    }
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_create_order_class, layout_class, false);
                    layout_class.addView(linearLayout);
                    // The flag passed to CreateOrder_Class is true for every promotion block
                    // except the last promotion, where it is true only if an ungrouped block will
                    // follow.
                    boolean boo = true;
                    if (i == createOrderBean.promotions.size() - 1) {
                        boo = false;
                        if (list_n.size() > 0) boo = true;
                    }
                    new CreateOrder_Class(linearLayout, promotions.promotion.favourTypeName, promotions.promotion.name, d, boo).init(list);
                }
                i++;
            }
        }
        if (list_n.size() > 0) {
            // The ungrouped block is added after all promotion blocks, with empty texts and the
            // flag false.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_create_order_class, layout_class, false);
            layout_class.addView(linearLayout);
            new CreateOrder_Class(linearLayout, "", "", "", false).init(list_n);
        }
    }

    /**
     * Opens an amount dialog. Type 1 uses the learning card and type 2 the account balance. b
     * holds the available funds and bigDecimal any amount already chosen for that source.
     */
    public void showPayDialog(final int type) {
        String title = "";
        final String b;
        BigDecimal bigDecimal = null;
        if (type == 1) {
            title = "使用学习卡";
            b = card_balance;
            bigDecimal = bigDecimal_xxk;
        } else if (type == 2) {
            title = "使用账户余额";
            b = balance;
            bigDecimal = bigDecimal_zhye;
        } else {
            b = "";
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_money);
        final EditText editText = (EditText) view.findViewById(R.id.et_money);
        tv_title.setText(getString(R.string.str_d_x, "¥" + b));
        // An existing amount is shown again as the starting text, with a trailing .00 removed, so
        // 50.00 appears as 50.
        if (bigDecimal != null) {
            editText.setText(MathUtils.formatCommaAnd2Point(bigDecimal).replace(".00", ""));
        } else {
            // Without an earlier amount, the text starts at the smaller of available and due. Due
            // 120 with card 80 gives 80; due 50 with card 80 gives 50. Nothing is due: a toast
            // appears and no dialog opens.
            if (bigDecimal_yzf.doubleValue() > MathUtils.formatComma2BigDecimal(b).doubleValue()) {
                editText.setText(b.replace(".00", ""));
            } else if (MathUtils.formatComma2BigDecimal(bigDecimal_yzf).floatValue() > 0f) {
                editText.setText(MathUtils.formatCommaAnd2Point(bigDecimal_yzf).replace(".00", ""));
            } else {
                showToast("应支付金额为0元");
                return;
            }
        }
        editText.setSelection(editText.getText().toString().length());
        // Captured for the watcher, so the watcher knows whether the amount was already deducted.
        final BigDecimal finalBigDecimal = bigDecimal;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("test","beforeTextChanged :"+s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("test","beforeTextChanged :"+s.toString());
                String str=s.toString();
            /*删除小数点后两位开始*/
                if(str.contains(".")){
                    if(str.length()-1-str.indexOf(".")>2){
                        str=str.substring(0,str.indexOf(".")+3);
                        editText.setText(str);
                        editText.setSelection(str.length());
                    }
                }
                // A lone dot becomes 0. and the cursor is placed after it.
                if(str.toString().trim().substring(0).equals(".")){
                    str="0"+str;
                    editText.setText(str);
                    editText.setSelection(2);
                }

                // A leading zero followed by anything but a dot is reduced to 0, so 05 becomes 0;
                // the amount limits below apply only when this branch is not taken.
                if(str.toString().startsWith("0")&&str.toString().trim().length()>1&&!str.toString().substring(1, 2).equals(".")){
                    editText.setText(str.subSequence(0, 1));
                    editText.setSelection(1);
                }else{
                    // No earlier amount: the input is capped first at the available funds, then at
                    // the amount due. Available 80, due 50, typed 70: the first check passes and
                    // the second cuts it to 50.
                    if (finalBigDecimal == null) {
                        if (MathUtils.formatComma2BigDecimal(s.toString()).doubleValue() > MathUtils.formatComma2BigDecimal(b).doubleValue()) {
                            editText.setText(b.replace(".00", ""));
                            editText.setSelection(editText.getText().toString().length());
                        }
                        if (MathUtils.formatComma2BigDecimal(editText.getText().toString()).doubleValue() > bigDecimal_yzf.doubleValue()) {
                            editText.setText(MathUtils.formatCommaAnd2Point(bigDecimal_yzf).replace(".00", ""));
                            editText.setSelection(editText.getText().toString().length());
                        }
                    } else {
                        // The amount due already excludes the earlier choice, so the cap is due
                        // plus that amount: due 20 and earlier 30 allow up to 50. That limit is
                        // then capped by the available funds.
                        double bb=MathUtils.add(bigDecimal_yzf.doubleValue(), finalBigDecimal.doubleValue());
                        if (MathUtils.formatComma2BigDecimal(s.toString()).doubleValue() > bb) {
                            editText.setText(MathUtils.formatCommaAnd2Point(bb).replace(".00", ""));
                            editText.setSelection(editText.getText().toString().length());
                        }
                        if (MathUtils.formatComma2BigDecimal(editText.getText().toString()).doubleValue() > MathUtils.formatComma2BigDecimal(b).doubleValue()) {
                            editText.setText(b.replace(".00", ""));
                            editText.setSelection(editText.getText().toString().length());
                        }
                    }
                }

            }
        });
        final Dialog mDialog = new Dialog(this);
        mDialog.applyStyle(R.style.PaySimpleDialogLight);
        final int finalType = type;
        // The dialog can be closed with back but not by tapping outside it.
        mDialog.title(title).contentView(view).contentMargin(50, 0, 50, 20).positiveAction("确定").negativeAction("取消")
                .cancelable(true).canceledOnTouchOutside(false).negativeActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel keeps the previous deduction unchanged and only hides the dialog and
                // keyboard.
                mDialog.dismiss();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }).positiveActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm stores the typed amount for the matching source and recomputes the
                // totals. Only after that does cardAndBalance switch the row to its cross icon.
                if (type == 1) {
                    bigDecimal_xxk = MathUtils.formatComma2BigDecimal(editText.getText().toString().trim());
                } else if (type == 2) {
                    bigDecimal_zhye = MathUtils.formatComma2BigDecimal(editText.getText().toString().trim());
                }
                countNeedPayAndShow();
                mDialog.dismiss();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                cardAndBalance(finalType);
            }
        }).show();
    }

    /**
     * Shows the cross icon on the card row (type 1) or the balance row (any other type). Tapping
     * it clears that deduction and recalculates; the recalculation then calls unCardAndBalance,
     * which restores the arrow and removes this listener.
     */
    private void cardAndBalance(final int type) {
        ImageView view;
        if (type == 1) {
            view = iv_x;
        } else {
            view = iv_ye;
        }
        view.setImageResource(R.mipmap.cha);
        final ImageView finalView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalView.setImageResource(R.mipmap.ic_action_navigation_chevron_right);
                if (type == 1) {
                    bigDecimal_xxk = null;
                } else if (type == 2) {
                    bigDecimal_zhye = null;
                }
                countNeedPayAndShow();
            }
        });
    }

    /**
     * Undoes cardAndBalance: restores the arrow icon and drops the clearing listener.
     * countNeedPayAndShow calls it every time that source is unused.
     */
    private void unCardAndBalance(final int type) {
        ImageView view;
        if (type == 1) {
            view = iv_x;
        } else {
            view = iv_ye;
        }
        view.setImageResource(R.mipmap.ic_action_navigation_chevron_right);
        view.setOnClickListener(null);
    }


    private void countNeedPayAndShow() {
        // The original price is shown as the goods amount. Its difference from totalPrice is the
        // promotion reduction, and that row is shown only when the difference is positive.
        tv_money.setText("¥" + MathUtils.formatCommaAnd2Point(createOrderBean.order.originPrice));
        double bb = MathUtils.sub(createOrderBean.order.originPrice, createOrderBean.order.totalPrice);
        if (bb > 0) {
            findViewById(R.id.layout_cxjm).setVisibility(View.VISIBLE);
            tv_a_cxjm.setText("-¥" + MathUtils.formatCommaAnd2Point(bb));
        } else {
            findViewById(R.id.layout_cxjm).setVisibility(View.GONE);
        }
        // Starts again from totalPrice on every call, then subtracts coupon, card and balance in
        // turn. Total 200, coupon 30, card 100, balance 50 leaves 20 due.
        bigDecimal_yzf = new BigDecimal(createOrderBean.order.totalPrice);
        if (bigDecimal_yhq != null && bigDecimal_yhq.doubleValue() > 0) {
            bigDecimal_yzf = MathUtils.sub(bigDecimal_yzf, bigDecimal_yhq);
            findViewById(R.id.layout_yhq).setVisibility(View.VISIBLE);
            tv_a_yhq.setText("-¥" + MathUtils.formatCommaAnd2Point(bigDecimal_yhq));
            tv_y_d.setText("-¥" + MathUtils.formatCommaAnd2Point(bigDecimal_yhq));
            tv_y_d.setTextColor(getResources().getColor(R.color.text_red));
        } else {
            findViewById(R.id.layout_yhq).setVisibility(View.GONE);
            tv_y_d.setText("未使用");
            tv_y_d.setTextColor(getResources().getColor(R.color.secondary_text));
        }
        if (bigDecimal_xxk != null && bigDecimal_xxk.doubleValue() > 0) {
            bigDecimal_yzf = MathUtils.sub(bigDecimal_yzf, bigDecimal_xxk);
            findViewById(R.id.layout_xxk).setVisibility(View.VISIBLE);
            tv_a_xxk.setText("-¥" + MathUtils.formatCommaAnd2Point(bigDecimal_xxk));
            tv_x_d.setText("-¥" + MathUtils.formatCommaAnd2Point(bigDecimal_xxk));
            tv_x_d.setTextColor(getResources().getColor(R.color.text_red));
        } else {
            findViewById(R.id.layout_xxk).setVisibility(View.GONE);
            tv_x_d.setText("未使用");
            tv_x_d.setTextColor(getResources().getColor(R.color.secondary_text));
            unCardAndBalance(1);
        }
        if (bigDecimal_zhye != null && bigDecimal_zhye.doubleValue() > 0) {
            bigDecimal_yzf = MathUtils.sub(bigDecimal_yzf, bigDecimal_zhye);
            findViewById(R.id.layout_zhye).setVisibility(View.VISIBLE);
            tv_a_zhye.setText("-¥" + MathUtils.formatCommaAnd2Point(bigDecimal_zhye));
            tv_ye_d.setText("-¥" + MathUtils.formatCommaAnd2Point(bigDecimal_zhye));
            tv_ye_d.setTextColor(getResources().getColor(R.color.text_red));
        } else {
            findViewById(R.id.layout_zhye).setVisibility(View.GONE);
            tv_ye_d.setText("未使用");
            tv_ye_d.setTextColor(getResources().getColor(R.color.secondary_text));
            unCardAndBalance(2);
        }
        // The due amount is formatted and then parsed back. Zero or less shows 0 and switches the
        // button label. submitOrder later sends this displayed text as needPay and uses it to pick
        // the result type.
        String money = MathUtils.formatCommaAnd2Point(bigDecimal_yzf);
        if (MathUtils.formatComma2BigDecimal(money).floatValue() > 0f) {
            tv_m.setText(money);
            button_ok.setText("提交订单");
        } else {
            tv_m.setText("0");
            button_ok.setText("确认支付");
        }
    }

    /**
     * 选择优惠券后显示叉号，点击可取消
     */
    private void selectCoupon() {
        iv_y.setImageResource(R.mipmap.cha);
        iv_y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_y.setImageResource(R.mipmap.ic_action_navigation_chevron_right);
                // Clearing discount as well keeps submitOrder from sending a coupon id; card and
                // balance amounts are left as they were.
                discount = null;
                bigDecimal_yhq = null;
                countNeedPayAndShow();
            }
        });
    }

    private void getOrderInfo() {
        // getClassId builds the path segment from the intent's classes and fills
        // list_createOrder_id for submission.
        OkGo.get("https://www.learning.example/sale/home/user/my/orders/preview/" + getClassId() + "/json").execute(new JsonCallback<CreateOrderBean>() {
            @Override
            public void onSuccess(CreateOrderBean orderBean, Call call, Response response) {
                // A null preview closes the screen, since every later step reads createOrderBean.
                if (orderBean == null) {
                    finish();
                } else {
                    createOrderBean = orderBean;
                    // showView must run before the calculation: it starts the coupon and card
                    // requests that the rows depend on.
                    showView();
                    countNeedPayAndShow();
                }

            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void getYhq() {
        GetRequest request = OkGo.get("https://www.learning.example/sale/home/user/my/coupons/list/1?pageCount=1000");
        // The coupon query is filtered by the preview's limit flags and the joined product ids. A
        // page size of 1000 fetches the list in one request.
        request.params("_hasLimitCouponProduct", createOrderBean.order.hasLimitCouponProduct)
                .params("_hasLimitProductCoupon", createOrderBean.order.hasLimitProductCoupon)
                .params("_productIds", getClass_ProductId());
        request.execute(new JsonMapCallback<Discount>(Discount.class) {
            @Override
            public void onSuccess(List<Discount> discount, Call call, Response response) {
                // The list is replaced on every success, and the count label is updated even when
                // there are zero coupons.
                list_yhq = new ArrayList<>();
                int size = 0;
                if (discount != null) {
                    size = discount.size();
                    list_yhq.addAll(discount);
                }
                tv_y_count.setText(getString(R.string.str_d_yh, "" + size));
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 获取余额
     */
    private void getBalance() {
        OkGo.get("https://www.learning.example/sale/home/user/my/balance/view").execute(new JsonCallback<Balance>() {
            @Override
            public void onSuccess(Balance b, Call call, Response response) {
                // A missing or unsuccessful response sets 0.00, so onClick_ye then refuses to open
                // the dialog.
                if (b != null && b.success) {
                    balance = b.balance;
                } else {
                    balance = "0.00";
                }
                tv_ye1.setText(getString(R.string.str_d_ye, MathUtils.formatComma2BigDecimal(balance)));
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 获取学习卡余额
     */
    private void getXxk() {
        OkGo.get("https://www.learning.example/sale/home/user/my/cards/left/total").execute(new JsonCallback<LearnCardMoney>() {
            @Override
            public void onSuccess(LearnCardMoney learnCardMoney, Call call, Response response) {
                // A null response leaves card_balance as it was, and the label is written from
                // that value.
                if (learnCardMoney != null) {
                    card_balance = learnCardMoney.leftTotal;
                }
                tv_x1.setText(getString(R.string.str_d_x, MathUtils.formatComma2BigDecimal(card_balance)));
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 前个页面传递过来的productionId串接
     * @return
     */
    private String getClassId() {
        // Joins the class ids with a trailing underscore: ids 12 and 34 give 12_34_. Each call
        // also rebuilds list_createOrder_id from the same intent data.
        String s = "";
        list_createOrder_id = new ArrayList<>();
        ArrayList<Classes> choice_classes = (ArrayList<Classes>) getIntent().getSerializableExtra(CLASS_LIST_TAG);
        if (choice_classes != null) {
            for (Classes c : choice_classes) {
                s = s + c.getId() + "_";
                list_createOrder_id.add(c.getId() + "");
            }
        }
        return s;
    }

    /**
     * 请求优惠券信息需要一个productionId串
     * @return
     */
    private String getClass_ProductId() {
        // Same joining over the product id of each preview item, for example 7_9_; it returns an
        // empty string before the preview is loaded.
        String s = "";
        if (createOrderBean != null && createOrderBean.orderItems != null) {
            for (OrderItems items : createOrderBean.orderItems) {
                s = s + items.productClass.product.id + "_";
            }
        }
        return s;
    }

    @OnClick(R.id.button_ok)
    public void onCreateOrderClick() {
        // Only a blank phone is rejected. The loading dialog shown next is dismissed in
        // submitOrder's success callback.
        if (et_phone.getText().toString().trim().equals("")) {
            ToastUtils.showToast("请输入联系方式");
        } else {
            DialogUtils.showLoadingDialog(CreateOrderActivity.this);
            submitOrder();
        }
    }

    private void submitOrder() {
        PostRequest postRequest = OkGo.post("https://www.learning.example/sale/home/user/my/orders/submit");
        // Each selected class id is sent as a repeated productId URL parameter.
        postRequest.getParams().putUrlParams("productId", list_createOrder_id);
        postRequest.params("subCode", "android");
        // needPay is the text countNeedPayAndShow put on screen, so it always matches what the
        // user saw.
        postRequest.params("needPay", tv_m.getText().toString());
        postRequest.params("phone", et_phone.getText().toString().trim());
        if (bigDecimal_yhq != null && bigDecimal_yhq.doubleValue() > 0) {
            // The coupon payment is capped at the order total: face value 50 on a total of 40
            // sends 40.
            double yhq_pay = Double.parseDouble(discount.faceValue);
            postRequest.params("couponPay", yhq_pay >= createOrderBean.order.totalPrice ? createOrderBean.order.totalPrice : yhq_pay);
            postRequest.params("couponId", discount.id);
        }
        if (bigDecimal_xxk != null && bigDecimal_xxk.doubleValue() > 0) {
            postRequest.params("cardPay", bigDecimal_xxk.doubleValue());
        }
        if (bigDecimal_zhye != null && bigDecimal_zhye.doubleValue() > 0) {
            postRequest.params("balancePay", bigDecimal_zhye.doubleValue());
        }
        postRequest.params("disable_captcha", 1);

        postRequest.execute(new JsonCallback<PayOrderBean>() {
            @Override
            public void onSuccess(PayOrderBean payOrderBean, Call call, Response response) {
                DialogUtils.disMissLoadingDialog();
                // On success the result type is 0 when money is still due and 1 when deductions
                // covered everything.
                if (payOrderBean != null && payOrderBean.success) {
                    setResult(RESULT_OK);
                    if (MathUtils.formatComma2BigDecimal(tv_m.getText().toString()).doubleValue() > 0) {
                        toPayResultView(payOrderBean.orderId, 0);
                    } else {
                        toPayResultView(payOrderBean.orderId, 1);
                    }
                } else {
                    // The server's error message, if present, is appended to the generic failure
                    // toast.
                    if (payOrderBean == null || TextUtils.isEmpty(payOrderBean.errMsg)) {
                        ToastUtils.showToast("提交订单失败，请重试！");
                    } else {
                        ToastUtils.showToast("提交订单失败，请重试！" + payOrderBean.errMsg);
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToast("提交订单失败，请重试！");
            }
        });
    }

    /**
     * Opens PayActivity with the order id and result type, then finishes this screen so back does
     * not return to a submitted order.
     */
    private void toPayResultView(String orderId, int resultType) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", resultType);
        startActivity(intent);
        finish();
    }

}
