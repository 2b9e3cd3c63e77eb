/*
 * A WebView with a 3 dp progress strip along its top, driven by a polling task so that the
 * WebChromeClient stays free. loadUrl(String) and reload start the poll, which reads getProgress
 * every 100 ms and hides the strip once it reaches 100. destroy stops the poll.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.com.telnevan.i.utils.DensityUtils;

/**
 * 顶部带加载进度条的 WebView. 进度由 getProgress 轮询, 不占用 WebChromeClient
 */
public class ProgressWebView extends android.webkit.WebView {

    private ProgressBar mProgressBar;
    private Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            int progress = getProgress();
            mProgressBar.setProgress(progress);
            // The task reschedules itself only while progress is below 100, so the chain ends on
            // its own when loading finishes.
            if (progress >= 100) {
                mProgressBar.setVisibility(GONE);
            } else {
                mProgressBar.setVisibility(VISIBLE);
                postDelayed(this, 100);
            }
        }
    };

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(GONE);
        // WebView's absolute-layout params: full width, 3 dp tall, placed at x 0, y 0.
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(3), 0, 0));
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        trackProgress();
    }

    @Override
    public void reload() {
        super.reload();
        trackProgress();
    }

    private void trackProgress() {
        // Removing first keeps a single poll chain when loads start in quick succession.
        removeCallbacks(mProgressTask);
        post(mProgressTask);
    }

    @Override
    public void destroy() {
        removeCallbacks(mProgressTask);
        super.destroy();
    }
}
