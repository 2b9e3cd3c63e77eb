/*
 * Starts the article screen with the two extras its host passes, a page url and a category name,
 * and checks two things after pending work has run: the category text is on screen, and that exact
 * url is the last one the article web view loaded.
 */
package cn.com.telnevan.i;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.telnevan.i.activity.InformationArticleActivity;

import static cn.com.telnevan.i.ScreenTestSupport.findText;
import static cn.com.telnevan.i.ScreenTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older news: the article screen, started as the host starts it (url and category).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleTest {

    @Test
    public void articleScreenShowsItsCategoryAndLoadsTheArticle() {
        String url = "http://m.learnsite.example/edu/editor/_detail/article_12/index.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationArticleActivity.class)
                .putExtra("url", url).putExtra("categoryName", "教育快讯");
        InformationArticleActivity activity = Robolectric.buildActivity(InformationArticleActivity.class, intent).setup().get();
        idle();
        assertNotNull(findText(activity, "教育快讯"));
        WebView webView = activity.findViewById(R.id.web_view_article);
        // Robolectric's web view shadow records the url given to loadUrl without fetching it, so
        // this compares the exact string put into the extra.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
