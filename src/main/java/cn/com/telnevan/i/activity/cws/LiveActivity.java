/*
 * Shows a live page in the HTML player with the screen kept on, and turns learning-time sync off
 * so onDestroy sends nothing.
 */
package cn.com.telnevan.i.activity.cws;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * 直播课件: 直播页面在WebView中打开, 观看时屏幕常亮; 直播不记录学习时长
 */
public class LiveActivity extends HtmlPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected boolean syncLearnTime() {
        return false;
    }
}
