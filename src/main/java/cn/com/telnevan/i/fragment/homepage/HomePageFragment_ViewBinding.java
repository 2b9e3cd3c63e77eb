/*
 * Binds HomePageFragment's view fields to widgets found by id in a source view, and wires the
 * search text to the fragment's toSearchView handler. The constructor fills every field and
 * attaches the click listener. unbind later nulls those same fields, detaches the listener, and
 * can succeed only once per binding. Each lookup throws an exception naming the field when the id
 * is absent or the widget has another type, so the layout must contain all ten bound views plus
 * the search text.
 */
package cn.com.telnevan.i.fragment.homepage;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.percentlayout.widget.PercentRelativeLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.JudgeSlideScrollView;
import cn.com.telnevan.i.view.MultiStatusLayout;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the binding as already cleared.
   */
  private HomePageFragment target;

  /**
   * Kept only so unbind can remove its click listener, because the fragment has no field for the
   * search text.
   */
  private View txtSearchView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", JudgeSlideScrollView.class);
    target.convenientBanner =  Utils.findRequiredViewAsType(source, R.id.home_page_convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.searchLayout =  Utils.findRequiredViewAsType(source, R.id.home_appbar, "field 'searchLayout'", FrameLayout.class);
    target.layout_navigation = Utils.findRequiredViewAsType(source, R.id.layout_navigation, "field 'layout_navigation'", PercentRelativeLayout.class);
    target.home_page_navigation_1 =  Utils.findRequiredViewAsType(source, R.id.home_page_navigation_1, "field 'home_page_navigation_1'", RelativeLayout.class);
    target.home_page_navigation_2 =  Utils.findRequiredViewAsType(source, R.id.home_page_navigation_2, "field 'home_page_navigation_2'", RelativeLayout.class);
    target.home_page_navigation_3 =  Utils.findRequiredViewAsType(source, R.id.home_page_navigation_3, "field 'home_page_navigation_3'", RelativeLayout.class);

    target.home_page_main_layout =  Utils.findRequiredViewAsType(source, R.id.home_page_main_layout, "field 'home_page_main_layout'", LinearLayout.class);
    target.refresh_layout =  Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", VerticalSwipeRefreshLayout.class);
    target.multi_status_layout =  Utils.findRequiredViewAsType(source, R.id.multi_status_layout, "field 'multi_status_layout'", MultiStatusLayout.class);

    // The description string is used only in the error thrown when the id is missing.
    View view = Utils.findRequiredView(source, R.id.txt_search, "method 'toSearchView'");
    txtSearchView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls toSearchView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toSearchView(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind throws here instead
    // of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollview = null;
    target.convenientBanner = null;
    target.searchLayout = null;
    target.layout_navigation = null;
    target.home_page_navigation_1 = null;
    target.home_page_navigation_2 = null;
    target.home_page_navigation_3 = null;

    target.home_page_main_layout = null;
    target.refresh_layout = null;
    target.multi_status_layout = null;

    // The listener captures the fragment, so detaching it stops the retained view from keeping the
    // fragment reachable.
    txtSearchView.setOnClickListener(null);
    txtSearchView = null;
  }
}
