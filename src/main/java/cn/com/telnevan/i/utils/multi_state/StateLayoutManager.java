/*
 * A screen builds one through Builder, then calls the show methods as a load starts, succeeds,
 * comes back empty or fails; each call leaves exactly one of the four views visible. Taps on the
 * empty or error text reach the retry listener set on the builder.
 */
package cn.com.telnevan.i.utils.multi_state;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Puts loading, empty and error layers over a content view and shows one state at a time. The
 * content view is moved into a frame that takes its place (and layout params) in the parent, so
 * the content view must already have a parent when built.
 */
public class StateLayoutManager {

    private final View contentView;
    private final View loadingView;
    private final View emptyView;
    private final View errorView;

    private StateLayoutManager(Builder builder) {
        contentView = builder.contentView;
        Context context = contentView.getContext();
        ViewGroup parent = (ViewGroup) contentView.getParent();
        // Index and params are read before removal so the frame takes exactly the same slot and
        // layout params, e.g. a LinearLayout weight is kept.
        int index = parent.indexOfChild(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        parent.removeView(contentView);

        FrameLayout frame = new FrameLayout(context);
        // Inside the frame the content fills it, since its own params now belong to the frame.
        frame.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout loadingLayout = new FrameLayout(context);
        loadingLayout.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = loadingLayout;
        emptyView = newTextLayer(context, "暂无数据");
        errorView = newTextLayer(context, "加载失败，点击重试");

        final OnRetryClickListener listener = builder.onRetryClickListener;
        // Without a listener the message texts still show but taps do nothing.
        if (listener != null) {
            emptyView.setOnClickListener(listener::onEmptyClick);
            errorView.setOnClickListener(listener::onErrorClick);
        }
        FrameLayout.LayoutParams matchParent = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Layers are added after the content so they draw above it.
        frame.addView(loadingView, matchParent);
        frame.addView(emptyView, matchParent);
        frame.addView(errorView, matchParent);
        parent.addView(frame, index, params);
        // Starts in the content state, so all three layers are gone until a show call.
        showSuccessLayout();
    }

    private static View newTextLayer(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        return textView;
    }

    /**
     * Every call sets all four visibilities, so states never stack; GONE rather than INVISIBLE
     * keeps hidden views out of layout.
     */
    private void show(View visible) {
        contentView.setVisibility(visible == contentView ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(visible == loadingView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(visible == emptyView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(visible == errorView ? View.VISIBLE : View.GONE);
    }

    public void showLoadingLayout() {
        show(loadingView);
    }

    public void showSuccessLayout() {
        show(contentView);
    }

    public void showEmptyLayout() {
        show(emptyView);
    }

    public void showErrorLayout() {
        show(errorView);
    }

    /**
     * Collects the content view and optional listener; build wraps the view at once, so building
     * twice for the same content nests a second frame inside the first.
     */
    public static class Builder {
        private final View contentView;
        private OnRetryClickListener onRetryClickListener;

        public Builder(View contentView) {
            this.contentView = contentView;
        }

        /**
         * Must be set before build, since the listener is read only in the constructor.
         */
        public Builder setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
            this.onRetryClickListener = onRetryClickListener;
            return this;
        }

        public StateLayoutManager build() {
            return new StateLayoutManager(this);
        }
    }
}
