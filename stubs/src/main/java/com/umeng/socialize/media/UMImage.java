// Stand-in for UMeng Share 7.x (com.umeng.socialize), written from this app's calls.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
