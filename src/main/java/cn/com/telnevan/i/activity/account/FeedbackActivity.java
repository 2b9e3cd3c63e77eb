/*
 * Collects feedback text and a contact entry and submits them together with app and device
 * details. onCreate fills the hint with the minimum length and reads the user id from shared
 * preferences once. The submit click validates both fields, copies them into fields and passes
 * them to postFeedback. The callback toasts the result and closes the screen on success.
 */
package cn.com.telnevan.i.activity.account;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.PhoneUtils;
import cn.com.telnevan.i.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackActivity extends BaseActivity {

    public static final String TAG = "FeedbackActivity";

    /**
     * HINT_FEEDBACK and ERROR_FEEDBACK_NUM are format strings whose %d is filled with
     * feedbackMinLength; with the default of 10 the hint becomes "反馈意见，最少10个字".
     */
    public static final String HINT_FEEDBACK = "反馈意见，最少%d个字";
    public static final String ERROR_FEEDBACK = "请填写反馈意见";
    public static final String ERROR_CONTACT = "请填写联系方式";
    public static final String ERROR_FEEDBACK_NUM = "最少%d个字才能提交";

    @BindView(R.id.edit_feedback)
    public EditText editFeedback;
    @BindView(R.id.edit_feedback_contact)
    public EditText editContact;
    
    /**
     * Minimum feedback length in characters, counted on the raw untrimmed text, so spaces count
     * toward it.
     */
    public int feedbackMinLength = 10;

    private Unbinder unbinder;
    private String content;
    private String contactWay;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitleAndBackspace(getString(R.string.setting_feedback));
        unbinder = ButterKnife.bind(this);
        String hintStr = String.format(HINT_FEEDBACK, feedbackMinLength);
        editFeedback.setHint(hintStr);
        // The id is read once here and reused for every submission made from this screen.
        userId = EduSharedPreferences.getValue("user_name");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy run without error even if binding never happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.commit_feedback)
    public void onClickFeedback() {
        // Checks run in order and stop at the first failure: empty feedback, then feedback that is
        // too short (for example 9 characters against the minimum of 10), then an empty contact.
        if (editFeedback.getText().toString().isEmpty()) {
            ToastUtils.showToastInUIQueue(ERROR_FEEDBACK);
        } else if (editFeedback.getText().toString().length() < feedbackMinLength) {
            String str = String.format(ERROR_FEEDBACK_NUM, feedbackMinLength);
            ToastUtils.showToastInUIQueue(str);
        } else if (editContact.getText().toString().isEmpty()) {
            ToastUtils.showToastInUIQueue(ERROR_CONTACT);
        } else {
            content = editFeedback.getText().toString();
            contactWay = editContact.getText().toString();
            postFeedback(content,contactWay, new JsonCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean, Call call, Response response) {
                    if (baseBean.success) {
                        showToast(R.string.submit_success);
                        finish();
                    } else {
                        showToast(R.string.submit_fail);
                    }
                }

                @Override
                public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(call, response, e);
                    showToast(R.string.submit_fail);
                }
            });
        }
    }

    /**
     * Builds the post from the given text and contact plus the app name, app version, phone model,
     * "Android " followed by the OS release, a fixed tenant code of "default", and the stored user
     * id. It logs the same values under TAG. It then executes with the caller's callback, so all
     * result handling stays in onClickFeedback.
     */
    private void postFeedback(String content, String contactWay, JsonCallback<BaseBean> listener){
        String appName = AppUtils.getAppName();
        String appVersion = AppUtils.getVersionName();
        String phoneType = PhoneUtils.getPhoneModel();
        String phoneTypeVersion = "Android "+PhoneUtils.getOSRelease();
        PostRequest request = OkGo.post("http://www.study-portal.example/sale/public/suggestion/save");
        String tennanCode = "default";

        Logger.t(TAG).i(content + ", "+ contactWay + ", "+ appName + ", "+appVersion + ", "+phoneType + ", "+ phoneTypeVersion+ ", "+tennanCode + ", " +userId );
        request.params("content",content)
                .params("contactWay",contactWay)
                .params("appName",appName)
                .params("appVersion",appVersion)
                .params("phoneType",phoneType)
                .params("phoneTypeVersion",phoneTypeVersion)
                .params("tenantCode",tennanCode)
                .params("userId",userId)
                .execute(listener);
    }
}
