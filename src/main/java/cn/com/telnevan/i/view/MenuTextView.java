/*
 * A text view that draws an icon-font glyph and, on each touch-down, grows a translucent circle
 * from its centre behind the text. onTouchEvent fixes the centre and calls startAnimator. Its
 * ObjectAnimator drives radius through mRadiusProperty, and each step invalidates so onDraw paints
 * the circle before the text. At the end of the animation the paint turns transparent and the
 * listener is notified at most once per 1.5 seconds. setSelected swaps the text colour between
 * selectedColor and textColor unless needSelectedTextColor is false.
 */
package cn.com.telnevan.i.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.utils.DensityUtils;

/**
 * 带水波纹点击效果的菜单图标文字
 */
public class MenuTextView extends AppCompatTextView {

    /**
     * Paint for the ripple circle. Only its colour hides the circle between animations, because
     * radius is never reset.
     */
    private Paint backgroundPaint;
    /**
     * 点击点x轴
     */
    private float paintX;
    /**
     * 点击点y轴
     */
    private float paintY;
    /**
     * 圆的半径
     */
    private float radius;


    /**
     * 水波纹结束时回调接口
     */
    private MenuTextViewListener listener;
    /**
     * Text size in dp, applied with COMPLEX_UNIT_DIP.
     */
    private int textSize = 20;
    private int rippleColor = Color.WHITE;
    //点击样式的间隔时间(为了动画会太快产生的抖动)
    private long CLICK_OVER_TIME = 0;
    /**
     * Minimum gap in milliseconds between two accepted listener calls.
     */
    private static final long ONE_HALF_SECOND = 1500;
    /**
     * Read during field initialisation, so the application instance must already exist before any
     * MenuTextView is constructed.
     */
    private int selectedColor = BaseApplication.getInstance().getApplicationContext().getResources().getColor(R.color.primary);
    private int textColor = Color.WHITE;
    /**
     * When false, setSelected leaves the text colour unchanged.
     */
    private boolean needSelectedTextColor = true;

    public interface MenuTextViewListener {
        public abstract void onClickAnim(View v);
    }

    public MenuTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public MenuTextView(Context context) {
        this(context, null);
    }

    public MenuTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Default padding of 10dp on every side, used when the attribute is absent.
        int padding = DensityUtils.dp2px(10);

        TypedArray a = getContext()
                .obtainStyledAttributes(attrs, R.styleable.MenuTextView);
        if (a != null) {
            // Attributes are read by position: 0 is the selected-colour flag, 1 the text colour, 2
            // the padding, 3 the ripple colour and 4 the text size. These indices must match the
            // order of R.styleable.MenuTextView.
            textColor = a.getColor(1, textColor);
            padding = (int) a.getDimension(2, padding);
            rippleColor = a.getColor(3, rippleColor);
            textSize = (int) a.getInteger(4, textSize);
            needSelectedTextColor = a.getBoolean(0, true);
            a.recycle();
        }

        // Alpha is forced to 30 of 255 while red, green and blue are kept. Any supplied alpha is
        // discarded, so white becomes roughly 12% opaque white.
        rippleColor = Color.argb(30, Color.red(rippleColor), Color.green(rippleColor), Color.blue(rippleColor));

        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        setTextColor(textColor);
        setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setPadding(padding, padding, padding, padding);

        // Each instance loads the typeface from assets while it is being constructed.
        Typeface iconfont = Typeface.createFromAsset(getContext().getAssets(), "iconfont/iconfont.ttf");
        this.setTypeface(iconfont);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before super.onDraw so the text is painted on top of it.
        canvas.save();
        canvas.drawCircle(paintX, paintY, radius, backgroundPaint);
        canvas.restore();

        super.onDraw(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The touch position is ignored and the ripple always starts from the centre. The
                // halving is integer division, so a width of 101 gives 50.
                paintX = getWidth() / 2;
                paintY = getHeight() / 2;
                startAnimator();
                break;
        }

        // The event is still passed to the superclass, so normal click handling continues.
        return super.onTouchEvent(event);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (needSelectedTextColor) {
            if (selected) {
                setTextColor(selectedColor);
            } else {
                setTextColor(textColor);
            }
        }

    }


    /**
     * Starts the ripple animator.
     */
    private void startAnimator() {
        int h, w;

        // h ends up as the shorter side and w as the longer side, whatever the orientation.
        if (getHeight() < getWidth()) {
            h = getHeight();
            w = getWidth();
        } else {
            h = getWidth();
            w = getHeight();
        }


        //获取控件较长边的一半
        float radius_start = w / 2 > paintX ? w - paintX : paintX;
        //设置最小值（根据view的真实大小自动调整）
        radius_start *= 0.65f;
        //获取控件较短边的一半
        float radius_end = h / 2 > paintY ? h - paintY : paintY;
        //设置最大值（根据view的真实大小自动调整）
        radius_end *= 1.15f;

        // Worked example for a 100x60 view: w = 100, h = 60, paintX = 50 and paintY = 30. Since 50
        // > 50 is false, radius_start = 50 × 0.65 = 32.5. Since 30 > 30 is false, radius_end = 30
        // × 1.15 = 34.5.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, mRadiusProperty, radius_start, radius_end)
        );
        //这里动画的时间根据view的宽度动态设置
        long duration = (long) (600f / w * radius_end);
        // Continuing the example, the duration is 600 / 100 × 34.5 = 207 ms. For a 0x0 view the
        // expression is NaN, which casts to 0.
        set.setDuration(duration);
        set.setInterpolator(new DecelerateInterpolator());

        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The colour is set here so the circle is visible only while the animation runs.
                backgroundPaint.setColor(rippleColor);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Turning the colour transparent hides the circle while radius keeps its final
                // value.
                backgroundPaint.setColor(Color.TRANSPARENT);
                if (listener != null) {
                    long time = System.currentTimeMillis();
                    // Ends that come within 1500 ms of the last accepted call are dropped. For
                    // example, ends at 1000 ms and 2000 ms give only one call.
                    if (time - CLICK_OVER_TIME > ONE_HALF_SECOND) {
                        //为了减少抖动触发两次
                        CLICK_OVER_TIME = time;
                        listener.onClickAnim(MenuTextView.this);
                    }
                }
            }
        });
        set.start();
    }

    /**
     * The animator's setter stores the radius and invalidates the view on every frame, which is
     * what redraws the growing circle.
     */
    private Property<MenuTextView, Float> mRadiusProperty =
            new Property<MenuTextView, Float>(Float.class, "radius") {
                @Override
                public Float get(MenuTextView object) {
                    return object.radius;
                }

                @Override
                public void set(MenuTextView object, Float value) {
                    object.radius = value;
                    invalidate();
                }
            };


    private Property<MenuTextView, Integer> mBackgroundColorProperty =
            new Property<MenuTextView, Integer>(Integer.class, "bg_color") {
                @Override
                public Integer get(MenuTextView object) {
                    return object.backgroundPaint.getColor();
                }

                @Override
                public void set(MenuTextView object, Integer value) {
                    object.backgroundPaint.setColor(value);
                }
            };

    /**
     * Replaces any listener set earlier, including one set through setMenuTextView.
     */
    public void setOnClickAnim(MenuTextViewListener listener) {
        this.listener = listener;
    }

    public void setMenuTextView(String text, MenuTextViewListener listener) {
        setText(text);
        this.listener = listener;
    }

    /**
     * Updates the stored size and applies it at once in dp.
     */
    public void setMenuTextSize(int textSize) {
        this.textSize = textSize;
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * Only stores the colour. It takes effect on the next setSelected(true).
     */
    public void setSelectedColor(@ColorInt int selectedColor) {
        this.selectedColor = selectedColor;
    }

}
