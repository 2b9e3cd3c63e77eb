/*
 * Hosts one web page, loaded from the "url" extra and titled by the "title" extra, in an
 * AdvancedWebView whose page videos can go full screen. VideoEnabledWebChromeClient moves a
 * playing video between nonVideoLayout and videoLayout. The callback set here hides the toolbar,
 * adds the full-screen and keep-screen-on flags and turns to landscape, then undoes all of it on
 * exit. Lifecycle calls, activity results and back presses are passed to the web view first. Page,
 * download and external-link events from the listener are shown as toasts and logged.
 */
package cn.com.telnevan.i.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.utils.polyvandroidwebview.core.AdvancedWebView;
import cn.com.telnevan.i.utils.polyvandroidwebview.core.VideoEnabledWebChromeClient;

public class PolyvWebViewActivity extends BaseActivity implements AdvancedWebView.Listener {

    private static final String TAG = "WebViewActivity";
    public static final String EXTRAS_TITLE = "title";
    public static final String EXTRAS_URL = "url";

    private Toolbar mToolbar;
    private VideoEnabledWebChromeClient mWebChromeClient;
    private AdvancedWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNewStatusBar(R.layout.activity_polyv_web_view);
        adapterToolbar(findViewById(R.id.include_toolbar));
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mWebView = (AdvancedWebView) findViewById(R.id.webView);
        RelativeLayout nonVideoLayout = (RelativeLayout) findViewById(R.id.nonVideoLayout);
        RelativeLayout videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
        // The loading view is inflated with no parent and handed to the chrome client together
        // with both layouts.
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        setTitleAndBackspace(getIntent().getStringExtra(EXTRAS_TITLE));


        mWebView.setListener(this, this);
        mWebView.setGeolocationEnabled(false);
        mWebView.setMixedContentAllowed(true);
        mWebView.setCookiesEnabled(true);
        mWebView.setThirdPartyCookiesEnabled(true);



        // This client keeps every navigation inside this view and cancels loads that hit SSL
        // errors.
        mWebView.setWebViewClient(new InsideWebViewClient());

        mWebChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, mWebView)
        {
            // Progress updates are ignored by this override.
            @Override
            public void onProgressChanged(WebView view, int progress) {

            }
        };
        mWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    mToolbar.setVisibility(View.GONE);
                    // The flags only apply once the attributes are written back with
                    // setAttributes.
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                } else {
                    mToolbar.setVisibility(View.VISIBLE);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    // Clearing with &= ~ removes just these two flags and leaves any other window
                    // flags as they were.
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                }

            }
        });
        mWebView.setWebChromeClient(mWebChromeClient);

        // setMediaPlaybackRequiresUserGesture(false) needs API level >= 17, so set it only where available
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        mWebView.addHttpHeader("X-Requested-With", "");
        String url = getIntent().getStringExtra(EXTRAS_URL);
        mWebView.loadUrl(url);

    }


    @Override
    protected void navigationOnClick() {
        // The toolbar's navigation button goes through the same back handling, so it first walks
        // back in the page history.
        onBackPressedSupport();
    }


    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        // On resume the web view and its timers restart before super.onResume, and on pause they
        // stop before super.onPause. WebView.pauseTimers acts on every WebView in the process, not
        // only this one.
        mWebView.onResume();
        mWebView.resumeTimers();
        super.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        mWebView.onPause();
        mWebView.pauseTimers();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The page and history are blanked and the view is detached from its parent before it
            // is destroyed. Nulling the field lets later callbacks such as onPageStarted skip the
            // view.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to the web view.
        mWebView.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onBackPressedSupport() {
        // the web view consumes the back press while it can still go back
        if (!mWebView.onBackPressed())return;
        super.onBackPressedSupport();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // The web view is hidden while a page loads and shown again once the listener reports the
        // page finished.
        if(mWebView!=null)mWebView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        if(mWebView!=null)mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Each page error is shown as a short toast and logged at error level with its code, text
        // and URL.
        String str = "onPageError(errorCode = " + errorCode
                +  ",  description = " + description
                +  ",  failingUrl = " + failingUrl
                +  ")";
        Toast.makeText(this, str , Toast.LENGTH_SHORT).show();
        Log.e(TAG, str);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // No download is started here; the request is only shown and logged.
        String str = "onDownloadRequested(url = " + url
                +  ",  suggestedFilename = " + suggestedFilename
                +  ",  mimeType = " + mimeType
                +  ",  contentLength = " + contentLength
                +  ",  contentDisposition = " + contentDisposition
                +  ",  userAgent = " + userAgent
                +  ")";
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
        Log.i(TAG, str);

    }

    @Override
    public void onExternalPageRequest(String url) {
        // External page requests are only reported, not opened.
        String str = "onExternalPageRequest(url = " + url
                +  ")";
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        Log.i(TAG, str);
    }


    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL, whatever its scheme, is loaded in this same view, and returning true
            // tells WebView the app has handled it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses the page whenever its certificate check fails.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }


    }

}
