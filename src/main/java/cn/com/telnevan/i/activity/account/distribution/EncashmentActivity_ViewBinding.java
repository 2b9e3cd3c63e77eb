/*
 * Connects EncashmentActivity's header text, amount input, prompt text and two buttons to layout
 * views, and routes one button to toEditAlipay and the other to applyExchange. The constructor
 * finds and casts each view in order, so the first missing id or wrong type stops binding with an
 * exception. unbind may run only once; it clears the five fields and then removes both click
 * listeners.
 */
package cn.com.telnevan.i.activity.account.distribution;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;

public class EncashmentActivity_ViewBinding implements Unbinder {
  private EncashmentActivity target;

  /**
   * Kept apart from the target field so the listener can still be removed in unbind.
   */
  private View btnEditAlipayView;

  private View btnApplyView;

  @UiThread
  public EncashmentActivity_ViewBinding(EncashmentActivity target) {
    // Searches from the window's decor view, so the activity's layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EncashmentActivity_ViewBinding(final EncashmentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_edit_alipay_alert, "field 'txtHeaderMsg'");
    target.txtHeaderMsg = Utils.castView(view, R.id.txt_edit_alipay_alert, "field 'txtHeaderMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_alipay, "field 'btnEditAlipay' and method 'toEditAlipay'");
    target.btnEditAlipay = Utils.castView(view, R.id.btn_edit_alipay, "field 'btnEditAlipay'", com.rey.material.widget.Button.class);
    btnEditAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_money, "field 'editMoney'");
    target.editMoney = Utils.castView(view, R.id.edit_money, "field 'editMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_apply_encashment, "field 'btnApply' and method 'applyExchange'");
    target.btnApply = Utils.castView(view, R.id.btn_apply_encashment, "field 'btnApply'", com.rey.material.widget.Button.class);
    btnApplyView = view;
    // Debouncing keeps a rapid double tap from calling applyExchange twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyExchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_prompt, "field 'txtPrompt'");
    target.txtPrompt = Utils.castView(view, R.id.txt_prompt, "field 'txtPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncashmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeaderMsg = null;
    target.btnEditAlipay = null;
    target.editMoney = null;
    target.btnApply = null;
    target.txtPrompt = null;

    // The listeners are detached through the kept views because the target's fields were already
    // nulled above.
    btnEditAlipayView.setOnClickListener(null);
    btnEditAlipayView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
  }
}
