/*
 * Edits the Alipay real name, Alipay account and identity card number used for withdrawals. Values
 * arriving as intent extras prefill the three fields. The save button runs toSaveAccount, which
 * checks that none is empty and then sends all three in a GET request. On success it posts
 * EditAlipayResultEvent on RxBus, which EncashmentActivity listens for to reload the account, and
 * then closes the page.
 */
package cn.com.telnevan.i.activity.account.distribution;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.event.EditAlipayResultEvent;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.StringUtils;
import cn.com.telnevan.i.utils.ToastUtils;

import com.lzy.okgo.request.GetRequest;
import com.rey.material.widget.Button;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 提现账号设置页面
 */
public class EncashmentAccountSettingActivity extends BaseActivity {
    public static final String TOOLBAR_TITLE = "提现账号设置";

    private EditText editAlipayAccount;
    private EditText editAlipayRealName;
    private EditText editIdentityCard;
    private Button btnSave;
    private String alipayAccount;
    private String alipayRealName;
    private String idCardNo;
    private View mBtnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encashment_account_setting);

        bindView(getWindow().getDecorView());
        // handleIntent must come before initView, because initView reads the three fields it
        // fills.
        handleIntent();
        initView();
    }

    private void handleIntent() {
        // A missing extra gives null here, and initView then leaves that field empty.
        alipayAccount = getIntent().getStringExtra("alipayAccount");
        alipayRealName = getIntent().getStringExtra("alipayRealName");
        idCardNo = getIntent().getStringExtra("idCardNo");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initView() {
        setTitleAndBackspace(TOOLBAR_TITLE);
        if (!TextUtils.isEmpty(alipayRealName)) {
            editAlipayRealName.setText(alipayRealName);
            // Moves the cursor to the end of the prefilled text so the user can keep typing or
            // deleting from there.
            editAlipayRealName.setSelection(alipayRealName.length());
        }
        if (!TextUtils.isEmpty(alipayAccount)) {
            editAlipayAccount.setText(alipayAccount);
            editAlipayAccount.setSelection(alipayAccount.length());
        }
        if (!TextUtils.isEmpty(idCardNo)) {
            editIdentityCard.setText(idCardNo);
            editIdentityCard.setSelection(idCardNo.length());
        }
    }

    private void toSaveAccount() {
        // Overwrites the values taken from the intent with what is now on screen, so the request
        // sends the edited text.
        alipayRealName = editAlipayRealName.getText().toString();
        alipayAccount = editAlipayAccount.getText().toString();
        idCardNo = editIdentityCard.getText().toString();

        // When any field is empty, no request is sent. Each field that StringUtils.isEmpty reports
        // as empty gets its own error, so two blank fields show two errors at once.
        if (TextUtils.isEmpty(alipayRealName) || TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(idCardNo)) {
            if (StringUtils.isEmpty(alipayRealName)) {
                editAlipayRealName.setError(getResources().getString(R.string.please_input_real_name));
            }
            if (StringUtils.isEmpty(alipayAccount)) {
                editAlipayAccount.setError(getResources().getString(R.string.please_input_alipay_account));
            }
            if (StringUtils.isEmpty(idCardNo)) {
                editIdentityCard.setError(getResources().getString(R.string.please_input_identity_card));
            }
            return;
        }


        postAccountInfo(alipayRealName, alipayAccount, idCardNo);

    }

    private void postAccountInfo(String name, String account, String idCard) {
        // The three values go into the query string through %s exactly as typed.
        String url = String.format("https://apiedu.edu-edu.com/sale/home/user/my/distribution/aliPayEdit?aliPayRealName=%s&aliPayAccountName=%s&idCardNo=%s",
                name, account, idCard);


        GetRequest request = new GetRequest(url);
        request.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean set, Call call, Response response) {
                // The event is posted before finish so the page that opened this one can reload
                // the account before it is shown again.
                if (set != null && set.Success) {
                    EditAlipayResultEvent event = new EditAlipayResultEvent();
                    event.success = true;
                    RxBus.getDefault().post(event);

                    ToastUtils.showToastInUIQueue("设置成功");
                    finish();
                    return;
                }
                // A failed reply with a body shows the server's Msg and keeps the page open. A
                // null body shows nothing.
                if (set != null) {
                    ToastUtils.showToastInUIQueue(set.Msg);
                }

            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // After the base handling, a generic failure toast is shown and the page stays
                // open so the user can try again.
                super.onError(call, response, e);
                ToastUtils.showToastInUIQueue(EncashmentAccountSettingActivity.this, R.string.request_fail);
            }
        });

    }

    /**
     * 绑定View
     */
    private void bindView(View view) {
        // Runs first in onCreate, so every field used by handleIntent, initView and toSaveAccount
        // is already bound.
        editAlipayAccount = view.findViewById(R.id.edit_alipay_account);
        editAlipayRealName = view.findViewById(R.id.edit_real_name);
        editIdentityCard= view.findViewById(R.id.edit_identity_card);
        btnSave = view.findViewById(R.id.btn_save);


        mBtnSave=view.findViewById(R.id.btn_save);
        // Saving starts only from this click. Nothing saves automatically.
        mBtnSave.setOnClickListener(v -> toSaveAccount());
    }


}
