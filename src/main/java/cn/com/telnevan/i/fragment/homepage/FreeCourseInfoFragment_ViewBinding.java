/*
 * Attaches a FreeCourseInfoFragment's views from an inflated layout to the fragment's fields,
 * wires three click handlers to its methods, and later undoes every one of these links. The
 * constructor does all lookups in one pass against `source`. It also keeps each clickable view in
 * one of three fields so `unbind` can detach its listener. `unbind` is the only teardown path and
 * may run once per binding; the binding must be built on the UI thread.
 */
package cn.com.telnevan.i.fragment.homepage;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class FreeCourseInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null in `unbind`, and a null value marks the binding as
   * already cleared.
   */
  private FreeCourseInfoFragment target;

  /**
   * This field and the two below hold the clickable like image, stub_import layout and blue
   * button. `unbind` uses them to remove their listeners after the fragment's own fields are
   * nulled.
   */
  private View view2131296642;

  private View view2131297035;

  private View view2131296415;

  @UiThread
  public FreeCourseInfoFragment_ViewBinding(final FreeCourseInfoFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Unlike its neighbours, this lookup does no class check, so the cover field receives whatever
    // view carries that id.
    target.image_view_course_cover = Utils.findRequiredView(source, R.id.image_view_course_cover, "field 'image_view_course_cover'");
    target.text_view_course_name = Utils.findRequiredViewAsType(source, R.id.text_view_course_name, "field 'text_view_course_name'", TextView.class);
    target.text_view_course_price = Utils.findRequiredViewAsType(source, R.id.text_view_course_price, "field 'text_view_course_price'", TextView.class);
    target.txtOriginalPrice = Utils.findRequiredViewAsType(source, R.id.text_view_original_price, "field 'txtOriginalPrice'", TextView.class);
    target.text_view_youhui = Utils.findRequiredViewAsType(source, R.id.text_view_youhui, "field 'text_view_youhui'", TextView.class);
    target.text_view_class_name = Utils.findRequiredViewAsType(source, R.id.text_view_class_name, "field 'text_view_class_name'", TextView.class);
    target.text_view_students = Utils.findRequiredViewAsType(source, R.id.text_view_students, "field 'text_view_students'", TextView.class);
    target.txtLikeCount = Utils.findRequiredViewAsType(source, R.id.text_view_like_count, "field 'txtLikeCount'", TextView.class);
    // The same found view serves both as the `imgLike` field (after a checked cast to ImageView)
    // and as the click source. The description names both so a lookup failure reports which use
    // needed it.
    view = Utils.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'clickLike'");
    target.imgLike = Utils.castView(view, R.id.img_like, "field 'imgLike'", ImageView.class);
    view2131296642 = view;
    // The debouncing listener drops a rapid repeat click, so `clickLike` runs at most once for a
    // quick double tap; the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.stub_import, "field 'stub_import' and method 'clickStubImport'");
    // The cast targets the material library's LinearLayout, not the platform one, so the layout
    // must use that widget class for this id.
    target.stub_import = Utils.castView(view, R.id.stub_import, "field 'stub_import'", com.rey.material.widget.LinearLayout.class);
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStubImport();
      }
    });
    target.text_view_academy_name = Utils.findRequiredViewAsType(source, R.id.text_view_academy_name, "field 'text_view_academy_name'", TextView.class);
    target.text_view_course_select_name = Utils.findRequiredViewAsType(source, R.id.text_view_course_select_name, "field 'text_view_course_select_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_blue, "field 'button_blue' and method 'onClickBlueButton'");
    target.button_blue = Utils.castView(view, R.id.button_blue, "field 'button_blue'", com.rey.material.widget.Button.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler forwards the clicked view, so `onClickBlueButton` must take a View
        // parameter.
        target.onClickBlueButton(p0);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'banner'", ConvenientBanner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeCourseInfoFragment target = this.target;
    // A second `unbind` call throws instead of silently doing nothing, so the owner must call it
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from keeping the destroyed view tree reachable after
    // its view is gone.
    target.toolbar = null;
    target.image_view_course_cover = null;
    target.text_view_course_name = null;
    target.text_view_course_price = null;
    target.txtOriginalPrice = null;
    target.text_view_youhui = null;
    target.text_view_class_name = null;
    target.text_view_students = null;
    target.txtLikeCount = null;
    target.imgLike = null;
    target.stub_import = null;
    target.text_view_academy_name = null;
    target.text_view_course_select_name = null;
    target.button_blue = null;
    target.appBarLayout = null;
    target.banner = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Clearing the listeners drops the anonymous listeners, each of which holds a reference to the
    // fragment through `target`.
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
