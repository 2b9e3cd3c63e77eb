// Stand-in for UMeng Push 6.4+ (com.umeng.message), written from this app's calls: no push service here, so no notification is ever clicked.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void openActivity(Context context, UMessage msg) {
    }

    /**
     * Empty here; UMeng's default opens the app.
     */
    public void launchApp(Context context, UMessage msg) {
    }

    public void dismissNotification(Context context, UMessage msg) {
    }
}
