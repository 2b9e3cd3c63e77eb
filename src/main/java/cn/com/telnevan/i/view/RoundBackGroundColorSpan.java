/*
 * Replaces a run of text with that text drawn over a filled rounded rectangle, using one color for
 * the box and another for the glyphs; Android calls getSize to reserve the width and then draw to
 * paint the run.
 */
package cn.com.telnevan.i.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackGroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;

    public RoundBackGroundColorSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves 6 pixels beyond the text width, but draw fills only the text width, so the
        // extra space stays as a gap after the box; fm is left unchanged, so the line height is
        // not affected.
        return (int) paint.measureText(text, start, end) + 6;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float rx = 10;
        float ry = 10;
        float width = paint.measureText(text.subSequence(start, end).toString());
        RectF rect = new RectF(x, top, x + width, bottom);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, rx, ry, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }
}
