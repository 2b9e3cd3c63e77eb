/*
 * Binds the same five ids to the fields of `ZKResultTextQuestionFragment`: answer title and text,
 * parse title and text, and the parse divider. `unbind` nulls them and forgets the fragment, so
 * the fragment holds no views after its view is destroyed.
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

public class ZKResultTextQuestionFragment_ViewBinding implements Unbinder {
  private ZKResultTextQuestionFragment target;

  @UiThread
  public ZKResultTextQuestionFragment_ViewBinding(ZKResultTextQuestionFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a different view type, and the quoted
    // field name goes into the message.
    target.mTxtParse = Utils.findRequiredViewAsType(source, R.id.txt_parse, "field 'mTxtParse'", ZKExamTextImageView.class);
    target.mTxtTitleAnswer = Utils.findRequiredViewAsType(source, R.id.txt_title_answer, "field 'mTxtTitleAnswer'", TextView.class);
    target.mTxtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'mTxtAnswer'", ZKExamTextImageView.class);
    target.mTxtTitleParse = Utils.findRequiredViewAsType(source, R.id.txt_title_parse, "field 'mTxtTitleParse'", TextView.class);
    target.parseDivider = Utils.findRequiredView(source, R.id.parse_divider, "field 'parseDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZKResultTextQuestionFragment target = this.target;
    // The reference is nulled before the fields are cleared, so a repeated `unbind` on this
    // binding always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtParse = null;
    target.mTxtTitleAnswer = null;
    target.mTxtAnswer = null;
    target.mTxtTitleParse = null;
    target.parseDivider = null;
  }
}
