// Stand-in for BadgeView 1.1.x (q.rorbin.badgeview), written from this app's calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Draws a red round badge with a white number at the top-right of the view it is bound to. The
 * target is wrapped in a FrameLayout together with this view.
 */
public class QBadgeView extends View implements Badge {
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBadgeNumber;
    private View mTargetView;

    public QBadgeView(Context context) {
        super(context);
        mBadgePaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Badge bindTarget(View targetView) {
        mTargetView = targetView;
        if (targetView.getParent() instanceof ViewGroup) {
            ViewGroup targetParent = (ViewGroup) targetView.getParent();
            int index = targetParent.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            targetParent.removeView(targetView);
            FrameLayout badgeContainer = new FrameLayout(getContext());
            if (targetParent instanceof RelativeLayout) {
                badgeContainer.setId(targetView.getId());
            }
            targetParent.addView(badgeContainer, index, targetParams);
            badgeContainer.addView(targetView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            badgeContainer.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero and negative numbers both draw nothing here; the library's QBadgeView hides the
        // badge only at 0 and draws a plain dot without a number for a negative value.
        if (mBadgeNumber <= 0 || mTargetView == null) {
            return;
        }
        String text = mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float padding = 3 * getResources().getDisplayMetrics().density;
        float height = textHeight + padding;
        float width = Math.max(height, mTextPaint.measureText(text) + padding * 2);
        float right = getWidth() - padding;
        float top = padding;
        canvas.drawRoundRect(right - width, top, right, top + height, height / 2, height / 2, mBadgePaint);
        float baseline = top + height / 2 - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, right - width / 2, baseline, mTextPaint);
    }
}
