/*
 * Withdrawal application screen. The intent supplies the minimum amount and the balance. On open
 * the stored Alipay account is fetched from the server, and the header shows either that account
 * or a prompt to bind one. The edit button opens EncashmentAccountSettingActivity and listens on
 * RxBus for its result so it can fetch the account again. The apply button checks the account and
 * amount and sends the withdrawal request. The three account fields are written only by
 * refreshAlipayInfo and read by toEditAlipay and applyExchange. The RxBus subscriptions and the
 * text watcher are removed in onDestroy.
 */
package cn.com.telnevan.i.activity.account.distribution;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.my_account.distribution.AlipayInfo;
import cn.com.telnevan.i.event.ApplyExchangeResultEvent;
import cn.com.telnevan.i.event.EditAlipayResultEvent;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;

import com.lzy.okgo.request.GetRequest;
import com.rey.material.widget.Button;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 提现申请界面
 */
public class EncashmentActivity extends BaseActivity implements TextWatcher {
    public static final String TOOLBAR_TITLE = "提现申请";
    /**
     * 默认最小提现金额
     */
    private static final double DEFAULT_MIN_EXCHANGE_MONEY = 0;
    /**
     * 最多申请提现的金额
     */
    private double mostApplyMoney = 0;
    /**
     * 最小提现金额
     */
    private double minExchangeMoney = DEFAULT_MIN_EXCHANGE_MONEY;

    private TextView txtHeaderMsg;
    private Button btnEditAlipay;
    private EditText editMoney;
    private Button btnApply;
    private String alipayAccount;
    private String alipayRealName;
    private String idCardNo;
    private TextView txtPrompt;
    private View mBtnEditAlipay;
    private View mBtnApplyEncashment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encashment_application);

        bindView(getWindow().getDecorView());
        handleIntent();
        initView();
        // The header changes only when a successful reply arrives. Until then it keeps whatever
        // the layout shows.
        refreshAlipayInfo();
    }


    @Override
    protected void onDestroy() {
        if (editMoney != null) {
            // Removing the watcher and every RxBus subscription kept under this activity stops
            // callbacks from reaching views after destruction.
            editMoney.removeTextChangedListener(this);
        }
        RxBus.getDefault().unSubscribe(this);
        super.onDestroy();

    }

    private void handleIntent() {
        Intent i = getIntent();
        // Each extra must be stored as a double. A missing extra, or one stored as another type,
        // falls back to the default given here.
        minExchangeMoney = i.getDoubleExtra("min_exchange", DEFAULT_MIN_EXCHANGE_MONEY);
        mostApplyMoney = i.getDoubleExtra("balance", mostApplyMoney);
    }

    private void initView() {
        setTitleAndBackspace(TOOLBAR_TITLE);
        String alertMsgEditMoney = getResources().getString(R.string.text_hint_most_cash_money);
        // The button stays disabled until afterTextChanged sees at least one character.
        btnApply.setEnabled(false);
        editMoney.addTextChangedListener(this);
        // The balance is put into the hint text, so a balance of 12.5 is formatted into the string
        // resource's placeholder.
        editMoney.setHint(String.format(alertMsgEditMoney, mostApplyMoney));
        txtPrompt.setText(getText(R.string.text_encashment_prompt).toString());
    }

    private void refreshHeaderMsg() {
        String msg;
        // No account yet: the header is shown in the warning colour with a bind prompt, and the
        // button reads as a setting action. Otherwise the account is shown and the button reads as
        // modify.
        if (TextUtils.isEmpty(alipayAccount)) {
            txtHeaderMsg.setTextColor(getResources().getColor(R.color.text_org));
            txtHeaderMsg.setText(getResources().getText(R.string.text_alert_bind_alipay));
            btnEditAlipay.setText(getResources().getText(R.string.to_setting));
        } else {
            msg = String.format(getResources().getText(R.string.text_alipay_account).toString(), alipayAccount);
            txtHeaderMsg.setTextColor(getResources().getColor(R.color.primary_text));
            txtHeaderMsg.setText(msg);
            btnEditAlipay.setText(getResources().getText(R.string.modify));
        }

    }

    private void toEditAlipay() {

        // Subscribes before starting the setting page so a successful save there triggers a fresh
        // fetch here. Each click adds another subscription, and all of them stay active until
        // onDestroy.
        Subscription subscribe = RxBus.getDefault().toObserverable(EditAlipayResultEvent.class)
                .subscribe(new Action1<EditAlipayResultEvent>() {
                    @Override
                    public void call(EditAlipayResultEvent editAlipayResultEvent) {
                        if (editAlipayResultEvent.success) {
                            refreshAlipayInfo();
                        }
                    }
                });
        RxBus.getDefault().addSubscription(this, subscribe);

        Intent i = new Intent(this, EncashmentAccountSettingActivity.class);
        // Passes the current values for prefilling. They are null if the fetch has not succeeded
        // yet.
        i.putExtra("alipayAccount", alipayAccount);
        i.putExtra("alipayRealName", alipayRealName);
        i.putExtra("idCardNo", idCardNo);
        startActivity(i);
    }

    private void applyExchange() {
        // All three account values must be present. They can only come from a successful
        // refreshAlipayInfo.
        if (TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(alipayRealName) || TextUtils.isEmpty(idCardNo)) {
            ToastUtils.showToastInUIQueue(R.string.str_account_incomplete);
            return;
        }
        String strExchangeMoney = editMoney.getText().toString();
        if (TextUtils.isEmpty(strExchangeMoney)) {
            ToastUtils.showToastInUIQueue("请输入提现金额");
            return;
        }
        // The field is only checked for being empty. Text that is not a number, such as ".",
        // is refused here with the same message as an empty field.
        double applyMoney;
        try {
            applyMoney = Double.valueOf(strExchangeMoney);
        } catch (NumberFormatException e) {
            ToastUtils.showToastInUIQueue("请输入提现金额");
            return;
        }
        // The comparison is strictly less than. With a minimum of 10, entering 5 opens the dialog
        // and sends nothing, while 10 passes.
        if (applyMoney < minExchangeMoney) {
            showMoneyLessDialog(minExchangeMoney);
            return;
        }

        // Sends the text as typed, not the parsed number, so "010" goes out as "010".
        String url = String.format("https://apiedu.edu-edu.com/sale/home/user/my/distribution/exchange/apply?money=%s",
                strExchangeMoney);

        GetRequest request = new GetRequest(url);
        request.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean set, Call call, Response response) {
                // A null body ends here with no message shown and the page left open.
                if (set == null) {
                    return;
                }
                if (set.Success) {
                    // The event is posted before finish so listeners learn of the application
                    // before this page closes.
                    ApplyExchangeResultEvent event = new ApplyExchangeResultEvent();
                    event.success = true;
                    RxBus.getDefault().post(event);
                    ToastUtils.showToastInUIQueue("申请成功");
                    finish();
                } else {
                    ToastUtils.showToastInUIQueue(set.Msg);
                }

            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToastInUIQueue(EncashmentActivity.this, R.string.request_fail);
            }
        });

    }

    private void refreshAlipayInfo() {
        GetRequest request = new GetRequest("https://apiedu.edu-edu.com/sale/home/user/my/distribution/aliPayInfo");
        request.execute(new JsonCallback<AlipayInfo>() {
            @Override
            public void onSuccess(AlipayInfo alipayInfo, Call call, Response response) {
                // The fields and header change only on Success. A failed or null reply leaves the
                // earlier values in place.
                if (alipayInfo != null && alipayInfo.Success) {
                    alipayAccount = alipayInfo.aliPayAccountName;
                    alipayRealName = alipayInfo.aliPayRealName;
                    idCardNo = alipayInfo.idCardNo;
                    refreshHeaderMsg();
                }

            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToastInUIQueue(EncashmentActivity.this, R.string.request_fail);
            }
        });
    }
    /**
     * The parameter shadows the field. Joining a double into the text shows a minimum of 10 as
     * "10.0".
     */
    private void showMoneyLessDialog(double minExchangeMoney){
        DialogUtils.showAndroidRadioDialog(this,
                "提示",
                "知道了",
                new String[]{"单次金额不能少于"+minExchangeMoney+"元"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    //region TextWatcher implement
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length matters here, so any non-empty text, numeric or not, enables the button.
        btnApply.setEnabled(s.length() > 0);
    }
    //endregion

    /**
     * 绑定View
     */
    private void bindView(View view) {
        txtHeaderMsg = view.findViewById(R.id.txt_edit_alipay_alert);
        btnEditAlipay = view.findViewById(R.id.btn_edit_alipay);
        editMoney = view.findViewById(R.id.edit_money);
        btnApply = view.findViewById(R.id.btn_apply_encashment);
        txtPrompt = view.findViewById(R.id.txt_prompt);


        // Bound to the same view ids as btnEditAlipay and btnApply, so these listeners handle
        // clicks on those buttons.
        mBtnEditAlipay=view.findViewById(R.id.btn_edit_alipay);
        mBtnApplyEncashment=view.findViewById(R.id.btn_apply_encashment);
        mBtnEditAlipay.setOnClickListener(v -> toEditAlipay());
        mBtnApplyEncashment.setOnClickListener(v -> applyExchange());
    }


}
