package cn.com.telnevan.i.fragment.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBackFragment;

/**
 * Stands in for the missing article page of the older news screens, written from
 * InformationArticleActivity's call: the article at url, under a toolbar titled with its category.
 */
public class InformationArticleFragment extends BaseBackFragment {

    public static InformationArticleFragment newInstance(String url, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("categoryName", categoryName);
        InformationArticleFragment fragment = new InformationArticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information_article, container, false);
        initToolbarNav((Toolbar) view.findViewById(R.id.toolbar), getArguments().getString("categoryName"));
        WebView webView = view.findViewById(R.id.web_view_article);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return view;
    }
}
