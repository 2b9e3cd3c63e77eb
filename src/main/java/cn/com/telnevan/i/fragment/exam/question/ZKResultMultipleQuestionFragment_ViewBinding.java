/*
 * Attaches the answer and parse views of ZKResultMultipleQuestionFragment from an inflated view
 * tree and detaches them again. The constructor requires each id to be present with the expected
 * class. unbind nulls the fields and is allowed only once.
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

public class ZKResultMultipleQuestionFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private ZKResultMultipleQuestionFragment target;
    
    @UiThread
    public ZKResultMultipleQuestionFragment_ViewBinding(ZKResultMultipleQuestionFragment target, View source) {
        this.target = target;
        
        // A missing id or a view of the wrong class fails here, and the quoted field name
        // identifies which binding failed.
        target.mTxtTitleAnswer = Utils.findRequiredViewAsType(source, R.id.txt_title_answer, "field 'mTxtTitleAnswer'", TextView.class);

        target.mTxtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'mTxtAnswer'", ZKExamTextImageView.class);

        target.mTxtParse = Utils.findRequiredViewAsType(source, R.id.txt_parse, "field 'mTxtParse'",ZKExamTextImageView.class);
        
        target.mTxtTitleParse = Utils.findRequiredViewAsType(source, R.id.txt_title_parse, "field 'mTxtTitleParse'",
                TextView.class);
        
        // The divider only needs to be a View, so it is looked up without a type check.
        target.parseDivider = Utils.findRequiredView(source, R.id.parse_divider, "field 'parseDivider'");
    }
    
    @Override
    @CallSuper
    public void unbind() {
        // Copies the target before clearing the field so the nulling below still reaches the
        // fragment; a second call throws IllegalStateException.
        ZKResultMultipleQuestionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.mTxtTitleAnswer = null;
        target.mTxtAnswer = null;
        target.mTxtParse = null;
        target.mTxtTitleParse = null;
        target.parseDivider = null;
    }
}
