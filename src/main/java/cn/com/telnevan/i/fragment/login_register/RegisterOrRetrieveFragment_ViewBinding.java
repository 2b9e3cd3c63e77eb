/*
 * ButterKnife view binding for RegisterOrRetrieveFragment: the constructor finds each annotated
 * view in the inflated root and assigns it to the fragment's public field, and unbind sets those
 * fields back to null. It is created by ButterKnife.bind in onCreateView, and it supports only one
 * unbind; a second call throws.
 */
package cn.com.telnevan.i.fragment.login_register;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.CountdownButton;

import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;

public class RegisterOrRetrieveFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind, which marks the binding as
   * cleared.
   */
  private RegisterOrRetrieveFragment target;

  @UiThread
  public RegisterOrRetrieveFragment_ViewBinding(RegisterOrRetrieveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or the view has a different
    // type; the quoted field name identifies the field in that error.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    target.edit_password_confirm = Utils.findRequiredViewAsType(source, R.id.edit_password_confirm, "field 'edit_password_confirm'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_verification_code = Utils.findRequiredViewAsType(source, R.id.edit_verification_code, "field 'edit_verification_code'", EditText.class);
    target.text_view_call_service = Utils.findRequiredViewAsType(source, R.id.text_view_call_service, "field 'text_view_call_service'", TextView.class);
    target.check_box_register = Utils.findRequiredViewAsType(source, R.id.check_box_register, "field 'check_box_register'", CheckBox.class);
    target.button_register = Utils.findRequiredViewAsType(source, R.id.button_register, "field 'button_register'", Button.class);
    target.button_agreement = Utils.findRequiredViewAsType(source, R.id.button_agreement, "field 'button_agreement'", Button.class);
    target.btn_verification_code = Utils.findRequiredViewAsType(source, R.id.btn_verification_code, "field 'btn_verification_code'", CountdownButton.class);
    target.layout_check_agreement = Utils.findRequiredViewAsType(source, R.id.layout_check_agreement, "field 'layout_check_agreement'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterOrRetrieveFragment target = this.target;
    // A repeated unbind throws instead of doing nothing, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view reference lets the view hierarchy be garbage collected while the
    // fragment instance lives on.
    target.appbar = null;
    target.toolbar = null;
    target.edit_password = null;
    target.edit_password_confirm = null;
    target.edit_phone = null;
    target.edit_verification_code = null;
    target.text_view_call_service = null;
    target.check_box_register = null;
    target.button_register = null;
    target.button_agreement = null;
    target.btn_verification_code = null;
    target.layout_check_agreement = null;
  }
}
