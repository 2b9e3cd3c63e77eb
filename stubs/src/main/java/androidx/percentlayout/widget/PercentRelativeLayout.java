// Stand-in for androidx.percentlayout 1.0.0 (PercentRelativeLayout), written from this app's calls.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The app only refers to this layout by type; it lays out like a RelativeLayout.
 */
public class PercentRelativeLayout extends RelativeLayout {

    /**
     * Percent size and margin attributes are ignored here, unlike the library, which applies them
     * to children.
     */
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
