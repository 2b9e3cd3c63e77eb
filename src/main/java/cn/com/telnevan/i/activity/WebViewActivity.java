/*
 * Shows one web page in a WebView, taking the URL, an optional fixed title and an optional jump
 * flag from the launching intent, and ends at once when the URL is empty. Before each load from
 * the intent URL it copies a session value from the app's OkHttp cookie store into the WebView
 * cookie manager. Links with the openurl-edu scheme are sent to native screens or to login. Page
 * file uploads are answered through an image picker whose result returns in onActivityResult. Two
 * success pages close the activity, one after a delay and one through a JavaScript bridge that
 * reads the page HTML, and closing posts events on RxBus for other screens.
 */
package cn.com.telnevan.i.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.RequiresApi;
import com.google.android.material.appbar.AppBarLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.event.IntoClassEvent;
import cn.com.telnevan.i.event.MainPageTabChangeEvent;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.okhttp.ECookieStore;
import cn.com.telnevan.i.utils.FileUtils;
import cn.com.telnevan.i.utils.GlideImageLoader;
import cn.com.telnevan.i.utils.NetUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.SDCardUtils;
import cn.com.telnevan.i.utils.StringUtils;
import cn.com.telnevan.i.view.MultiStatusLayout;
import cn.com.telnevan.i.view.ProgressWebView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class WebViewActivity extends BaseActivity {

    public static final String EXTRAS_TITLE = "title";
    public static final String EXTRAS_URL = "url";
    /**
     * When true, the toolbar gets a jump menu whose action posts IntoClassEvent and closes the
     * page.
     */
    public static final String EXTRAS_JUMP = "jump";

    public static final String RXBUS_EVENT_TYPE = "WebViewActivity";

    /**
     * Request code for the image picker (0x0065 is 101), kept distinct from register_code so
     * onActivityResult can tell the two results apart.
     */
    public static final int CHOICE_IMAGE = 0x0065;
    public static final int register_code = 1110;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.webview)
    public ProgressWebView webView;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;

    @BindView(R.id.multi_status_layout)
    public MultiStatusLayout multi_status_layout;

    @BindView(R.id.swipe_container)
    public SwipeRefreshLayout swipe_container;

    private String url;
    private String title;

    private boolean isJump = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitleAndBackspace("");
        // Binding must come before initWebView, which dereferences webView, multi_status_layout
        // and swipe_container.
        ButterKnife.bind(this);
        // Only installs clients and listeners; nothing loads until checkNetwork runs.
        initWebView();
        url = getIntent().getStringExtra(EXTRAS_URL);
        title = getIntent().getStringExtra(EXTRAS_TITLE);
        isJump = getIntent().getBooleanExtra(EXTRAS_JUMP, false);

        // With no URL, finish runs closePage while the WebView has no URL yet, so no event is
        // posted.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            checkNetwork();
            if (isJump) {
                toolbar.inflateMenu(R.menu.menu_jump);
                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the jump action posts the event and closes; any other item is still
                        // consumed by returning true.
                        if (item.getItemId() == R.id.action_jump) {
                            sendIntoClassEvent();
                            finish();
                        }
                        return true;
                    }
                });
            }
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // Exposes InJavaScriptLocalObj to page scripts as window.java_obj; the script injected in
        // onPageFinished calls its showSource method.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webView.setWebViewClient(new WebViewClient() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads delegate to overrideUrlLoading so old and new WebView versions
                // route links the same way; a false result falls back to default handling.
                return overrideUrlLoading(view, request.getUrl().toString()) ? true : super
                        .shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrlLoading(view, url) ? true : super.shouldOverrideUrlLoading(view,
                        url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // delayShutdown tests webView.getUrl(), not the url argument.
                delayShutdown();
                // On this page, the whole inner HTML of the html element is handed to showSource,
                // which decides whether to close.
                if (url.contains("/lms/home/my/userinfo/clzz/base/success")) {
                    view.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName" +
                            "('html')[0].innerHTML);");
                }
            }

            private boolean overrideUrlLoading(WebView view, String url) {
                if (url.startsWith("openurl-edu://product")) {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    String id = uri.getQueryParameter("id");
                    if ("product".equals(host) && !TextUtils.isEmpty(id)) {
                        Intent intent = new Intent(WebViewActivity.this, CoursePresentationActivity.class);
                        intent.putExtra("EXTRA_CLASS_ID", id);
                        startActivity(intent);
                        return true;
                    }
                }
                // Logged in: close and switch the main page to tab 2; otherwise start login for a
                // result. Both paths report the link as handled.
                if (url.startsWith("openurl-edu://register")) {
                    if(LoginUtil.isLogin()) {
                        finish();
                        RxBus.getDefault().post(new MainPageTabChangeEvent(2));
                    } else {
                        Intent intent = new Intent(WebViewActivity.this, LoginOrRegisterActivity.class);
                        startActivityForResult(intent, register_code);
                    }
                } else {
                    // When getHitTestResult returns null the helper loads the URL itself and
                    // reports it handled; otherwise it returns false so the WebView loads it.
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    if (hitTestResult == null) {
                        view.loadUrl(url);
                    } else {
                        return false;
                    }
                }
                return true;
            }
        });

        webView.setDownloadListener(new MyWebViewDownLoadListener());
        webView.setWebChromeClient(webChromeClient);
        multi_status_layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-syncs the cookie and reloads the intent URL, not the page the user had
                // reached.
                checkNetwork();
            }
        });
        swipe_container.setColorSchemeResources(R.color.colorPrimary);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the current page, unlike retry.
                webView.loadUrl(webView.getUrl());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers acts on every WebView in the process, so onResume must call resumeTimers to
        // restart them.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy and then cleared.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Delayed closes, the timer and the menu can all call finish; this guard lets closePage
        // post its event once.
        if (isFinishing()) {
            return;
        }
        // closePage runs before super.finish so it still sees the current URL.
        closePage();
        super.finish();
    }

    @Override
    public void onBackPressedSupport() {
        // Back walks WebView history unless there is none or the page ends with
        // submit-success_mobile; then it closes like finish.
        if (webView.canGoBack() && !webView.getUrl().endsWith("submit-success_mobile")) {
            webView.goBack();
        } else {
            closePage();
            super.finish();
        }
    }

    public void checkNetwork() {
        // Offline shows the error view with retry, or a toast if that view is not bound; online
        // shows content, syncs the cookie, then loads.
        if (!NetUtils.isConnected()) {
            if (multi_status_layout != null) {
                multi_status_layout.showError();
            } else {
                showToast(R.string.load_error_msg);
            }
        } else {
            multi_status_layout.showContent();
            synchronousWebCookies(this, url, ECookieStore.getInstance().getCookieValue(HttpUrl
                    .parse
                    (url), "/lms"));
            webView.loadUrl(url);
        }
    }

    /**
     * A field initialiser, so it is set during construction, before initWebView installs it.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title1) {
            super.onReceivedTitle(view, title1);
            // A title from the intent wins over the page's own title.
            if (TextUtils.isEmpty(title)) {
                toolbar.setTitle(title1);
            } else {
                toolbar.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Every load shows the refresh spinner until progress reaches 100, even when no swipe
            // started it.
            if (newProgress == 100) {
                swipe_container.setRefreshing(false);
            } else {
                if (!swipe_container.isRefreshing()) {
                    swipe_container.setRefreshing(true);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        // Not overrides: older WebView versions call these by name and hand a single-Uri callback.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            showOptions();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String
                capture) {
            mUploadMessage = uploadMsg;
            showOptions();
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> uploadMsg,
                                         FileChooserParams fileChooserParams) {
            // Returning true commits to calling uploadMsg once; onActivityCallBack does so, with
            // null when nothing is picked.
            mUploadCallbackAboveL = uploadMsg;
            showOptions();
            return true;
        }
    };
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private Uri lastUri = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results for register_code are ignored because they fail the CHOICE_IMAGE test.
        if (requestCode == register_code && resultCode == RESULT_OK) {
            finish();
            RxBus.getDefault().post(new MainPageTabChangeEvent(2));
            return;
        }

        if (requestCode == CHOICE_IMAGE) {
            // Reset so a cancelled pick still passes null and releases the pending callback.
            lastUri = null;
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra
                        (ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first image is used, matching the select limit of 1.
                ImageItem img = images.get(0);
                // fromFile percent-encodes the path and decode undoes it, so non-ASCII characters
                // appear literally for the check in onActivityCallBack. Encoded, such a name shows
                // only percent escapes and the check would fail.
                lastUri = Uri.parse(Uri.decode(Uri.fromFile(new File(img.path)).toString()));
            }
            onActivityCallBack(lastUri);
        }
    }

    /**
     * Sets up the shared ImagePicker for one image with camera and no crop, then opens the grid;
     * the result arrives under CHOICE_IMAGE.
     */
    private void showOptions() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, CHOICE_IMAGE);
    }

    public void onActivityCallBack(Uri result) {
        // A path with Chinese characters is copied to a millisecond-timestamp .png under
        // SDCardUtils.SDPath, and that copy's URI is passed on instead.
        if (result != null && StringUtils.isContainChinese(result.toString())) {
            File oldFile = new File(result.getPath());
            File newFile = new File(SDCardUtils.SDPath(this) + System.currentTimeMillis() + ".png");
            FileUtils.copy(oldFile, newFile);
            result = Uri.fromFile(newFile);
        }
        // The array callback wins over the single one; each is cleared after use so it is answered
        // once, and with none pending a toast is shown.
        if (mUploadCallbackAboveL != null) {

            if (result == null) {
                mUploadCallbackAboveL.onReceiveValue(null);
            } else {
                Uri[] results = new Uri[]{result};
                mUploadCallbackAboveL.onReceiveValue(results);
            }
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            Toast.makeText(this, "无法获取数据", Toast.LENGTH_LONG).show();
        }
    }

    public void synchronousWebCookies(Context context, String url, String cookies) {
        // The url argument only gates the call; the cookie is always set on the fixed host below.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookies)) {
            return;
        }

        // Example: a stored value ABC becomes JSESSIONID=ABC.
        String cookieValue = "JSESSIONID=" + cookies;
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop the sync manager must exist before CookieManager is used and must
            // sync afterwards; later versions persist with flush.
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        //清除会话Cookie
        cookieManager.removeSessionCookie();
        //清除所有Cookie
        cookieManager.removeAllCookie();
        //接收Cookie
        cookieManager.setAcceptCookie(true);
        //设置Cookie
        String n_url = "http://www.study-portal.example".replace("http://", "");
        cookieManager.setCookie(n_url, cookieValue);
        cookieManager.setCookie(n_url, "domain=" + n_url);
        cookieManager.setCookie(n_url, "path=/");
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();//保存操作,需要调用否则不会生效
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            // Downloads are handed to whatever app views the URL instead of being saved here.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void sendIntoClassEvent() {
        short closeType = 2;
        // Posts IntoClassEvent for listeners elsewhere.
        RxBus.getDefault().post(new IntoClassEvent());
    }

    private void delayShutdown() {
        // After the profile success page finishes loading, closes after 1600 ms; finish then posts
        // IntoClassEvent through closePage since the URL still matches.
        if (webView.getUrl() != null && webView.getUrl().endsWith("userinfo/base/success")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1600);
        }
    }

    private void closePage() {
        // Leaving the profile success page by any route posts IntoClassEvent.
        if (webView.getUrl() != null && webView.getUrl().endsWith("userinfo/base/success")) {
            sendIntoClassEvent();
        }
    }

    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            // Called by the page script, not on the main thread, so the two-second timer is
            // observed on the main thread before posting and finishing.
            if (html.contains("<title>提交成功</title>")) {
                Observable.timer(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(oNext -> {
                            sendIntoClassEvent();
                            finish();
                        });
            }
        }
    }
}
