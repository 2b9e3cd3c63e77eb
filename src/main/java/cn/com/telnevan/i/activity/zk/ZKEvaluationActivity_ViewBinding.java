/*
 * Binds ZKEvaluationActivity's annotated view fields. The constructor looks up each ID under a
 * root view and assigns the view to the matching public field, and unbind sets every one of those
 * fields back to null. Butter Knife finds this class by its name when the activity calls
 * ButterKnife.bind(this), and the activity calls unbind in onDestroy.
 */
package cn.com.telnevan.i.activity.zk;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.CircleBarTextView;
import cn.com.telnevan.i.view.LineCharView;

public class ZKEvaluationActivity_ViewBinding implements Unbinder {
  private ZKEvaluationActivity target;

  @UiThread
  public ZKEvaluationActivity_ViewBinding(ZKEvaluationActivity target) {
    // Uses the window's decor view as the search root, so every ID in the activity's content is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZKEvaluationActivity_ViewBinding(ZKEvaluationActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is missing or the view is not of the named type, and
    // the quoted field text goes into that error message.
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.relative_layout_toolbar = Utils.findRequiredViewAsType(source, R.id.relative_layout_toolbar, "field 'relative_layout_toolbar'", RelativeLayout.class);
    target.background_view = Utils.findRequiredView(source, R.id.background_view, "field 'background_view'");
    target.title_subject = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title_subject'", TextView.class);
    target.text_last_score = Utils.findRequiredViewAsType(source, R.id.text_last_score, "field 'text_last_score'", TextView.class);
    target.text_test_day = Utils.findRequiredViewAsType(source, R.id.text_test_day, "field 'text_test_day'", CircleBarTextView.class);
    target.text_test_time = Utils.findRequiredViewAsType(source, R.id.text_test_time, "field 'text_test_time'", CircleBarTextView.class);
    target.text_test_count = Utils.findRequiredViewAsType(source, R.id.text_test_count, "field 'text_test_count'", CircleBarTextView.class);
    target.frameLayout_line = Utils.findRequiredViewAsType(source, R.id.frameLayout_line, "field 'frameLayout_line'", LineCharView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZKEvaluationActivity target = this.target;
    // A second unbind throws instead of passing silently; clearing target right after this check
    // is what makes it work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_back = null;
    target.relative_layout_toolbar = null;
    target.background_view = null;
    target.title_subject = null;
    target.text_last_score = null;
    target.text_test_day = null;
    target.text_test_time = null;
    target.text_test_count = null;
    target.frameLayout_line = null;
  }
}
