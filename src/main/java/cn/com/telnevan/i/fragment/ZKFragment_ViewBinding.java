/*
 * Connects ZKFragment to its layout: ButterKnife.bind constructs this class with the inflated
 * root. The constructor looks up each required view by ID, casts it and stores it in the
 * fragment's field. It also attaches a debouncing click listener that forwards to the matching
 * fragment method. Each clickable view is also kept in a field here, so unbind can detach its
 * listener and release the fragment and the views in one call.
 */
package cn.com.telnevan.i.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.LineCharView;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;

public class ZKFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ZKFragment target;

  /**
   * The five view fields hold only the views given click listeners, so unbind can remove those
   * listeners.
   */
  private View view2131297188;

  private View view2131296722;

  private View view2131296721;

  private View view2131296738;

  private View view2131296712;

  @UiThread
  public ZKFragment_ViewBinding(final ZKFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the ID is absent from the layout
    // or the view has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // toolbar_title is both a bound field and a click target, so it is found once and then cast
    // and wired separately.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'title_subject' and method 'onCLickToolbarTitle'");
    target.title_subject = Utils.castView(view, R.id.toolbar_title, "field 'title_subject'", TextView.class);
    view2131297188 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickToolbarTitle(p0);
      }
    });
    target.recycle_examination_paper = Utils.findRequiredViewAsType(source, R.id.recycle_examination_paper, "field 'recycle_examination_paper'", LoadMoreRecyclerView.class);
    target.frameLayout_line = Utils.findRequiredViewAsType(source, R.id.frameLayout_line, "field 'frameLayout_line'", LineCharView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", VerticalSwipeRefreshLayout.class);
    target.text_last_score = Utils.findRequiredViewAsType(source, R.id.text_last_score, "field 'text_last_score'", TextView.class);
    // These tiles only have click handlers and get no field in the fragment, so only the view
    // reference kept here can detach them later.
    view = Utils.findRequiredView(source, R.id.layout_my_error, "method 'onCLickMyError'");
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickMyError(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_collect, "method 'onCLickMyCollect'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickMyCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_test_record, "method 'onCLickTestRecord'");
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickTestRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_evaluation, "method 'onCLickEvaluating'");
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickEvaluating(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZKFragment target = this.target;
    // A second call throws instead of running against the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so later calls fail at the check above even if the rest of this
    // method throws.
    this.target = null;

    target.toolbar = null;
    target.title_subject = null;
    target.recycle_examination_paper = null;
    target.frameLayout_line = null;
    target.refresh_layout = null;
    target.text_last_score = null;

    // Detaching the listeners drops their references to the fragment, so the views no longer hold
    // it.
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
  }
}
