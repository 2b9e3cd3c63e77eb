/*
 * Attaches the views of ZKQuestionParseFragment from an inflated view tree and detaches them
 * again. The constructor looks up each id, requires it to be present and assigns it to the
 * matching field. unbind nulls the same fields and can run only once.
 */
package cn.com.telnevan.i.fragment.exam.question;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.ZKExamTextImageView;

public class ZKQuestionParseFragment_ViewBinding  implements Unbinder {
    /**
     * Set to null by unbind; this null value is what marks the bindings as cleared.
     */
    private ZKQuestionParseFragment target;
    
    @UiThread
    public ZKQuestionParseFragment_ViewBinding(ZKQuestionParseFragment target, View source) {
        this.target = target;
        
        // findRequiredViewAsType fails when the id is missing or has the wrong class, and the
        // quoted field name identifies which binding failed.
        target.mQuestionLayout = Utils.findRequiredViewAsType(source, R.id.layout_question, "field 'mQuestionLayout'", LinearLayout.class);

        target.mTxtTitleAnswer = Utils.findRequiredViewAsType(source, R.id.txt_title_answer, "field 'mTxtTitleAnswer'", TextView.class);

        target.mTxtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'mTxtAnswer'", TextView.class);
        
        target.mTxtTitleParse = Utils.findRequiredViewAsType(source, R.id.txt_title_parse, "field 'mTxtTitleParse'", TextView.class);
        
        target.mTxtParse = Utils.findRequiredViewAsType(source, R.id.txt_parse, "field 'mTxtParse'", ZKExamTextImageView.class);
        
        // parseDivider is declared as a plain View, so no type check is needed.
        target.parseDivider = Utils.findRequiredView(source, R.id.parse_divider, "field 'parseDivider'");
    }
    
    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the nulling below still
        // reaches the fragment. A second unbind throws IllegalStateException.
        ZKQuestionParseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.mQuestionLayout = null;
        target.mTxtTitleAnswer = null;
        target.mTxtAnswer = null;
        target.mTxtTitleParse = null;
        target.mTxtParse = null;
        target.parseDivider = null;
    }
}
