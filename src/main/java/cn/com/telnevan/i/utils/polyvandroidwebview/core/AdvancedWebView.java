/*
 * Wraps WebView so that one internal WebViewClient and one internal WebChromeClient stay
 * installed; setWebViewClient and setWebChromeClient only store the caller's client, and the
 * internal clients tell the Listener first and then forward to that stored client. File upload
 * takes two steps: onShowFileChooser keeps the page's callback and starts a system picker through
 * the Activity given to setListener, and the host Activity must then pass its result to
 * onActivityResult to finish it. Headers from addHttpHeader are kept in one map that loadUrl
 * attaches to each load.
 */
package cn.com.telnevan.i.utils.polyvandroidwebview.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView that reports page events to a {@link Listener}, sends extra HTTP headers with every
 * loadUrl, lets the page pick a file through the system picker, and goes back in its history on
 * a back press. A web view or chrome client set from outside still gets every callback: this view
 * keeps its own and hands each call on.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        /**
         * Filled only from the int-code onReceivedError overload.
         */
        void onPageError(int errorCode, String description, String failingUrl);

        /**
         * suggestedFilename comes from URLUtil.guessFileName applied to the url, content
         * disposition and MIME type.
         */
        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        /**
         * For a link outside the pages this view may open. Every host is allowed here, so it is
         * not called.
         */
        void onExternalPageRequest(String url);
    }

    /**
     * Passed to startActivityForResult for the picker; onActivityResult ignores results carrying
     * any other code.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 51426;

    /**
     * Needed to start the picker; while it is null onShowFileChooser returns false.
     */
    private Activity mActivity;
    private Listener mListener;
    /**
     * While null, no calls are forwarded and URL loads are never overridden.
     */
    private WebViewClient mCustomWebViewClient;
    private WebChromeClient mCustomWebChromeClient;
    /**
     * The callback of the file request still waiting for a pick, or null when none is waiting.
     */
    private ValueCallback<Uri[]> mFileUploadCallback;
    /**
     * A HashMap, so adding the same header name again replaces the earlier value.
     */
    private final Map<String, String> mHttpHeaders = new HashMap<>();

    public AdvancedWebView(Context context) {
        super(context);
        // Each constructor calls init so every instance gets the same settings, clients and
        // download listener.
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A null activity turns off file picking and a null listener silences events; that same
     * activity has to forward its onActivityResult here.
     */
    public void setListener(Activity activity, Listener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);

        // super is required because this class's own setWebViewClient only stores the client;
        // installing through it would just overwrite mCustomWebViewClient.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mListener != null) mListener.onPageStarted(url, favicon);
                if (mCustomWebViewClient != null) mCustomWebViewClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) mListener.onPageFinished(url);
                if (mCustomWebViewClient != null) mCustomWebViewClient.onPageFinished(view, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mListener != null) mListener.onPageError(errorCode, description, failingUrl);
                if (mCustomWebViewClient != null) mCustomWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no outside client this returns false, and the WebView loads the URL itself.
                return mCustomWebViewClient != null && mCustomWebViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return mCustomWebViewClient != null && mCustomWebViewClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                // Without an outside client the default WebViewClient handling runs, and it
                // cancels the load.
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onReceivedSslError(view, handler, error);
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            }
        });

        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mCustomWebChromeClient != null) mCustomWebChromeClient.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onShowCustomView(view, callback);
                } else {
                    callback.onCustomViewHidden();
                }
            }

            @Override
            public void onHideCustomView() {
                if (mCustomWebChromeClient != null) mCustomWebChromeClient.onHideCustomView();
            }

            @Override
            public View getVideoLoadingProgressView() {
                // null lets the WebView use its default progress view.
                return mCustomWebChromeClient != null ? mCustomWebChromeClient.getVideoLoadingProgressView() : null;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mActivity == null) {
                    // Returning false means the request was not taken, so the WebView falls back
                    // to its default handling.
                    return false;
                }
                // A request still waiting is answered with null, meaning nothing was picked,
                // before the new callback replaces it, so no older callback is left unanswered.
                if (mFileUploadCallback != null) {
                    mFileUploadCallback.onReceiveValue(null);
                }
                mFileUploadCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Any MIME type is offered in the picker.
                intent.setType("*/*");
                mActivity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE_FILE_PICKER);
                // true promises the WebView that the callback will be answered later, through
                // onActivityResult.
                return true;
            }
        });

        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (mListener != null) {
                // Downloads are only reported to the listener; nothing is fetched here, and
                // without a listener the request is dropped.
                mListener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType),
                        mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Passing null stops forwarding; the internal client stays installed either way.
        mCustomWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Only stored, like setWebViewClient, so the internal chrome client keeps handling file
        // choosing.
        mCustomWebChromeClient = client;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        // Below API 21 the call changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        // Below API 21 the call changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
        }
    }

    /**
     * Sent with every later loadUrl call.
     */
    public void addHttpHeader(String name, String value) {
        mHttpHeaders.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        // With no headers the plain overload is used; otherwise the same live map goes with each
        // call, so headers added later apply to every later load.
        if (mHttpHeaders.isEmpty()) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, mHttpHeaders);
        }
    }

    /**
     * Passes the file picked for the page back to it; other requests are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returning early lets the Activity forward every result here without checking the request
        // code itself.
        if (requestCode != REQUEST_CODE_FILE_PICKER || mFileUploadCallback == null) {
            return;
        }
        Uri[] result = null;
        // A cancelled pick, or a result with no data URI, leaves result null, which tells the page
        // nothing was chosen.
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            result = new Uri[]{intent.getData()};
        }
        mFileUploadCallback.onReceiveValue(result);
        // Cleared after answering so that a repeated result cannot answer the same callback twice.
        mFileUploadCallback = null;
    }

    /**
     * Goes back one page when there is one. Returns true when the caller should handle the back
     * press itself.
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }
}
