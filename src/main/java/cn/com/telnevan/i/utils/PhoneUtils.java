package cn.com.telnevan.i.utils;

import android.content.res.Configuration;
import android.os.Build;

import cn.com.telnevan.i.base.BaseApplication;

/**
 * 手机信息工具类
 */
public class PhoneUtils {

    /**
     * 手机型号, e.g. "MI 8"
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 手机厂商, e.g. "Xiaomi"
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 系统版本, e.g. "10"
     */
    public static String getOSRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A device counts as a pad when its screen size class is large or bigger.
     */
    public static boolean isPad() {
        // The size constants rise from small to xlarge, so >= large also counts xlarge; an
        // undefined size is 0 and gives false.
        return (BaseApplication.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
