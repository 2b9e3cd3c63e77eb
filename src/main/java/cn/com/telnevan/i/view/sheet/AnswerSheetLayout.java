/*
 * Grid layout that sizes every cell to the largest child plus margins and fits as many columns as
 * the width allows. The leftover width is spread evenly between columns, so the first and last
 * columns sit against the padding. onMeasure stores the column count and gap and onLayout reuses
 * them, so layout always follows the latest measure.
 */
package cn.com.telnevan.i.view.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 答题卡网格: 子view等大, 按能放下的列数排成多行, 列之间平均留空
 */
public class AnswerSheetLayout extends ViewGroup {

    private int mColumns = 1;
    private int mGap = 0;

    public AnswerSheetLayout(Context context) {
        this(context, null);
    }

    public AnswerSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int content = width - getPaddingLeft() - getPaddingRight();
        int cellWidth = 0;
        int cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured against the parent's full spec; the widest and tallest child
            // decide the common cell size.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            cellWidth = Math.max(cellWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // At least one column, even when a cell is wider than the content. Example: content 1000
        // with cell 180 gives 5 columns and a gap of (1000 - 900) / 4 = 25.
        mColumns = cellWidth > 0 ? Math.max(1, content / cellWidth) : 1;
        mGap = mColumns > 1 ? (content - mColumns * cellWidth) / (mColumns - 1) : 0;
        // Ceiling division: 11 children in 5 columns need 3 rows.
        int rows = (getChildCount() + mColumns - 1) / mColumns;
        int height = rows * cellHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Steps by each child's own size, so the columns line up only when all children
            // measure the same.
            int cellWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int cellHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int column = i % mColumns;
            int row = i / mColumns;
            int left = getPaddingLeft() + column * (cellWidth + mGap) + lp.leftMargin;
            int top = getPaddingTop() + row * cellHeight + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
