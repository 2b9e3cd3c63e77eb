/*
 * Finds the views of a CreateOrderActivity by resource id, stores them in the activity's fields
 * and wires the confirm button to onCreateOrderClick, then undoes all of it in unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one does the
 * lookups against any given root. Each lookup fails at once if the view is absent or has the wrong
 * type, so the layout must contain every id used here. unbind is meant to run once after binding;
 * a second call throws because target has already been cleared.
 */
package cn.com.telnevan.i.activity.account.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;

import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private CreateOrderActivity target;

  /**
   * Keeps the confirm button so unbind can remove the click listener that was attached to it.
   */
  private View view2131296424;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's layout is
    // reachable; setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.tv_y_d = Utils.findRequiredViewAsType(source, R.id.tv_y_d, "field 'tv_y_d'", TextView.class);
    target.tv_x_d = Utils.findRequiredViewAsType(source, R.id.tv_x_d, "field 'tv_x_d'", TextView.class);
    target.tv_ye_d = Utils.findRequiredViewAsType(source, R.id.tv_ye_d, "field 'tv_ye_d'", TextView.class);
    target.layout_class = Utils.findRequiredViewAsType(source, R.id.layout_class, "field 'layout_class'", LinearLayout.class);
    target.tv_m = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tv_m'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_ye1 = Utils.findRequiredViewAsType(source, R.id.tv_ye1, "field 'tv_ye1'", TextView.class);
    target.tv_y_count = Utils.findRequiredViewAsType(source, R.id.tv_y_count, "field 'tv_y_count'", TextView.class);
    target.tv_x1 = Utils.findRequiredViewAsType(source, R.id.tv_x1, "field 'tv_x1'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_a_cxjm = Utils.findRequiredViewAsType(source, R.id.tv_a_cxjm, "field 'tv_a_cxjm'", TextView.class);
    target.tv_a_yhq = Utils.findRequiredViewAsType(source, R.id.tv_a_yhq, "field 'tv_a_yhq'", TextView.class);
    target.tv_a_xxk = Utils.findRequiredViewAsType(source, R.id.tv_a_xxk, "field 'tv_a_xxk'", TextView.class);
    target.tv_a_zhye = Utils.findRequiredViewAsType(source, R.id.tv_a_zhye, "field 'tv_a_zhye'", TextView.class);
    target.iv_y = Utils.findRequiredViewAsType(source, R.id.iv_y, "field 'iv_y'", ImageView.class);
    target.iv_x = Utils.findRequiredViewAsType(source, R.id.iv_x, "field 'iv_x'", ImageView.class);
    target.iv_ye = Utils.findRequiredViewAsType(source, R.id.iv_ye, "field 'iv_ye'", ImageView.class);
    // Looked up as a plain View first so the same reference can both receive the listener and be
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.button_ok, "field 'button_ok' and method 'onCreateOrderClick'");
    target.button_ok = Utils.castView(view, R.id.button_ok, "field 'button_ok'", Button.class);
    view2131296424 = view;
    // The debouncing listener drops repeated taps that come before the current one is handled, so
    // a quick double tap runs onCreateOrderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateOrderClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call hits the guard above.
    this.target = null;

    // Nulling each field lets the activity drop its references to the views.
    target.tv_y_d = null;
    target.tv_x_d = null;
    target.tv_ye_d = null;
    target.layout_class = null;
    target.tv_m = null;
    target.et_phone = null;
    target.tv_ye1 = null;
    target.tv_y_count = null;
    target.tv_x1 = null;
    target.tv_money = null;
    target.tv_a_cxjm = null;
    target.tv_a_yhq = null;
    target.tv_a_xxk = null;
    target.tv_a_zhye = null;
    target.iv_y = null;
    target.iv_x = null;
    target.iv_ye = null;
    target.button_ok = null;

    // Detaching the listener removes the inner class that still refers to the activity.
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
