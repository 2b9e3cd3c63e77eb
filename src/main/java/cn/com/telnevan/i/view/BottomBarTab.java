/*
 * Builds a bottom-navigation tab in code: a ripple background holding a centred vertical column of
 * icon and caption. The constructors all funnel into the six-argument one, which calls init to
 * build the views once. After that, setSelected swaps the icon and caption colour. With a separate
 * selected icon, the icon image is swapped. Without one, the normal icon is tinted with
 * mSelectedColor. setTabPosition records the index and selects tab 0 straight away, so the first
 * tab starts highlighted.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.utils.PhoneUtils;

import com.rey.material.drawable.RippleDrawable;
import com.rey.material.widget.FrameLayout;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.LinearLayout;

public class BottomBarTab extends FrameLayout {
    private Context mContext;
    private ImageView mIcon;
    private TextView mTitle;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;
    private int mIconRes;
    private int mIconResSelected;
    /**
     * Read from application resources when the object is built. A later setSelectedColor only
     * shows on the next setSelected call.
     */
    private int mSelectedColor = BaseApplication.getInstance().getApplicationContext().getResources().getColor(R.color.primary);

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int icon, int iconSelected, String title) {
        super(context, attrs, defStyleAttr);
        init(context, icon, iconSelected, title);
    }

    public BottomBarTab(Context context, @DrawableRes int icon, String title) {
        // Passes -1 as the selected icon, so setSelected sees a value of zero or less and tints
        // the normal icon instead of swapping it.
        this(context, null, icon, -1, title);
    }

    public BottomBarTab(Context context, @DrawableRes int icon, @DrawableRes int iconSelected, String title) {
        this(context, null, icon, iconSelected, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, @DrawableRes int icon, @DrawableRes int iconSelected, String title) {
        // Supplies a fixed resource id as the style argument and ends in the six-argument
        // constructor.
        this(context, attrs, R.array.button_raise_wave_color, icon, iconSelected, title);
    }

    private void init(Context context, int icon, int iconSelected, String title) {
        mContext = context;

        RippleDrawable rippleDrawable = new RippleDrawable.Builder(context, R.style.layout_material_light).build();
        setBackgroundDrawable(rippleDrawable);

        LinearLayout linearLayout = new LinearLayout(context);
        android.widget.LinearLayout.LayoutParams lparams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(lparams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        mIconRes = icon;
        mIconResSelected = iconSelected;
        mIcon = new ImageView(context);
        // The icon edge is given in dp and converted below. At density 2.0, 24dp becomes 48px, and
        // on a pad 30dp becomes 60px.
        int image_height = 24;
        // getDimension already returns pixels, which is why setTextSize below uses COMPLEX_UNIT_PX
        // rather than scaling a second time.
        float text_size = context.getResources().getDimension(R.dimen.font_size_12_dp);
        if (PhoneUtils.isPad()) {
            image_height = 30;
            text_size = context.getResources().getDimension(R.dimen.font_size_15_dp);
        }

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, image_height, getResources().getDisplayMetrics());
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(size,
                size);
        params.gravity = Gravity.CENTER;
        mIcon.setLayoutParams(params);
        mIcon.setImageResource(mIconRes);
        linearLayout.addView(mIcon);

        mTitle = new TextView(context);
        android.widget.LinearLayout.LayoutParams params2 = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mTitle.setLayoutParams(params2);
        mTitle.setText(title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        // No colour filter is set here, so the icon keeps its own colours until the first
        // setSelected call.
        mTitle.setTextColor(context.getResources().getColor(R.color.secondary_text));

        linearLayout.addView(mTitle);

        android.widget.FrameLayout.LayoutParams pa = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
        pa.gravity = Gravity.CENTER;
        addView(linearLayout, pa);

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            // A positive id counts as a real selected icon. Zero or -1 takes the tint path.
            if (mIconResSelected > 0) mIcon.setImageResource(mIconResSelected);
            else {
                mIcon.setImageResource(mIconRes);
                mIcon.setColorFilter(mSelectedColor);
            }
            mTitle.setTextColor(mSelectedColor);
        } else {
            mIcon.setImageResource(mIconRes);
            // Only the tint path set a filter, so only that path resets it to the secondary text
            // colour. Otherwise the selected tint would stay on.
            if (mIconResSelected <= 0) {
                mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.secondary_text));
            }
            mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_text));
        }
    }

    public void setTabPosition(int position) {
        this.mTabPosition = position;

        // Any other position leaves the selection state untouched.
        if (position == 0) setSelected(true);
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public void setSelectedColor(@ColorInt int selectedColor) {
        this.mSelectedColor = selectedColor;
    }
}
