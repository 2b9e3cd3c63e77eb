/*
 * Binds the fragment's three public view fields to the views with matching ids under the given
 * root, and clears them again on unbind. Each lookup is required, so a missing id or a wrong view
 * type fails in the constructor with a message naming the field.
 */
package cn.com.telnevan.i.fragment.zk;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MultiStatusLayout;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;

public class ZKCourseClassFragment_ViewBinding implements Unbinder {
  private ZKCourseClassFragment target;

  @UiThread
  public ZKCourseClassFragment_ViewBinding(ZKCourseClassFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", VerticalSwipeRefreshLayout.class);
    target.multi_status_layout = Utils.findRequiredViewAsType(source, R.id.multi_status_layout, "field 'multi_status_layout'", MultiStatusLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZKCourseClassFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.multi_status_layout = null;
    target.recycle_view = null;
  }
}
