// Stand-in for UMeng Share 7.x (com.umeng.socialize), written from this app's calls: the application context kept by UMShareAPI.get.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context sContext;

    /**
     * Null until UMShareAPI.get(context) has run.
     */
    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }
}
