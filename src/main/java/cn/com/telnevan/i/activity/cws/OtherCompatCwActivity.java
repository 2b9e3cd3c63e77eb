/*
 * Adjusts the HTML player's WebView so a desktop-width page is laid out at its own width, zoomed
 * out to fit, and pinch-zoomable without on-screen buttons.
 */
package cn.com.telnevan.i.activity.cws;

import android.webkit.WebSettings;

/**
 * 其他兼容课件播放: 按电脑页面宽度排版的课件, 整页缩放到屏幕宽度并允许手势缩放
 */
public class OtherCompatCwActivity extends HtmlPlayerActivity {

    @Override
    protected void initWebView() {
        super.initWebView();
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }
}
