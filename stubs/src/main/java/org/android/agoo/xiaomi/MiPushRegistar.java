// Stand-in for the UMeng Xiaomi push channel (org.android.agoo.xiaomi), written from this app's calls: no vendor push here, registering does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
