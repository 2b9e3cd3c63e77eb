/*
 * Reports connectivity through the application context, so callers need no context of their own.
 */
package cn.com.telnevan.i.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.telnevan.i.base.BaseApplication;

/**
 * 网络状态工具类
 */
public class NetUtils {

    /**
     * True when the application context sees an active, connected network.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives false; being connected does not prove the internet is reachable.
        return info != null && info.isConnected();
    }
}
