/*
 * Opens a courseware page in a WebView and, when the activity is destroyed, reports the learning
 * start time for syncing. onCreate reads the courseware from the intent, then uses
 * getCoursewareTitle, initWebView and getCoursewareUrl, which subclasses override to change the
 * title, the WebView settings or the address. In onDestroy, syncLearnTime decides whether
 * RecordSyncHelper receives the start time.
 */
package cn.com.telnevan.i.activity.cws;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.my_study.cws.Courseware;
import cn.com.telnevan.i.courseware.RecordSyncHelper;

/**
 * 网页课件播放: 在WebView中打开课件地址, 退出时把本次学习时长同步到服务器
 */
public class HtmlPlayerActivity extends BaseActivity {

    /**
     * Deserialized from the "courseware" extra and possibly null; each use in this class checks
     * for that.
     */
    protected Courseware courseware;
    protected WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * 开始学习的时间, 退出时据此计算学习时长
     */
    private long mStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cw_web_player);
        courseware = (Courseware) getIntent().getSerializableExtra("courseware");
        setTitleAndBackspace(getCoursewareTitle());
        mWebView = (WebView) findViewById(R.id.web_view_courseware);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar_courseware);
        // Runs before the address check, so an overriding initWebView in a subclass works on the
        // view just looked up.
        initWebView();
        String url = getCoursewareUrl();
        // An empty address ends the activity before mStartTime is set, so onDestroy sees 0 and
        // sends no learning time.
        if (TextUtils.isEmpty(url)) {
            showToast("课件地址为空");
            finish();
            return;
        }
        mStartTime = System.currentTimeMillis();
        mWebView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 标题: 课件章节名, 没有时用课件名
     */
    protected String getCoursewareTitle() {
        String itemName = getIntent().getStringExtra("courseware_item_name");
        if (!TextUtils.isEmpty(itemName)) {
            return itemName;
        }
        return courseware == null ? getIntent().getStringExtra("class_name") : courseware.tenantCoursewareName;
    }

    protected String getCoursewareUrl() {
        return courseware == null ? null : courseware.coursewareHtmlUrl;
    }

    /**
     * 是否同步学习时长
     */
    protected boolean syncLearnTime() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only when there is none does it close the activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The sync runs before the WebView is torn down, and RecordSyncHelper is given the start
        // timestamp rather than a computed duration.
        if (syncLearnTime() && courseware != null && mStartTime > 0) {
            new RecordSyncHelper().syncTime(courseware.tenantCoursewareId, mStartTime);
        }
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            // Cleared so the null checks in onBackPressed, onPause and onResume skip the destroyed
            // view.
            mWebView = null;
        }
        super.onDestroy();
    }
}
