// Stand-in for the vendor courseware player com.edu.hxdd_player, written from this app's calls: a timer that can be paused and resumed.
package com.edu.hxdd_player.utils;

public class TimeUtil {

    private boolean mPaused;

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }
}
