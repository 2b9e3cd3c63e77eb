/*
 * Binds MyAccountFragment's views by id and routes three clicks: the portrait to toPersonInfo, the
 * login text to toLoginOrRegister, and the trolley row to toTrolley. Portrait and login are each
 * looked up once, then cast into a field and also given a listener, while the trolley row gets
 * only a listener. The three clickable views are kept on the binding so unbind can detach their
 * listeners after nulling the eight fields. A second unbind throws.
 */
package cn.com.telnevan.i.fragment.my_account;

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

public class MyAccountFragment_ViewBinding implements Unbinder {
  private MyAccountFragment target;

  /**
   * These views are kept only so unbind can clear their listeners.
   */
  private View portraitView;
  private View txtLoginView;
  private View llTrolleyView;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    // One lookup serves both the field and the click, and castView throws with the field name if
    // the widget is not a SimpleDraweeView.
    View view = Utils.findRequiredView(source, R.id.portrait, "field 'circleImageView' and method 'toPersonInfo'");
    target.circleImageView = Utils.castView(view, R.id.portrait, "field 'circleImageView'", SimpleDraweeView.class);
    portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toPersonInfo();
      }
    });
    target.recycle_view_menu = Utils.findRequiredViewAsType(source, R.id.recycle_view_menu, "field 'recycle_view_menu'", RecyclerView.class);
    target.recycle_view_distribution = Utils.findRequiredViewAsType(source, R.id.recycle_view_distribution, "field 'recycle_view_distribution'", RecyclerView.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", ImageView.class);

    // The same local variable is reused for each clickable view, and its value is stored in the
    // matching field before reassignment, so the earlier reference is not lost.
    view = Utils.findRequiredView(source, R.id.txt_login, "field 'txt_login' and method 'toLoginOrRegister'");
    // This is the material library's TextView from the imports, not android.widget.TextView, so
    // the layout widget must be that class or a subclass of it.
    target.txt_login = Utils.castView(view, R.id.txt_login, "field 'txt_login'", TextView.class);
    txtLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toLoginOrRegister();
      }
    });
    target.layout_portrait = Utils.findRequiredViewAsType(source, R.id.layout_portrait, "field 'layout_portrait'", RelativeLayout.class);

    target.text_view_trolley_count = Utils.findRequiredViewAsType(source, R.id.text_view_trolley_count, "field 'text_view_trolley_count'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", VerticalSwipeRefreshLayout.class);

    // Only a listener is bound here, because the fragment has no field for the trolley row.
    view = Utils.findRequiredView(source, R.id.ll_trolley, "method 'toTrolley'");
    llTrolleyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toTrolley();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountFragment target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.recycle_view_menu = null;
    target.recycle_view_distribution = null;
    target.image_setting = null;
    target.txt_login = null;
    target.layout_portrait = null;

    target.text_view_trolley_count = null;
    target.refresh_layout = null;

    // Listeners are detached after the fields are nulled. Each listener captures the fragment, so
    // leaving them attached would keep it reachable from the views.
    portraitView.setOnClickListener(null);
    portraitView = null;
    txtLoginView.setOnClickListener(null);
    txtLoginView = null;
    llTrolleyView.setOnClickListener(null);
    llTrolleyView = null;
  }
}
