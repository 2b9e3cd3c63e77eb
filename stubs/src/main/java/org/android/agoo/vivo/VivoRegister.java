// Stand-in for the UMeng Vivo push channel (org.android.agoo.vivo), written from this app's calls: no vendor push here, registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
