/*
 * Connects ZKExamStartFragment's intro layout and start button fields to views inside the inflated
 * layout, and clears them again on unbind. Each lookup is required: a missing view or wrong type
 * makes construction fail with a message naming the field.
 */
package cn.com.telnevan.i.fragment.exam;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;

public class ZKExamStartFragment_ViewBinding implements Unbinder {
  private ZKExamStartFragment target;

  @UiThread
  public ZKExamStartFragment_ViewBinding(ZKExamStartFragment target, View source) {
    this.target = target;

    target.mIntroLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_intro, "field 'mIntroLayout'", LinearLayout.class);
    target.mButtonStartExam = Utils.findRequiredViewAsType(source, R.id.btn_start_exam, "field 'mButtonStartExam'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZKExamStartFragment target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding keeps no reference to
    // the fragment afterwards.
    this.target = null;

    target.mIntroLayout = null;
    target.mButtonStartExam = null;
  }
}
