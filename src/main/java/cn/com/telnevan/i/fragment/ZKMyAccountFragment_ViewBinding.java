/*
 * Looks up the fragment's views by id in the inflated layout, assigns them to its fields, and
 * attaches debounced click listeners that call its handler methods. The constructor does the
 * binding; unbind clears every field and listener and may run only once. The fragment calls unbind
 * from onDestroyView.
 */
package cn.com.telnevan.i.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rey.material.widget.TextView;

public class ZKMyAccountFragment_ViewBinding implements Unbinder {
  private ZKMyAccountFragment target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener.
   */
  private View view2131297314;

  private View view2131296885;

  private View view2131296782;

  @UiThread
  public ZKMyAccountFragment_ViewBinding(final ZKMyAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description in its message if the layout lacks the id;
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.portrait, "field 'circleImageView' and method 'toPersonInfo'");
    target.circleImageView = Utils.castView(view, R.id.portrait, "field 'circleImageView'", SimpleDraweeView.class);
    view2131296885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonInfo();
      }
    });
    target.recycle_view_menu = Utils.findRequiredViewAsType(source, R.id.recycle_view_menu, "field 'recycle_view_menu'", RecyclerView.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_login, "field 'txt_login' and method 'toLoginOrRegister'");
    target.txt_login = Utils.castView(view, R.id.txt_login, "field 'txt_login'", TextView.class);
    view2131297314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLoginOrRegister();
      }
    });
    target.layout_portrait = Utils.findRequiredViewAsType(source, R.id.layout_portrait, "field 'layout_portrait'", RelativeLayout.class);
    target.text_view_trolley_count = Utils.findRequiredViewAsType(source, R.id.text_view_trolley_count, "field 'text_view_trolley_count'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", VerticalSwipeRefreshLayout.class);
    // This view has a handler but no field, so only the view is kept.
    view = Utils.findRequiredView(source, R.id.ll_trolley, "method 'toTrolley'");
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTrolley();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZKMyAccountFragment target = this.target;
    // target is nulled below, so a second unbind reaches this and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.recycle_view_menu = null;
    target.image_setting = null;
    target.txt_login = null;
    target.layout_portrait = null;
    target.text_view_trolley_count = null;
    target.refresh_layout = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131297314.setOnClickListener(null);
    view2131297314 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
  }
}
