// Stand-in for the UMeng Oppo push channel (org.android.agoo.oppo), written from this app's calls: no vendor push here, registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
