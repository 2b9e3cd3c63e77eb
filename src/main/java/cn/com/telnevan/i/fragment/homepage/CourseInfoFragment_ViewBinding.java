package cn.com.telnevan.i.fragment.homepage;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;

import com.rey.material.widget.Button;

/**
 * Binds CourseInfoFragment's three buttons from the source view on top of the base binding and
 * routes clicks on the customer service and cart buttons to toCustomerService and toTrolley. The
 * clicked views are kept in fields so unbind can detach their listeners, and unbind may run only
 * once.
 */
public class CourseInfoFragment_ViewBinding extends FreeCourseInfoFragment_ViewBinding {
  private CourseInfoFragment target;

  private View customerServiceView;

  private View trolleyView;

  @UiThread
  public CourseInfoFragment_ViewBinding(final CourseInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_customer_service, "field 'btnCustomerService' and method 'toCustomerService'");
    target.btnCustomerService = Utils.castView(view, R.id.button_customer_service, "field 'btnCustomerService'", Button.class);
    customerServiceView = view;
    // Butter Knife's debouncing listener ignores clicks that follow too closely after one it has
    // handled, so a double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCustomerService();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_trolley, "field 'btnTrolley' and method 'toTrolley'");
    target.btnTrolley = Utils.castView(view, R.id.button_trolley, "field 'btnTrolley'", Button.class);
    trolleyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTrolley();
      }
    });
    target.button_white = Utils.findRequiredViewAsType(source, R.id.button_white, "field 'button_white'", Button.class);
  }

  @Override
  public void unbind() {
    CourseInfoFragment target = this.target;
    // A second unbind finds target null and throws; fields are cleared first, then listeners, and
    // the base binding last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCustomerService = null;
    target.btnTrolley = null;
    target.button_white = null;

    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    trolleyView.setOnClickListener(null);
    trolleyView = null;

    super.unbind();
  }
}
