package cn.com.telnevan.i.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseFragment;

/**
 * 一段 HTML 内容(例如商品介绍), 以 baseUrl 为基准地址显示在 WebView 中
 */
public class WebViewFragment extends BaseFragment {

    private static final String ARG_BASE_URL = "baseUrl";
    private static final String ARG_CONTENT = "content";

    private WebView webView;

    public static WebViewFragment newInstance(String baseUrl, String content) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BASE_URL, baseUrl);
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        Bundle args = getArguments();
        if (args != null) {
            webView.loadDataWithBaseURL(args.getString(ARG_BASE_URL), args.getString(ARG_CONTENT), "text/html", "utf-8", null);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
