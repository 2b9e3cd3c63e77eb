/*
 * Two static helpers that ignore the callback they receive and return 0, matching the interface
 * defaults.
 */
package cn.com.telnevan.i.utils;

public abstract class AndroidBug5497Workaround$AndroidBug5497WorkaroundCallback$$CC {
    public static int heightOff(AndroidBug5497Workaround.AndroidBug5497WorkaroundCallback callback) {
        return 0;
    }

    public static int usableHeightNowOff(AndroidBug5497Workaround.AndroidBug5497WorkaroundCallback callback) {
        return 0;
    }
}
