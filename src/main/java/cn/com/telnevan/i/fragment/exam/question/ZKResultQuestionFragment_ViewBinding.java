/*
 * Binds the five views of the result question layout to the matching fields of
 * `ZKResultQuestionFragment`, looking each one up by id in the inflated view. `unbind` sets those
 * fields back to null and drops the fragment reference.
 */
package cn.com.telnevan.i.fragment.exam.question;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.ZKExamTextImageView;

public class ZKResultQuestionFragment_ViewBinding implements Unbinder {
  private ZKResultQuestionFragment target;

  @UiThread
  public ZKResultQuestionFragment_ViewBinding(ZKResultQuestionFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails with the quoted field name if the id is missing or the view
    // has a different type.
    target.mTxtTitleAnswer = Utils.findRequiredViewAsType(source, R.id.txt_title_answer, "field 'mTxtTitleAnswer'", TextView.class);
    target.mTxtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'mTxtAnswer'", ZKExamTextImageView.class);
    target.mTxtParse = Utils.findRequiredViewAsType(source, R.id.txt_parse, "field 'mTxtParse'", ZKExamTextImageView.class);
    target.mTxtTitleParse = Utils.findRequiredViewAsType(source, R.id.txt_title_parse, "field 'mTxtTitleParse'", TextView.class);
    // The divider is only shown or hidden, so it is bound as a plain View with no type check.
    target.parseDivider = Utils.findRequiredView(source, R.id.parse_divider, "field 'parseDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZKResultQuestionFragment target = this.target;
    // The target is cleared before the fields, so calling `unbind` a second time throws here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitleAnswer = null;
    target.mTxtAnswer = null;
    target.mTxtParse = null;
    target.mTxtTitleParse = null;
    target.parseDivider = null;
  }
}
