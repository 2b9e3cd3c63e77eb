/*
 * Connects the views on the phone-change screen to fields of ModifyPhoneActivity and sends clicks
 * on its next and verification-code buttons to the activity's handler methods. unbind clears the
 * fields and listeners again, and it may be called only once per binding.
 */
package cn.com.telnevan.i.activity.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.CountdownButton;

import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Holds the view found for button_next so that unbind can remove its click listener.
   */
  private View view2131296423;

  private View view2131296402;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Searches from the window's decor view, so every id must already be in the hierarchy, which
    // means setContentView has to run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.edit_modify_phone = Utils.findRequiredViewAsType(source, R.id.edit_modify_phone, "field 'edit_modify_phone'", EditText.class);
    target.edit_verification_code = Utils.findRequiredViewAsType(source, R.id.edit_verification_code, "field 'edit_verification_code'", EditText.class);
    target.text_view_call_service = Utils.findRequiredViewAsType(source, R.id.text_view_call_service, "field 'text_view_call_service'", TextView.class);
    // findRequiredView throws when the id is absent, and the quoted description goes into that
    // error message.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'button_next' and method 'OnNextButtonClick'");
    target.button_next = Utils.castView(view, R.id.button_next, "field 'button_next'", Button.class);
    view2131296423 = view;
    // The debouncing listener ignores a rapid second click, so a double tap starts
    // OnNextButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNextButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verification_code, "field 'btn_verification_code' and method 'OnCodeButtonClick'");
    target.btn_verification_code = Utils.castView(view, R.id.btn_verification_code, "field 'btn_verification_code'", CountdownButton.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCodeButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // A second call finds target already null and throws, which makes a repeated unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_modify_phone = null;
    target.edit_verification_code = null;
    target.text_view_call_service = null;
    target.button_next = null;
    target.btn_verification_code = null;

    // Removing the listeners drops the anonymous callbacks that capture the activity.
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
  }
}
