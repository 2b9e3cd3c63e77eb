/*
 * Fills a ZKFragment's view fields from a source view hierarchy, hooks its click handlers, and
 * undoes both on request. The constructor looks up each view by id and assigns it to the matching
 * target field, casting it where the field has a specific type. For clickable views it also keeps
 * its own reference and installs a debouncing listener that forwards the click to a method on the
 * target. unbind may run only once per binder; it clears the target's fields, detaches the
 * listeners through the kept references, and throws if called again.
 */
package cn.com.telnevan.i.fragment.zk;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.JudgeSlideScrollView;
import cn.com.telnevan.i.view.MultiStatusLayout;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;
import cn.com.telnevan.i.view.ratiolayout.RatioFrameLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class ZKFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private ZKFragment target;

  /**
   * Kept so unbind can remove the toolbar title's listener after the target's own field has been
   * nulled; the other view fields below do the same for layouts that have no target field at all.
   */
  private View view2131297157;

  private View view2131296713;

  private View view2131296712;

  private View view2131296730;

  private View view2131296704;

  @UiThread
  public ZKFragment_ViewBinding(final ZKFragment target, View source) {
    this.target = target;

    View view;
    target.relative_layout_toolbar = Utils.findRequiredViewAsType(source, R.id.relative_layout_toolbar, "field 'relative_layout_toolbar'", RelativeLayout.class);
    target.background_view = Utils.findRequiredView(source, R.id.background_view, "field 'background_view'");
    target.scroll_view_main = Utils.findRequiredViewAsType(source, R.id.scroll_view_main, "field 'scroll_view_main'", JudgeSlideScrollView.class);
    // The description string only appears in the error raised when the id is missing, so it names
    // both the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'title_subject' and method 'onCLickToolbarTitle'");
    // The same view instance serves as the field and as the listener host; castView fails if it is
    // not a TextView.
    target.title_subject = Utils.castView(view, R.id.toolbar_title, "field 'title_subject'", TextView.class);
    view2131297157 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onCLickToolbarTitle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickToolbarTitle(p0);
      }
    });
    target.layout_examination_paper = Utils.findRequiredViewAsType(source, R.id.layout_examination_paper, "field 'layout_examination_paper'", LinearLayout.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.home_page_convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.layout_ratio_frame = Utils.findRequiredViewAsType(source, R.id.layout_ratio_frame, "field 'layout_ratio_frame'", RatioFrameLayout.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", VerticalSwipeRefreshLayout.class);
    target.text_last_score = Utils.findRequiredViewAsType(source, R.id.text_last_score, "field 'text_last_score'", TextView.class);
    target.multi_status_layout = Utils.findRequiredViewAsType(source, R.id.multi_status_layout, "field 'multi_status_layout'", MultiStatusLayout.class);
    // This layout is only a click target; no target field is set, so the view field is its sole
    // reference for later cleanup.
    view = Utils.findRequiredView(source, R.id.layout_my_error, "method 'onCLickMyError'");
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickMyError(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_collect, "method 'onCLickMyCollect'");
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickMyCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_test_record, "method 'onCLickTestRecord'");
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickTestRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_evaluation, "method 'onCLickEvaluating'");
    view2131296704 = view;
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
    // A second unbind, or one after this binder was already cleared, fails here instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above fires on any later call.
    this.target = null;

    target.relative_layout_toolbar = null;
    target.background_view = null;
    target.scroll_view_main = null;
    target.title_subject = null;
    target.layout_examination_paper = null;
    target.convenientBanner = null;
    target.layout_ratio_frame = null;
    target.refresh_layout = null;
    target.text_last_score = null;
    target.multi_status_layout = null;

    // Removing the listener matters because the anonymous listener captures target; nulling the
    // field then drops the binder's own hold on the view.
    view2131297157.setOnClickListener(null);
    view2131297157 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
  }
}
