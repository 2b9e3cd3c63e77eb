/*
 * Binds views with ButterKnife, shows the signed-in user's portrait, and asks
 * MyDistributionAccountInfoModel for the distribution account. The reply either redirects to
 * JoinDistributionActivity or stores the invitation code in mInvitationCode and shows it. The copy
 * button and both share buttons read that field and do nothing while it is empty. The model and
 * the ButterKnife binding are both released in onDestroy.
 */
package cn.com.telnevan.i.activity.account.distribution;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.bean.my_account.distribution.MyDistributionAccountInfo;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.distribution.MyDistributionAccountInfoModel;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import okhttp3.Response;

/**
 * 我的名片: the distributor's portrait and invitation code, copied or shared to WeChat. A user
 * who has not joined distribution is sent to the join screen instead.
 */
public class MyDistributionBusinessCardActivity extends BaseActivity {

    @BindView(R.id.image_business_card_portrait)
    SimpleDraweeView image_business_card_portrait;
    @BindView(R.id.text_invitation_code)
    TextView text_invitation_code;
    /**
     * Left as the layout draws it: no QR encoder is on this build's class path.
     */
    @BindView(R.id.image_QR_code)
    ImageView image_QR_code;

    private Unbinder unbinder;
    /**
     * Kept so onDestroy can call the model's own onDestroy.
     */
    private MyDistributionAccountInfoModel mModel;
    /**
     * Set once the account info has loaded; copy and share do nothing before that.
     */
    private String mInvitationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_distribution_business_card);
        unbinder = ButterKnife.bind(this);
        setTitleAndBackspace(getString(R.string.my_invite_code));

        // No portrait is set when there is no user or no head image URL, leaving the layout's
        // default.
        User user = BaseApplication.getInstance().getUserData();
        if (user != null && !TextUtils.isEmpty(user.getHeadImg())) {
            image_business_card_portrait.setImageURI(Uri.parse(user.getHeadImg()));
        }

        mModel = new MyDistributionAccountInfoModel();
        // Asynchronous: the code and what the buttons act on exist only after onSuccess.
        mModel.getDistributionAccountInfo(new LoadObjectListener<MyDistributionAccountInfo>() {
            @Override
            public void onSuccess(MyDistributionAccountInfo info, Object... arg) {
                // 未加入分销: 转到加入页面
                if (info.showJoinDistribution) {
                    startActivity(new Intent(MyDistributionBusinessCardActivity.this, JoinDistributionActivity.class));
                    // Finishing after starting the join screen takes this card out of the back
                    // stack.
                    finish();
                    return;
                }
                // Stored for copy and share; an empty code leaves both inert.
                mInvitationCode = info.invitationCode;
                text_invitation_code.setText(mInvitationCode);
            }

            @Override
            public void onFail(Response response, Object... arg) {
                // On failure the code stays unset, so copy and share stay silent.
                showToast(R.string.request_fail);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The model is released first; the views are unbound only after super.onDestroy has run.
        if (mModel != null) {
            mModel.onDestroy();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 复制邀请码
     */
    @OnClick(R.id.button_copy)
    void onClickCopy() {
        if (TextUtils.isEmpty(mInvitationCode)) {
            return;
        }
        // The clip's label is the invite-code string resource and its text is the code alone.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.my_invite_code), mInvitationCode));
        showToast("邀请码已复制");
    }

    @OnClick(R.id.button_weixin_circle_friends)
    void onClickWeiXinCircleFriends() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @OnClick(R.id.button_weixin_friend)
    void onClickWeiXinFriend() {
        share(SHARE_MEDIA.WEIXIN);
    }

    /**
     * 分享邀请码
     */
    private void share(SHARE_MEDIA platform) {
        // Without a code there is nothing to share, so no share action starts.
        if (TextUtils.isEmpty(mInvitationCode)) {
            return;
        }
        // Shares plain text only, "我的邀请码：" followed by the code, to the platform given; the
        // callback reports success, failure or cancel as a toast.
        new ShareAction(this)
                .setPlatform(platform)
                .withText("我的邀请码：" + mInvitationCode)
                .setCallback(new UMShareListener() {
                    // Nothing is shown when sharing starts.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast("分享成功啦");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        showToast("分享失败啦");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        showToast("分享取消了");
                    }
                })
                .share();
    }
}
