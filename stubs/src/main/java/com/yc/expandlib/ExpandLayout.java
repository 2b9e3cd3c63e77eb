// Stand-in for ExpandLayout (com.yc.expandlib, yangchong211), written from this app's calls.
package com.yc.expandlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that, while collapsed, is cut to a given height; expanded it shows all its content.
 */
public class ExpandLayout extends FrameLayout {
    private boolean isExpand = true;
    private int collapsedHeight;

    public ExpandLayout(Context context) {
        super(context);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param isExpand whether to start expanded
     * @param height   the height in pixels while collapsed
     */
    public void initExpand(boolean isExpand, int height) {
        this.isExpand = isExpand;
        this.collapsedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isExpand && collapsedHeight > 0 && getMeasuredHeight() > collapsedHeight) {
            setMeasuredDimension(getMeasuredWidth(), collapsedHeight);
        }
    }
}
