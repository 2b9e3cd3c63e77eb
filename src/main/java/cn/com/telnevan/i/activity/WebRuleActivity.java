/*
 * Opens a titled WebView page for a rule text; openRule packs the title and URL into the intent
 * that onCreate reads back by the same keys.
 */
package cn.com.telnevan.i.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;

/**
 * 规则说明页(优惠券、学习卡、分销规则等): 标题 + 网页
 */
public class WebRuleActivity extends BaseActivity {

    public static final String EXTRAS_TITLE = "title";
    public static final String EXTRAS_URL = "url";

    /**
     * Callers pass the title already resolved to text; it is shown as is by setTitleAndBackspace.
     */
    public static void openRule(Context context, String title, String url) {
        Intent intent = new Intent(context, WebRuleActivity.class);
        intent.putExtra(EXTRAS_TITLE, title);
        intent.putExtra(EXTRAS_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_rule);
        setTitleAndBackspace(getIntent().getStringExtra(EXTRAS_TITLE));
        WebView webView = findViewById(R.id.web_view_rule);
        // Links open inside this WebView instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRAS_URL));
    }
}
