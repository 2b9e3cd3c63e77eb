// Stand-in for UMeng Share 7.x (com.umeng.socialize), written from this app's calls.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }
}
