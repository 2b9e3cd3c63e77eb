/*
 * Plays Flash courseware through the HTML player in landscape, preferring the inner page address
 * whenever the courseware carries it as a string.
 */
package cn.com.telnevan.i.activity.cws;

import android.os.Bundle;

/**
 * Flash课件播放: 课件的网页包装页在横屏WebView中打开, 有内嵌网页地址时优先使用
 */
public class FlashPlayerActivity extends HtmlPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Flash课件按横屏制作
        isScreenPortrait = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getCoursewareUrl() {
        // The instanceof test also rejects null, so a missing inner address falls back to the
        // ordinary page address.
        if (courseware != null && courseware.coursewareInnerHtmlUrl instanceof String) {
            return (String) courseware.coursewareInnerHtmlUrl;
        }
        return super.getCoursewareUrl();
    }
}
