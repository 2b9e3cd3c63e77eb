/*
 * Connects JoinDistributionActivity's status layout, checkbox, web view and two buttons to views
 * by id. Clicks on the join button go to onClickJoin and clicks on the agreement button go to
 * openAgreement. The constructor finds and casts each view in order and throws on the first
 * missing id or mismatched type. unbind may run once; it nulls all five fields and detaches both
 * listeners.
 */
package cn.com.telnevan.i.activity.account.distribution;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.rey.material.widget.CheckBox;

public class JoinDistributionActivity_ViewBinding implements Unbinder {
  private JoinDistributionActivity target;

  private View buttonJoinDistributionView;

  private View buttonAgreementView;

  @UiThread
  public JoinDistributionActivity_ViewBinding(JoinDistributionActivity target) {
    // Lookup starts at the decor view, so the activity content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinDistributionActivity_ViewBinding(final JoinDistributionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.multi_status_layout, "field 'multi_status_layout'");
    target.multi_status_layout = Utils.castView(view, R.id.multi_status_layout, "field 'multi_status_layout'", MultiStatusLayout.class);
    view = Utils.findRequiredView(source, R.id.button_join_distribution, "field 'button_join_distribution' and method 'onClickJoin'");
    // Both buttons here are the platform Button, while the checkbox uses the material CheckBox
    // class imported above.
    target.button_join_distribution = Utils.castView(view, R.id.button_join_distribution, "field 'button_join_distribution'", Button.class);
    buttonJoinDistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoin();
      }
    });
    // The field name differs from the view id; the description string names the field, so a lookup
    // failure points to it.
    view = Utils.findRequiredView(source, R.id.check_box_join_distribution, "field 'check_box_trolley_course'");
    target.check_box_trolley_course = Utils.castView(view, R.id.check_box_join_distribution, "field 'check_box_trolley_course'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.web_view_join_distribution, "field 'web_view_join_distribution'");
    target.web_view_join_distribution = Utils.castView(view, R.id.web_view_join_distribution, "field 'web_view_join_distribution'", WebView.class);
    view = Utils.findRequiredView(source, R.id.button_agreement, "field 'button_agreement' and method 'openAgreement'");
    target.button_agreement = Utils.castView(view, R.id.button_agreement, "field 'button_agreement'", Button.class);
    buttonAgreementView = view;
    // Debounced like the join button, so a burst of taps opens the agreement once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinDistributionActivity target = this.target;
    // A repeated unbind throws rather than clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multi_status_layout = null;
    target.button_join_distribution = null;
    target.check_box_trolley_course = null;
    target.web_view_join_distribution = null;
    target.button_agreement = null;

    // Listeners are removed through the kept views, since the fields were nulled just before.
    buttonJoinDistributionView.setOnClickListener(null);
    buttonJoinDistributionView = null;
    buttonAgreementView.setOnClickListener(null);
    buttonAgreementView = null;
  }
}
