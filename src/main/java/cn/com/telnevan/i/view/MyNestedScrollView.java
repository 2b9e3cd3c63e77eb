/*
 * A NestedScrollView subclass whose three constructors each pass their arguments straight to the
 * matching parent constructor; the shown code adds no scrolling or touch behavior of its own, so
 * it behaves like the parent view.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    private float mLastPosX;
    private float mLastPosY;
    private float mOffsetX;
    private float mOffsetY;
    private int mInterval;

    public MyNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
