/*
 * Assigns each of StudyFeedBackCorrectionFragment's nine annotated view fields from a source view
 * by id, and clears them again on unbind. No listeners are attached here, because the fragment
 * wires its own clicks in initEvent, so unbind only nulls fields. Every lookup throws, naming the
 * field, if the id is missing or the widget type differs.
 */
package cn.com.telnevan.i.fragment.my_study.child;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.MenuTextView;

public class StudyFeedBackCorrectionFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value afterwards makes any further unbind throw.
   */
  private StudyFeedBackCorrectionFragment target;

  @UiThread
  public StudyFeedBackCorrectionFragment_ViewBinding(StudyFeedBackCorrectionFragment target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edit_feedback = Utils.findRequiredViewAsType(source, R.id.edit_feedback, "field 'edit_feedback'", EditText.class);
    target.image_update = Utils.findRequiredViewAsType(source, R.id.image_update, "field 'image_update'", ImageView.class);
    target.text_delete_image = Utils.findRequiredViewAsType(source, R.id.text_delete_image, "field 'text_delete_image'", TextView.class);
    target.edit_feedback_contact = Utils.findRequiredViewAsType(source, R.id.edit_feedback_contact, "field 'edit_feedback_contact'", EditText.class);
    // These two fields are plain View fields, so no type cast is checked.
    target.show_image = Utils.findRequiredView(source, R.id.show_image, "field 'show_image'");
    target.upload_image = Utils.findRequiredView(source, R.id.upload_image, "field 'upload_image'");
    target.button_upload_image = Utils.findRequiredViewAsType(source, R.id.button_upload_image, "field 'button_upload_image'", Button.class);
    target.menu_text_delete_image = Utils.findRequiredViewAsType(source, R.id.menu_text_delete_image, "field 'menu_text_delete_image'", MenuTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFeedBackCorrectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a repeated unbind fails at the check above rather than
    // running again.
    this.target = null;

    target.toolbar = null;
    target.edit_feedback = null;
    target.image_update = null;
    target.text_delete_image = null;
    target.edit_feedback_contact = null;
    target.show_image = null;
    target.upload_image = null;
    target.button_upload_image = null;
    target.menu_text_delete_image = null;
  }
}
