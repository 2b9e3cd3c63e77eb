/*
 * Connects MyDistributionBusinessCardActivity's portrait image, invitation code text and QR image
 * to views by id. It routes three buttons to onClickCopy, onClickWeiXinCircleFriends and
 * onClickWeiXinFriend. The buttons have no target fields and are kept here only so unbind can
 * detach their listeners. Construction throws on the first missing id or wrong view type, and
 * unbind may run only once; it clears the three fields and then the three listeners.
 */
package cn.com.telnevan.i.activity.account.distribution;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyDistributionBusinessCardActivity_ViewBinding implements Unbinder {
  private MyDistributionBusinessCardActivity target;

  private View buttonCopyView;

  private View buttonWeixinCircleFriendsView;

  private View buttonWeixinFriendView;

  @UiThread
  public MyDistributionBusinessCardActivity_ViewBinding(
      MyDistributionBusinessCardActivity target) {
    // Uses the decor view as root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDistributionBusinessCardActivity_ViewBinding(
      final MyDistributionBusinessCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_business_card_portrait, "field 'image_business_card_portrait'");
    // SimpleDraweeView is Fresco's image view, so the layout must declare that type for this id or
    // the cast fails.
    target.image_business_card_portrait = Utils.castView(view, R.id.image_business_card_portrait, "field 'image_business_card_portrait'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.text_invitation_code, "field 'text_invitation_code'");
    target.text_invitation_code = Utils.castView(view, R.id.text_invitation_code, "field 'text_invitation_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_QR_code, "field 'image_QR_code'");
    target.image_QR_code = Utils.castView(view, R.id.image_QR_code, "field 'image_QR_code'", ImageView.class);
    // Only a method is bound for this id, so the view is checked to exist but never cast.
    view = Utils.findRequiredView(source, R.id.button_copy, "method 'onClickCopy'");
    buttonCopyView = view;
    // The debouncing listener ignores taps that come too soon after the last one, so the copy
    // action runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_weixin_circle_friends, "method 'onClickWeiXinCircleFriends'");
    buttonWeixinCircleFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeiXinCircleFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_weixin_friend, "method 'onClickWeiXinFriend'");
    buttonWeixinFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeiXinFriend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDistributionBusinessCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.image_business_card_portrait = null;
    target.text_invitation_code = null;
    target.image_QR_code = null;

    buttonCopyView.setOnClickListener(null);
    buttonCopyView = null;
    buttonWeixinCircleFriendsView.setOnClickListener(null);
    buttonWeixinCircleFriendsView = null;
    buttonWeixinFriendView.setOnClickListener(null);
    buttonWeixinFriendView = null;
  }
}
