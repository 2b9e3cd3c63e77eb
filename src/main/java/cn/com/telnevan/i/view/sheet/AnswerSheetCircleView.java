/*
 * Round numbered label whose size and margins are set in code. Its look switches among four states
 * by replacing its oval background. unChecked draws a white oval with a thin divider-colored
 * stroke and the normal text color. checked, red and green fill the oval with a solid color and
 * use white text. mChecked is true in every state except unChecked.
 */
package cn.com.telnevan.i.view.sheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.com.telnevan.i.R;

/**
 * 答题卡/选项的圆形序号. checked 实心主色, unChecked 描边, red/green 表示答错/答对
 */
public class AnswerSheetCircleView extends AppCompatTextView {

    private boolean mChecked = false;
    /**
     * Text color used only in the unchecked state; setNormalTextColor updates it without
     * disturbing a filled state.
     */
    private int mNormalTextColor;

    /**
     * @param sizeDp     直径(dp)
     * @param textSizeSp 文字大小(sp)
     * @param left       左外边距(px), 其余同
     */
    public AnswerSheetCircleView(Context context, int sizeDp, int textSizeSp, int left, int top, int right, int bottom) {
        super(context);
        // The diameter is converted from dp to pixels. Using the same value for width and height
        // makes the oval a circle.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        // Margins are taken as raw pixels, unlike the size.
        lp.setMargins(left, top, right, bottom);
        setLayoutParams(lp);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mNormalTextColor = ContextCompat.getColor(context, R.color.primary_text);
        unChecked();
    }

    /**
     * Builds a new drawable on each call. It is protected, so a subclass can change the shape.
     */
    protected GradientDrawable createShape() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    private void fill(int color) {
        GradientDrawable drawable = createShape();
        drawable.setColor(color);
        setBackground(drawable);
        setTextColor(Color.WHITE);
    }

    /**
     * @param colorRes 未选中时文字颜色的资源id
     */
    public void setNormalTextColor(int colorRes) {
        mNormalTextColor = ContextCompat.getColor(getContext(), colorRes);
        if (!mChecked) {
            setTextColor(mNormalTextColor);
        }
    }

    public void checked() {
        mChecked = true;
        fill(ContextCompat.getColor(getContext(), R.color.primary));
    }

    public void unChecked() {
        mChecked = false;
        GradientDrawable drawable = createShape();
        drawable.setColor(Color.WHITE);
        // The stroke is about one dp wide and never thinner than 1 px.
        drawable.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), ContextCompat.getColor(getContext(), R.color.divider));
        setBackground(drawable);
        setTextColor(mNormalTextColor);
    }

    public void red() {
        mChecked = true;
        fill(ContextCompat.getColor(getContext(), R.color.red_text));
    }

    public void green() {
        mChecked = true;
        fill(Color.parseColor("#4CAF50"));
    }

    public boolean isChecked() {
        return mChecked;
    }
}
