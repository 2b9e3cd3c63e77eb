/*
 * Binds QaSearchActivity's annotated fields to the views in a layout and connects the search and
 * back clicks to its methods, with unbind undoing all of it. The single-argument constructor binds
 * against the activity window's decor view. Required-view lookups fail with an exception naming
 * the field or method when a view is missing or has the wrong type.
 */
package cn.com.telnevan.i.activity.qa;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.LastInputEditText;
import cn.com.telnevan.i.view.MultiStatusLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QaSearchActivity_ViewBinding implements Unbinder {
  private QaSearchActivity target;

  /**
   * These views are kept so unbind can remove their click listeners.
   */
  private View txtSearchView;
  private View imgBackView;

  @UiThread
  public QaSearchActivity_ViewBinding(QaSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QaSearchActivity_ViewBinding(final QaSearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the view is missing or has the
    // wrong type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'editText'", LastInputEditText.class);
    target.multiStatusLayout = Utils.findRequiredViewAsType(source, R.id.multi_status_layout, "field 'multiStatusLayout'", MultiStatusLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_search, "field 'txtSearch' and method 'clickSearch'");
    target.txtSearch = Utils.castView(view, R.id.txt_search, "field 'txtSearch'", TextView.class);
    txtSearchView = view;
    // The debouncing listener drops repeated clicks that come in quick succession, so a double tap
    // sends one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    // The back view is only given a listener and is not stored in a field of the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishView'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QaSearchActivity target = this.target;
    // A second unbind throws, so the activity must unbind once only, which it does in onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the activity's network callbacks test for before they touch any
    // view.
    target.editText = null;
    target.multiStatusLayout = null;
    target.txtSearch = null;
    target.refreshLayout = null;
    target.recyclerview = null;
    target.imgDelete = null;

    // Listeners are removed so the views no longer reach the activity after unbinding.
    txtSearchView.setOnClickListener(null);
    txtSearchView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
