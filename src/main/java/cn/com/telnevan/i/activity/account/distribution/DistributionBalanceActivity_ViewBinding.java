/*
 * Connects DistributionBalanceActivity's view fields to views in its layout by id, and sends
 * clicks on the withdrawal button to toEncasement along with the tapped view. The constructor
 * looks up and casts each view in turn, so a missing id or wrong widget type fails during
 * construction. unbind then clears the fields and the button's listener, and may run only once.
 */
package cn.com.telnevan.i.activity.account.distribution;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadingButton;
import cn.com.telnevan.i.view.MultiStatusLayout;

public class DistributionBalanceActivity_ViewBinding implements Unbinder {
  private DistributionBalanceActivity target;

  private View btnEncashmentView;

  @UiThread
  public DistributionBalanceActivity_ViewBinding(DistributionBalanceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributionBalanceActivity_ViewBinding(final DistributionBalanceActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.multi_status_layout, "field 'multiStatusLayout'");
    target.multiStatusLayout = Utils.castView(view, R.id.multi_status_layout, "field 'multiStatusLayout'", MultiStatusLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_encashment_money, "field 'txtBalance'");
    target.txtBalance = Utils.castView(view, R.id.txt_encashment_money, "field 'txtBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_encashment, "field 'btnEncashment' and method 'toEncasement'");
    target.btnEncashment = Utils.castView(view, R.id.btn_encashment, "field 'btnEncashment'", LoadingButton.class);
    // The button is kept separately so unbind can still detach its listener after the target field
    // is cleared.
    btnEncashmentView = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one, so a quick
    // double tap calls toEncasement once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEncasement(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = Utils.castView(view, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.recycle_apply_record, "field 'recyclerView'");
    target.recyclerView = Utils.castView(view, R.id.recycle_apply_record, "field 'recyclerView'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionBalanceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStatusLayout = null;
    target.txtBalance = null;
    target.btnEncashment = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    btnEncashmentView.setOnClickListener(null);
    btnEncashmentView = null;
  }
}
