/*
 * Connects DiscountFragment's @BindView fields and its activateDiscount click handler to views
 * found in the inflated layout. The constructor looks up each required view, assigns it to the
 * fragment, and puts a debouncing click listener on the activate button. unbind reverses this by
 * nulling the fields and removing that listener. It may run only once.
 */
package cn.com.telnevan.i.fragment.my_account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

import com.rey.material.widget.EditText;

public class DiscountFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and that null value is how a second unbind call is detected.
   */
  private DiscountFragment target;

  /**
   * Holds the activate button so unbind can remove its click listener.
   */
  private View view2131296410;

  @UiThread
  public DiscountFragment_ViewBinding(final DiscountFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is missing from the layout or the view is not
    // of the given type, so a layout change fails here instead of later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycle_discount = Utils.findRequiredViewAsType(source, R.id.recycle_discount, "field 'recycle_discount'", LoadMoreRecyclerView.class);
    target.edit_discount_number = Utils.findRequiredViewAsType(source, R.id.edit_discount_number, "field 'edit_discount_number'", EditText.class);
    target.text_discount_count = Utils.findRequiredViewAsType(source, R.id.text_discount_count, "field 'text_discount_count'", TextView.class);
    // The description string names the bound method in ButterKnife's error message if the button
    // is missing.
    view = Utils.findRequiredView(source, R.id.button_activate_discount, "method 'activateDiscount'");
    view2131296410 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap calls activateDiscount only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activateDiscount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycle_discount = null;
    target.edit_discount_number = null;
    target.text_discount_count = null;

    // Removing the listener stops the button from keeping a reference to the fragment after the
    // bindings are released.
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
  }
}
