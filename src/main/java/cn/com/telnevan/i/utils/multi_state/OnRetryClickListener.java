package cn.com.telnevan.i.utils.multi_state;

import android.view.View;

/**
 * Taps on the empty and error layers of a {@link StateLayoutManager}.
 */
public interface OnRetryClickListener {
    /**
     * Called only when a listener is set on the Builder; the view is the tapped layer.
     */
    void onEmptyClick(View view);

    void onErrorClick(View view);
}
