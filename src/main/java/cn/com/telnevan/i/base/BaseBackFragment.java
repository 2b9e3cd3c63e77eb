package cn.com.telnevan.i.base;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.listener.OnBackListener;

/**
 * Base of the fragments opened on top of another screen: a toolbar with a back arrow that goes
 * back (or runs the callback set with setBackCallback).
 */
public class BaseBackFragment extends BaseFragment {

    /**
     * True while the fragment is started, so late callbacks can tell whether to show anything.
     */
    protected boolean isRunning;

    /**
     * While null, the back arrow acts as the back key.
     */
    private OnBackListener mBackListener;

    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart and cleared before super.onStop, so it is true only while the
        // fragment is fully started.
        isRunning = true;
    }

    @Override
    public void onStop() {
        isRunning = false;
        super.onStop();
    }

    /**
     * Gives the toolbar a back arrow; tapping it runs the callback set with setBackCallback, or
     * else acts as the back key.
     */
    protected void initToolbarNav(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set callback takes precedence; when the fragment has no activity, the tap does
                // nothing.
                if (mBackListener != null) {
                    mBackListener.onBackListener();
                } else if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * Like initToolbarNav(toolbar), with title in the toolbar's centred title view, or as the
     * toolbar title when it has none.
     */
    protected void initToolbarNav(Toolbar toolbar, String title) {
        initToolbarNav(toolbar);
        // Checked again because the call above returns silently on null.
        if (toolbar == null) {
            return;
        }
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
            // Clears the toolbar's own title so the text does not show twice.
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(title);
        }
    }

    /**
     * Replaces what the toolbar's back arrow does.
     */
    public void setBackCallback(OnBackListener listener) {
        mBackListener = listener;
    }

    /**
     * Adds a customer service action to the toolbar; it calls the service line.
     */
    protected void buildToolbarCustomerService(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        // Each call adds one more item, so call this once per toolbar.
        MenuItem item = toolbar.getMenu().add(R.string.h_base_customer_service);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (getActivity() != null) {
                    BaseApplication.getInstance().callService(getActivity());
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }
}
