/*
 * Draws an answer-sheet option marker as a rounded rectangle: the constructor resizes the parent's
 * layout to two thirds of its width, and createShape returns the rectangle drawable.
 */
package cn.com.telnevan.i.view.sheet;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

/**
 * 矩形(圆角)的选项序号, 宽为 sizeDp, 高为宽的 2/3
 */
public class AnswerSheetRectangleView extends AnswerSheetCircleView {

    public AnswerSheetRectangleView(Context context, int sizeDp, int textSizeSp, int left, int top, int right, int bottom) {
        super(context, sizeDp, textSizeSp, left, top, right, bottom);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Integer division rounds down, so a width of 100 px gives a height of 66 px.
        lp.height = lp.width * 2 / 3;
        setLayoutParams(lp);
    }

    @Override
    protected GradientDrawable createShape() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // 4 dp in pixels, e.g. 12 px at density 3.
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        return drawable;
    }
}
