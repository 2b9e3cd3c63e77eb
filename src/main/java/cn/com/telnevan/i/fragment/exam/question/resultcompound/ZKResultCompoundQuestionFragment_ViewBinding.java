/*
 * Binds and releases the fragment's view fields. The constructor looks up each id in source and
 * assigns the view to the matching field on the target. unbind nulls the same eight fields and
 * forgets the target, so it can succeed only once.
 */
package cn.com.telnevan.i.fragment.exam.question.resultcompound;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.ZKExamTextImageView;

public class ZKResultCompoundQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ZKResultCompoundQuestionFragment target;

  @UiThread
  public ZKResultCompoundQuestionFragment_ViewBinding(ZKResultCompoundQuestionFragment target,
      View source) {
    this.target = target;

    // Required lookup: an id missing from source, or a view of another class, makes ButterKnife
    // throw, and the quoted field name appears in that error.
    target.mTxtTitleAnswer = Utils.findRequiredViewAsType(source, R.id.txt_title_answer, "field 'mTxtTitleAnswer'", TextView.class);
    target.mTxtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'mTxtAnswer'", ZKExamTextImageView.class);
    target.mTxtParse = Utils.findRequiredViewAsType(source, R.id.txt_parse, "field 'mTxtParse'", ZKExamTextImageView.class);
    target.mTxtTitleParse = Utils.findRequiredViewAsType(source, R.id.txt_title_parse, "field 'mTxtTitleParse'", TextView.class);
    target.layout_question_title = Utils.findRequiredViewAsType(source, R.id.layout_question_title, "field 'layout_question_title'", LinearLayout.class);
    target.scroll_parent_title = Utils.findRequiredViewAsType(source, R.id.scroll_parent_title, "field 'scroll_parent_title'", ScrollView.class);
    // The two dividers are plain View fields, so no type check is needed.
    target.scroll_divider = Utils.findRequiredView(source, R.id.scroll_divider, "field 'scroll_divider'");
    target.parseDivider = Utils.findRequiredView(source, R.id.parse_divider, "field 'parseDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZKResultCompoundQuestionFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so the binding keeps no reference to the fragment.
    this.target = null;

    // Nulling these fields means the fragment no longer refers to the destroyed view tree.
    target.mTxtTitleAnswer = null;
    target.mTxtAnswer = null;
    target.mTxtParse = null;
    target.mTxtTitleParse = null;
    target.layout_question_title = null;
    target.scroll_parent_title = null;
    target.scroll_divider = null;
    target.parseDivider = null;
  }
}
