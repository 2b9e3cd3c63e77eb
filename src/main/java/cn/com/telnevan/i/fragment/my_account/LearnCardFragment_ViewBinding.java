/*
 * Binds LearnCardFragment's toolbar, card list, number and password inputs and count text by id,
 * and routes clicks on the activate button to activateLearnCard. The constructor throws if any id
 * is missing or has an unexpected type. unbind reverses each assignment and detaches the button
 * listener, and it throws if run twice.
 */
package cn.com.telnevan.i.fragment.my_account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

import com.rey.material.widget.EditText;

public class LearnCardFragment_ViewBinding implements Unbinder {
  private LearnCardFragment target;

  /**
   * Holds the activate button only for unbind, because the fragment keeps no field for it.
   */
  private View activateLearnCardView;

  @UiThread
  public LearnCardFragment_ViewBinding(final LearnCardFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycle_learn_card = Utils.findRequiredViewAsType(source, R.id.recycle_learn_card, "field 'recycle_learn_card'", LoadMoreRecyclerView.class);
    target.edit_learn_card_number = Utils.findRequiredViewAsType(source, R.id.edit_learn_card_number, "field 'edit_learn_card_number'", EditText.class);
    target.edit_learn_card_password = Utils.findRequiredViewAsType(source, R.id.edit_learn_card_password, "field 'edit_learn_card_password'", EditText.class);
    target.text_learn_card_count = Utils.findRequiredViewAsType(source, R.id.text_learn_card_count, "field 'text_learn_card_count'", TextView.class);

    View view = Utils.findRequiredView(source, R.id.button_activate_learn_card, "method 'activateLearnCard'");
    activateLearnCardView = view;
    // The clicked view is ignored because activateLearnCard takes no argument, and rapid repeat
    // taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.activateLearnCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnCardFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycle_learn_card = null;
    target.edit_learn_card_number = null;
    target.edit_learn_card_password = null;
    target.text_learn_card_count = null;

    // Removing the listener drops its captured reference to the fragment.
    activateLearnCardView.setOnClickListener(null);
    activateLearnCardView = null;
  }
}
