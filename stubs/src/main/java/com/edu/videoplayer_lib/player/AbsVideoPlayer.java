// Stand-in for the vendor video player com.edu.videoplayer_lib, written from this app's calls: no decoding here.
package com.edu.videoplayer_lib.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsVideoPlayer extends FrameLayout {

    /**
     * The player last started, released by releaseAllVideos.
     */
    private static AbsVideoPlayer sCurrentPlayer;

    public AbsVideoPlayer(Context context) {
        super(context);
    }

    public AbsVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when a player consumed the back press (leaving fullscreen); these players never go
     * fullscreen, so it is always false.
     */
    public static boolean backPressed() {
        return false;
    }

    public static void releaseAllVideos() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.release();
        }
    }

    protected void becomeCurrent() {
        sCurrentPlayer = this;
    }

    public void release() {
        if (sCurrentPlayer == this) {
            sCurrentPlayer = null;
        }
    }
}
