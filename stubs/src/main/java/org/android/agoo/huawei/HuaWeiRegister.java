// Stand-in for the UMeng Huawei push channel (org.android.agoo.huawei), written from this app's calls: no vendor push here, registering does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    public static void register(Context context) {
    }
}
