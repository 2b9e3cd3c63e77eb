/*
 * Connects the views of a QuestionBaseFragment layout to that fragment's fields, and later
 * disconnects them. The constructor finds each view by id under the source view. If a view is
 * missing or has the wrong type it throws an exception naming the field. It also attaches a
 * debounced click on the blank-space image that calls onClickBlankSpace. unbind works once after
 * construction: it nulls every bound field and removes that click listener.
 */
package cn.com.telnevan.i.fragment.my_study.child.qa;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.JudgeSlideScrollView;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;

public class QuestionBaseFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment so unbind can clear its fields; becoming null on unbind marks this binding
   * as used up.
   */
  private QuestionBaseFragment target;

  /**
   * Kept only so unbind can take the click listener back off this exact view.
   */
  private View imgBlankSpaceView;

  @UiThread
  public QuestionBaseFragment_ViewBinding(final QuestionBaseFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", JudgeSlideScrollView.class);
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", LinearLayout.class);
    target.voiceRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'voiceRelativeLayout'", RelativeLayout.class);
    target.mAudioText = Utils.findRequiredViewAsType(source, R.id.audio_text, "field 'mAudioText'", TextView.class);
    target.mAudioImage = Utils.findRequiredViewAsType(source, R.id.audio_image, "field 'mAudioImage'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.text_add, "field 'editText'", EditText.class);
    target.text_count = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'text_count'", TextView.class);
    target.attachFile = Utils.findRequiredViewAsType(source, R.id.image, "field 'attachFile'", ImageView.class);
    target.recycle_images = Utils.findRequiredViewAsType(source, R.id.list_img, "field 'recycle_images'", LoadMoreRecyclerView.class);
    // One lookup serves both the field and the click handler, so the description names both and
    // the view is type-checked separately by castView.
    View view = Utils.findRequiredView(source, R.id.img_blank_space, "field 'mImgBlankSpace' and method 'onClickBlankSpace'");
    target.mImgBlankSpace = Utils.castView(view, R.id.img_blank_space, "field 'mImgBlankSpace'", ImageView.class);
    imgBlankSpaceView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so
    // onClickBlankSpace runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlankSpace();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBaseFragment target = this.target;
    // A second call fails loudly here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.layout_parent = null;
    target.voiceRelativeLayout = null;
    target.mAudioText = null;
    target.mAudioImage = null;
    target.mToolbar = null;
    target.editText = null;
    target.text_count = null;
    target.attachFile = null;
    target.recycle_images = null;
    target.mImgBlankSpace = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it reachable.
    imgBlankSpaceView.setOnClickListener(null);
    imgBlankSpaceView = null;
  }
}
