/*
 * Connects the account fragment's annotated fields and click methods to the views of an inflated
 * layout: it finds each required view, stores it on the target, and wires portrait, login text and
 * trolley-row clicks to toPersonInfo, toLoginOrRegister and toTrolley. unbind undoes all of this
 * once, nulling the fields and removing the listeners.
 */
package cn.com.telnevan.i.fragment.zk;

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
   * Each of the three view fields holds a view that got a click listener, so that unbind can
   * detach that listener later.
   */
  private View view2131296895;

  private View view2131297295;

  private View view2131296781;

  @UiThread
  public ZKMyAccountFragment_ViewBinding(final ZKMyAccountFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.portrait, "field 'circleImageView' and method 'toPersonInfo'");
    target.circleImageView = Utils.castView(view, R.id.portrait, "field 'circleImageView'", SimpleDraweeView.class);
    view2131296895 = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // double tap does not start two screens.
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
    view2131297295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLoginOrRegister();
      }
    });
    target.layout_portrait = Utils.findRequiredViewAsType(source, R.id.layout_portrait, "field 'layout_portrait'", RelativeLayout.class);
    target.text_view_trolley_count = Utils.findRequiredViewAsType(source, R.id.text_view_trolley_count, "field 'text_view_trolley_count'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", VerticalSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_trolley, "method 'toTrolley'");
    view2131296781 = view;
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
    // A second call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.recycle_view_menu = null;
    target.image_setting = null;
    target.txt_login = null;
    target.layout_portrait = null;
    target.text_view_trolley_count = null;
    target.refresh_layout = null;

    // Removing the listeners stops the views from holding the fragment through their anonymous
    // click handlers.
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131297295.setOnClickListener(null);
    view2131297295 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
  }
}
