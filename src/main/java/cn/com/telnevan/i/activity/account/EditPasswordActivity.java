/*
 * Lets a signed-in user change the password from a toolbar submit icon. Input checks run first in
 * a fixed order, and the first failing one shows a toast and stops. Only when all pass is a
 * loading dialog shown and a form post sent. The reply arrives as ValidateErrors. On success a
 * re-login notice goes to the application's logout handler and the screen closes; otherwise the
 * server's error for the old or new password is shown. The loading dialog is dismissed in both the
 * success and error callbacks.
 */
package cn.com.telnevan.i.activity.account;

import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.my_account.ValidateErrors;
import cn.com.telnevan.i.okhttp.JsonCustom;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.MenuTextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.rey.material.widget.EditText;

import okhttp3.Call;
import okhttp3.Response;

public class EditPasswordActivity extends BaseActivity {

    @BindView(R.id.edit_old_password)
    public EditText edit_old_password;

    @BindView(R.id.edit_new_password)
    public EditText edit_new_password;

    @BindView(R.id.edit_new_password_verify)
    public EditText edit_new_password_verify;
    private Unbinder unbinder;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_password_edit);
        setTitleAndBackspace("修改密码");
        unbinder = ButterKnife.bind(this);

        // The menu must be inflated on the toolbar before its item's action view can be fetched
        // and cast to MenuTextView.
        toolbar.inflateMenu(R.menu.menu_item);
        //实例化icon 使得可以为icon设置动画和点击事件
        MenuTextView icon_submit = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_item).getActionView();
        icon_submit.setMenuTextView(getString(R.string.icon_submit), new MenuTextView.MenuTextViewListener() {
            @Override
            public void onClickAnim(View v) {
                // Every field is trimmed before checking, so input of only spaces counts as empty,
                // and the same trimmed values are the ones posted.
                if (TextUtils.isEmpty(edit_old_password.getText().toString().trim())) {
                    ToastUtils.showToast("旧密码不能为空！");
                } else if (TextUtils.isEmpty(edit_new_password.getText().toString().trim())) {
                    ToastUtils.showToast("新密码不能为空！");
                } else if (TextUtils.isEmpty(edit_new_password_verify.getText().toString().trim())) {
                    ToastUtils.showToast("确认密码不能为空！");
                } else if (edit_new_password.getText().toString().trim().length() < 5) {
                    ToastUtils.showToast("新密码不能少于5位！");
                } else if (edit_new_password_verify.getText().toString().trim().length() < 5) {
                    ToastUtils.showToast("确认密码不能少于5位！");
                } else if (!edit_new_password.getText().toString().trim().equals(edit_new_password_verify.getText().toString().trim())) {
                    ToastUtils.showToast("新密码和确认密码不一致！");
                } else {
                    DialogUtils.showLoadingDialog(EditPasswordActivity.this);
                    OkGo.post("https://www.study-portal.example/cas/home/my/account/save?_cmd=cp")
                            .params("id", 1)
                            .params("oldPassword", edit_old_password.getText().toString().trim())
                            .params("password", edit_new_password.getText().toString().trim())
                            .params("passwordConfirm", edit_new_password_verify.getText().toString().trim())
                            .execute(new JsonCustom<ValidateErrors>("validateErrors","field","msg", null) {
                                @Override
                                public void onSuccess(ValidateErrors validateErrors, Call call, Response response) {
                                    DialogUtils.disMissLoadingDialog();
                                    if (validateErrors.success) {
                                        Message message = new Message();
                                        Bundle bundle = new Bundle();
                                        bundle.putString(LoginOrRegisterActivity.LOGIN_MESSAGE, "密码修改成功,请重新登录!");
                                        message.setData(bundle);
                                        // The handler receives what 0 with the LOGIN_MESSAGE text
                                        // in the bundle. This screen finishes right after sending
                                        // it and does not wait for the handler to act.
                                        message.what = 0;
                                        BaseApplication.getInstance().getLogoutHandler().sendMessage(message);
                                        finish();
                                    } else {
                                        // An old-password error takes precedence. A new-password
                                        // error is shown only when oldPassword is empty, and with
                                        // neither a generic failure toast appears.
                                        if (!TextUtils.isEmpty(validateErrors.oldPassword)) {
                                            ToastUtils.showToast("旧密码" + validateErrors.oldPassword);
                                        } else if (!TextUtils.isEmpty(validateErrors.password)) {
                                            ToastUtils.showToast("新密码" + validateErrors.password);
                                        } else {
                                            ToastUtils.showToast("密码修改失败！");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                                    // super.onError keeps the base callback's handling. The dialog
                                    // is then dismissed so a failed request does not leave the
                                    // loading overlay showing.
                                    super.onError(call, response, e);
                                    DialogUtils.disMissLoadingDialog();
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
