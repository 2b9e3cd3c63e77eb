/*
 * Shows the customer service page in a WebView with JavaScript and DOM storage on, lets the back
 * key step back through the page's history before leaving, and destroys the WebView with the
 * activity.
 */
package cn.com.telnevan.i.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.utils.Urls;

/**
 * 在线客服: the shop's customer service chat page (Urls.URL_CUSTOMER_SERVICE)
 */
public class CustomerServiceActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        setTitleAndBackspace(getString(R.string.detail_customer_service));

        webView = findViewById(R.id.web_customer_service);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // links of the chat page stay in this screen
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Urls.URL_CUSTOMER_SERVICE);
    }

    @Override
    public void onBackPressedSupport() {
        // Back pages through the chat's history first; the screen closes only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the activity goes.
        webView.destroy();
        super.onDestroy();
    }
}
