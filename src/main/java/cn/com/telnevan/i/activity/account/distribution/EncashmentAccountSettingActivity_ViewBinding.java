/*
 * Connects EncashmentActivity's account settings screen, with three text inputs and a save button,
 * to views by id, and sends save-button clicks to toSaveAccount. Lookup and cast happen in the
 * constructor, so a missing id or mismatched widget type fails there. unbind nulls the fields and
 * removes the listener.
 */
package cn.com.telnevan.i.activity.account.distribution;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;

public class EncashmentAccountSettingActivity_ViewBinding implements Unbinder {
  private EncashmentAccountSettingActivity target;

  private View btnSaveView;

  @UiThread
  public EncashmentAccountSettingActivity_ViewBinding(EncashmentAccountSettingActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EncashmentAccountSettingActivity_ViewBinding(final EncashmentAccountSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_alipay_account, "field 'editAlipayAccount'");
    target.editAlipayAccount = Utils.castView(view, R.id.edit_alipay_account, "field 'editAlipayAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_real_name, "field 'editAlipayRealName'");
    target.editAlipayRealName = Utils.castView(view, R.id.edit_real_name, "field 'editAlipayRealName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_identity_card, "field 'editIdentityCard'");
    target.editIdentityCard = Utils.castView(view, R.id.edit_identity_card, "field 'editIdentityCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'toSaveAccount'");
    // The save button is cast to the material Button class rather than the platform widget, so the
    // layout must use that widget for this id.
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", com.rey.material.widget.Button.class);
    btnSaveView = view;
    // Debounced, so repeated taps in quick succession reach toSaveAccount once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSaveAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EncashmentAccountSettingActivity target = this.target;
    // Guards against a second unbind, which throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAlipayAccount = null;
    target.editAlipayRealName = null;
    target.editIdentityCard = null;
    target.btnSave = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
