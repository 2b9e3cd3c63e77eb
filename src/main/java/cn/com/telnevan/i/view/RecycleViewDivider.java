/*
 * The decoration reserves a 1 px gap after each child and paints a divider into it. getItemOffsets
 * opens the gap below or to the right of every item, the last one included. onDraw fills that
 * strip, inset by mHideSize at both ends.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.DensityUtils;

/**
 * 列表分割线. HORIZONTAL 为横线(竖直列表), VERTICAL 为竖线(水平列表)
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private int mOrientation;
    private int mDividerSize = 1;
    /**
     * 分割线两端留空的距离(px), 0 表示画满
     */
    private int mHideSize = DensityUtils.dp2px(15);

    public RecycleViewDivider(Context context, int orientation) {
        mOrientation = orientation;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, R.color.divider));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Takes effect on the next redraw; nothing here invalidates the list.
     */
    public void setHideSize(int hideSize) {
        mHideSize = hideSize;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any value other than LinearLayoutManager.HORIZONTAL is treated as the vertical-line
        // case.
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The line starts just past the child's bottom margin.
                int top = child.getBottom() + lp.bottomMargin;
                // For example, with width 1080, no padding and mHideSize 45, the line runs from x
                // 45 to x 1035 and is one pixel tall.
                c.drawRect(parent.getPaddingLeft() + mHideSize, top,
                        parent.getWidth() - parent.getPaddingRight() - mHideSize, top + mDividerSize, mPaint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop() + mHideSize,
                        left + mDividerSize, parent.getHeight() - parent.getPaddingBottom() - mHideSize, mPaint);
            }
        }
    }
}
