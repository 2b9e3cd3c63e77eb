/*
 * Connects TrolleyActivity's annotated fields to views found by id under a root view and wires the
 * pay button to toPay. unbind undoes both: it sets the fields to null and removes the click
 * listener.
 */
package cn.com.telnevan.i.activity.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;

import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

public class TrolleyActivity_ViewBinding implements Unbinder {
  private TrolleyActivity target;

  private View view_btn_pay;

  @UiThread
  public TrolleyActivity_ViewBinding(TrolleyActivity target) {
    // Uses the window's decor view as root, so it must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrolleyActivity_ViewBinding(final TrolleyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has the wrong type.
    target.recycler_commodities = Utils.findRequiredViewAsType(source, R.id.recycler_commodities, "field 'recycler_commodities'", RecyclerView.class);
    target.view_trolley_empty = Utils.findRequiredView(source, R.id.view_trolley_empty, "field 'view_trolley_empty'");
    target.text_view_trolley_course_count = Utils.findRequiredViewAsType(source, R.id.text_view_trolley_course_count, "field 'text_view_trolley_course_count'", TextView.class);
    target.text_view_price_count = Utils.findRequiredViewAsType(source, R.id.text_view_price_count, "field 'text_view_price_count'", TextView.class);
    target.check_box_all_trolley = Utils.findRequiredViewAsType(source, R.id.check_box_all_trolley, "field 'check_box_all_trolley'", CheckBox.class);
    target.button_edit_trolley = Utils.findRequiredViewAsType(source, R.id.button_edit_trolley, "field 'button_edit_trolley'", Button.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_buy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'll_buy'", LinearLayout.class);
    target.check_box_edit_all = Utils.findRequiredViewAsType(source, R.id.check_box_edit_all, "field 'check_box_edit_all'", CheckBox.class);
    target.button_edit_delete = Utils.findRequiredViewAsType(source, R.id.button_edit_delete, "field 'button_edit_delete'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'toPay'");
    view_btn_pay = view;
    // The debouncing listener drops clicks that arrive too soon after the previous one, so rapid
    // taps do not start the order screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrolleyActivity target = this.target;
    // A second unbind throws instead of doing nothing; target is set to null first so this check
    // works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_commodities = null;
    target.view_trolley_empty = null;
    target.text_view_trolley_course_count = null;
    target.text_view_price_count = null;
    target.check_box_all_trolley = null;
    target.button_edit_trolley = null;
    target.ll_bottom = null;
    target.ll_buy = null;
    target.check_box_edit_all = null;
    target.button_edit_delete = null;

    // Removing the listener drops its reference to the activity.
    view_btn_pay.setOnClickListener(null);
    view_btn_pay = null;
  }
}
