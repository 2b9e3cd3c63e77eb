package cn.com.telnevan.i.base;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.StatusBarUtil;
import cn.com.telnevan.i.utils.ToastUtils;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities: portrait screen, coloured status bar (or a transparent one with
 * setContentViewNewStatusBar), a toolbar with a back arrow, toasts and the customer service
 * button.
 */
public class BaseActivity extends SupportActivity {

    /**
     * Cleared before super.onCreate by activities that set up the status bar themselves.
     */
    protected boolean needSetStatusBar = true;

    /**
     * Cleared before super.onCreate by activities that may turn to landscape.
     */
    protected boolean isScreenPortrait = true;

    /**
     * The toolbar set up by setTitleAndBackspace (R.id.toolbar unless the activity set its own).
     */
    protected Toolbar toolbar;

    /**
     * True while the activity is started, so late callbacks can tell whether to show anything.
     */
    protected boolean isRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so subclasses must clear isScreenPortrait before
        // calling super.
        if (isScreenPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21.
        if (needSetStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop so nothing treats the activity as running while it stops.
        isRunning = false;
        super.onStop();
    }

    /**
     * Sets the layout under a transparent status bar; the layout's toolbar is then moved below the
     * status bar with adapterToolbar.
     */
    public void setContentViewNewStatusBar(int layoutResID) {
        StatusBarUtil.setTransparentForWindow(this);
        setContentView(layoutResID);
    }

    /**
     * When the window draws under the status bar, makes room for it at the top of the given
     * toolbar container.
     */
    public void adapterToolbar(View view) {
        offsetStatusBar(this, view);
    }

    static void offsetStatusBar(android.app.Activity activity, View view) {
        // The tag marks a view already offset, so calling this again does not add the padding
        // twice.
        if (activity == null || view == null || view.getTag(R.id.h_base_status_bar_offset) != null) {
            return;
        }
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Without LAYOUT_FULLSCREEN the content already starts below the status bar and no offset
        // is needed.
        if ((flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
            return;
        }
        view.setTag(R.id.h_base_status_bar_offset, Boolean.TRUE);
        StatusBarUtil.setNeedOffsetView(activity, view);
        // The status bar height is added to the existing top padding; for example, 8px plus 24px
        // gives 32px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtil.getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Shows title in the toolbar with a back arrow that acts as the back key.
     */
    public void setTitleAndBackspace(String title) {
        // R.id.toolbar is looked up only when the activity has not set its own toolbar. Without
        // either, nothing is shown.
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
        }
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationOnClick();
            }
        });
    }

    /**
     * The toolbar's back arrow; acts as the back key unless the activity handles it itself.
     */
    protected void navigationOnClick() {
        onBackPressed();
    }

    /**
     * Puts a round customer service button over the bottom right corner of the screen; it calls
     * the service line.
     */
    public void addCustomerService() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // 48dp in pixels; for example, density 2 gives 96px.
        int size = (int) (48 * density);
        int margin = (int) (16 * density);
        TextView button = new TextView(this);
        button.setText(R.string.h_base_customer_service);
        button.setTextColor(ContextCompat.getColor(this, R.color.white));
        button.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(ContextCompat.getColor(this, R.color.primary));
        button.setBackground(background);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().callService(BaseActivity.this);
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        // The bottom margin is four times the others, 64dp, keeping the button above the bottom
        // edge.
        lp.setMargins(margin, margin, margin, margin * 4);
        content.addView(button, lp);
    }

    /**
     * Shows a short toast: an Integer is taken as a string resource, anything else as text.
     */
    public void showToast(Object msg) {
        // Any Integer is taken as a string resource id, so a number meant as text must be passed
        // as a String. A null message shows nothing.
        if (msg instanceof Integer) {
            ToastUtils.showToast(this, (Integer) msg);
        } else if (msg != null) {
            ToastUtils.showToast(msg.toString());
        }
    }
}
