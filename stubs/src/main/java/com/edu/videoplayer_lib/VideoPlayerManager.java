// Stand-in for the vendor video player com.edu.videoplayer_lib, written from this app's calls: no decoding here.
package com.edu.videoplayer_lib;

public class VideoPlayerManager {

    /**
     * Whether the players show a live stream (set by the screens before they build a player).
     */
    public static boolean IS_LIVE;
}
