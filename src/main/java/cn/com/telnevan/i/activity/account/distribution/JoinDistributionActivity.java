/*
 * Shows an introduction web page for joining the distribution programme and lets the user either
 * join or, when already joined, continue to the business card screen. onCreate wires the web view,
 * the rule menu, the agreement checkbox and the button text from the IS_JOIN extra. The join
 * button leads to onClickJoin. If the user has not joined, isAutoJoin asks the model whether
 * automatic joining applies: on success it shows a confirm dialog, and on failure it shows a
 * dialog for entering a referral code. That code can also be filled by scanning a QR code, whose
 * result comes back through onActivityResult. Back navigation steps through web history before
 * finishing.
 */
package cn.com.telnevan.i.activity.account.distribution;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.CoursePresentationActivity;
import cn.com.telnevan.i.activity.WebRuleActivity;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.distribution.JoinDistributionModel;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.NetUtils;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;

import okhttp3.Response;

import rx.functions.Action1;

/**
 * 加入分销
 */
public class JoinDistributionActivity extends BaseActivity {


    /**
     * Request code passed to startActivityForResult when opening the scanner; onActivityResult
     * only handles results that carry this code.
     */
    private static final int REQUEST_CODE = 10002;

    private WebView web_view_join_distribution;
    private CheckBox check_box_trolley_course;    //加入分销checkbox
    private Button button_join_distribution, button_agreement;  //加入按钮
    private TextView txtAlert;

    /**
     * Holds the code field of the manual-join dialog only while that dialog is open. It is set in
     * onBuildDone and reset to null after submitting or cancelling, so a non-null value tells
     * onActivityResult that a scanned code has somewhere to go.
     */
    private EditText distributionCode; //引导码
    /**
     * Intent extra key: when true, the user has already joined and this screen acts as the entry
     * point for promotion rather than for joining.
     */
    public static String IS_JOIN = "isJoin";

    private JoinDistributionModel mModle;

    private MultiStatusLayout multi_status_layout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_join_distribution);
        bindView(getWindow().getDecorView());
        setTitleAndBackspace(getString(R.string.share_the_money_activities));
        mModle = new JoinDistributionModel();

        //web设置
        web_view_join_distribution.resumeTimers();
        WebSettings webSettings = web_view_join_distribution.getSettings();
        webSettings.setJavaScriptEnabled(true);
        web_view_join_distribution.loadUrl("https://apiedu.edu-edu.com/sale/public/distribution/introduce");
        // Every navigation that starts from the introduction page opens the rule page in
        // WebRuleActivity instead. Returning true keeps the web view on the introduction page.
        web_view_join_distribution.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebRuleActivity.openRule(JoinDistributionActivity.this, getString(R.string.distribution_rule), "https://apiedu.edu-edu.com/sale/public/distribution/rule");
                return true;
            }
        });

        toolbar.inflateMenu(R.menu.menu_item);
        MenuItem item = toolbar.getMenu().findItem(R.id.menu_item);
        MenuTextView menuTextView = (MenuTextView) item.getActionView();
        menuTextView.setMenuTextView("规则", new MenuTextView.MenuTextViewListener() {
            @Override
            public void onClickAnim(View view) {
                WebRuleActivity.openRule(JoinDistributionActivity.this, getString(R.string.distribution_rule), "https://apiedu.edu-edu.com/sale/public/distribution/rule");
            }
        });

        //加入分销checkBox监听
        RxCompoundButton.checkedChanges(check_box_trolley_course).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                button_join_distribution.setEnabled(aBoolean);
                button_join_distribution.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });

        //加入、推广入口
        Intent intent = getIntent();
        // For users who have already joined, the agreement checkbox and button are hidden, and the
        // main button is relabelled for the invite code flow.
        if (intent.getBooleanExtra(IS_JOIN, false)) {       //isJoin=true
            check_box_trolley_course.setVisibility(View.GONE);
            button_agreement.setVisibility(View.GONE);
            button_join_distribution.setText(R.string.button_invite_code);
        } else {
            check_box_trolley_course.setVisibility(View.VISIBLE);
            button_agreement.setVisibility(View.VISIBLE);
            button_join_distribution.setText(R.string.button_join_distribution);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the offline case is handled here: the error state is shown, and retrying reloads
        // the web view.
        if(!NetUtils.isConnected()){
            multi_status_layout.showError();
            multi_status_layout.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    web_view_join_distribution.reload();
                }
            });
        }
    }

    /**
     * 注册协议
     */
    private void openAgreement() {
        //打开url
        WebRuleActivity.openRule(this, getString(R.string.distribution_agreement), "https://apiedu.edu-edu.com/sale/public/distribution/protocol");
    }

    /**
     * 立即加入【加入或推广】
     */
    private void onClickJoin() {
        Intent intent = getIntent();
        // Reads the same IS_JOIN extra as onCreate, so the button's action always matches the
        // label it was given there.
        if (intent.getBooleanExtra(IS_JOIN, false)) {       //isJoin=true
            Intent mIntent = new Intent(this, MyDistributionBusinessCardActivity.class);
            startActivity(mIntent);
            finish();
        } else {
            isAutoJoin();
        }
    }

    /**
     * 是否是自动加入
     */
    private void isAutoJoin() {
        // The model's success or failure callback decides which path runs: success offers
        // automatic joining, and failure falls back to entering a referral code by hand.
        mModle.isAutoJoin(new LoadObjectListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Object... arg) {
                //自动加入分销
                autoJoinDistribution();
            }

            @Override
            public void onFail(Response response, Object... arg) {
                //手动加入分销
                joinDistribution();
            }
        });
    }

    /**
     * 自动加入分销
     */
    private void autoJoinDistribution() {
        // On confirm, the model sends the automatic join request. Success shows a toast and closes
        // the screen; failure only shows a toast and keeps the screen open. Cancel leaves
        // everything as it is.
        DialogUtils.showDialog(getSupportFragmentManager(), getString(R.string.note), "您已符合加入龙学惠的条件，快来开通赢取互惠金吧！", "立即开通", "下次再说", new DialogUtils.DialogListener() {
            @Override
            public void onPositiveActionClicked(SimpleDialog.Builder fragment) {
                //加入分销
                mModle.autoJoinDistribution(new LoadObjectListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, Object... arg) {
                        showToast(getResources().getString(R.string.text_join_seccuss));
                        finish();//关闭activity
                    }

                    @Override
                    public void onFail(Response response, Object... arg) {
                        showToast("加入失败请检查网络,或联系客服");
                    }
                });
            }

            @Override
            public void onNegativeActionClicked() {
                //保持当前界面
            }
        });
    }

    /**
     * 加入分销
     */
    private void joinDistribution() {
        // Builds the manual-join dialog with a subclass of SimpleDialog.Builder. onBuildDone runs
        // after the content layout set below has been inflated, and looks up that layout's views.
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                dialog.layoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //初始化
                distributionCode = (EditText) dialog.findViewById(R.id.edit_join_code);
                txtAlert = (TextView) dialog.findViewById(R.id.text1);
                Button button_rich_scan = (Button) dialog.findViewById(R.id.button_rich_scan);
                button_rich_scan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //二维码界面activity
                        Intent intent = new Intent(JoinDistributionActivity.this, MyCaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard when the dialog opens; toggleSoftInput shows it if
                // hidden and hides it if shown.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                //确定按钮
                Button button_ok = (Button) dialog.findViewById(R.id.button_ok);
                button_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //加入分销
                        joinDistribution();
                        dialog.dismiss();
                    }
                });
                //取消按钮
                Button button_cancel = (Button) dialog.findViewById(R.id.button_cancel);
                button_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Clearing the field makes onActivityResult ignore scan results that
                        // arrive after the dialog has been cancelled.
                        distributionCode = null;
                    }
                });
                // 视频引导码点击
                TextView guidanceCodeView = (TextView) dialog.findViewById(R.id.text_view_guidance_code);
                //设置下划线
                guidanceCodeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                guidanceCodeView.getPaint().setAntiAlias(true);
                //点击事件
                guidanceCodeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到课程演示
                        Intent intent = new Intent(JoinDistributionActivity.this, CoursePresentationActivity.class);
                        // Passes the product id from the cached distribution account info held by
                        // the application as the course demo's class grade id, then closes this
                        // screen.
                        intent.putExtra("EXTRA_CLASS_GRADE_ID", BaseApplication.getInstance().getMyDistributionAccountInfo().productId);
                        startActivity(intent);
                        JoinDistributionActivity.this.finish();
                    }
                });
            }

            /**
             * 加入分销
             */
            private void joinDistribution() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                //请求参数
                mModle.joinDistribution(distributionCode.getText().toString().trim(), new LoadObjectListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, Object... arg) {
                        showToast(getResources().getString(R.string.text_join_seccuss));
                        finish();//关闭activity
                    }

                    @Override
                    public void onFail(Response response, Object... arg) {
                        if (arg != null && arg.length > 0) {
                            showToast(arg[0] + "");
                        } else {
                            showToast("您的输入的引荐码有误");
                        }
                    }
                });
                // Runs right after the request is sent, not inside its callbacks, so later scan
                // results are ignored even before the server replies.
                distributionCode = null;
            }
        };

        builder.contentView(R.layout.layout_join_distribution);

        // Shows the dialog through the support fragment manager with no tag.
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // Result type 1 means a decoded string, used only while the manual-join dialog is
                // open; type 2 means decoding failed. Other values are ignored.
                if (bundle.getInt("result_type") == 1 && distributionCode != null) {
                    String result = bundle.getString("result_string");
                    if (result.contains("invitationCode")) {
                        int start = result.indexOf("invitationCode");
                        // Skips the 14 characters of "invitationCode" plus one separator
                        // character. For example, "a?invitationCode=XY7" yields "XY7". Strings
                        // without the key are shown as a toast instead.
                        String newString = result.substring(start + 14 + 1, result.length());
                        txtAlert.setVisibility(View.GONE);
                        distributionCode.setText(newString);
                        // Moves the cursor to the end of the inserted code.
                        distributionCode.setSelection(newString.length());
                    } else {
                        showToast(result);
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    showToast("解析二维码失败");
                }
            }
        }
    }

    @Override
    protected void navigationOnClick() {
        // The toolbar back arrow and the system back key behave the same way: step back in the web
        // view's history first, and close the screen only when there is no history left.
        if (web_view_join_distribution.canGoBack()) {
            web_view_join_distribution.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (web_view_join_distribution.canGoBack()) {
            web_view_join_distribution.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The model is released before super.onDestroy, so pending requests are handled while the
        // activity still exists.
        if (mModle != null) {
            mModle.onDestroy();
        }
        super.onDestroy();

        if (web_view_join_distribution != null) {
            web_view_join_distribution.clearHistory();
            web_view_join_distribution.clearCache(true);
            // Loads a blank page and clears history and cache before destroy, so the old page
            // stops running. The field is then nulled so later calls skip the released view.
            web_view_join_distribution.loadUrl("about:blank");
            web_view_join_distribution.removeAllViews();
            web_view_join_distribution.pauseTimers();
            web_view_join_distribution.destroy();//页面销毁时请调用此方法
            web_view_join_distribution = null;
        }
    }

    private View mButtonAgreement;
    private View mButtonJoinDistribution;

    private void bindView(View view) {
        // The status layout id comes from a different generated R class than the other views.
        multi_status_layout = (MultiStatusLayout) view.findViewById(cn.com.telnevan.zk.R.id.multi_status_layout);
        button_join_distribution = (Button) view.findViewById(R.id.button_join_distribution);
        check_box_trolley_course = (CheckBox) view.findViewById(R.id.check_box_join_distribution);
        web_view_join_distribution = (WebView) view.findViewById(R.id.web_view_join_distribution);
        button_agreement = (Button) view.findViewById(R.id.button_agreement);
        mButtonAgreement = view.findViewById(R.id.button_agreement);
        mButtonJoinDistribution = view.findViewById(R.id.button_join_distribution);

        // Both buttons get their click handlers here, so the handlers exist before onCreate
        // finishes its setup.
        mButtonAgreement.setOnClickListener(v -> openAgreement());
        mButtonJoinDistribution.setOnClickListener(v -> onClickJoin());
    }
}
