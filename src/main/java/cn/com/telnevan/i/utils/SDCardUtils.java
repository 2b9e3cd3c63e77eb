package cn.com.telnevan.i.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * SDCard utility class
 */
public class SDCardUtils {

    /**
     * Folder name placed under external storage or the app files directory. It begins and ends
     * with a separator, so names can be appended directly.
     */
    public static String LOCALE_FILE_PATH = File.separator + "telnevan_zk" + File.separator;

    public SDCardUtils() {
    }

    public static void init(Context context) {
        // Only ensures the .nomedia marker exists in the base folder, which keeps media scanners
        // from indexing its files.
        createNoMedia(context);
    }

    /**
     * Detect whether the sdcard is available
     *
     * @return true表示可用,false表示不可用
     */
    public static boolean isSDCardEnable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * Get the absolute path to the SD card
     *
     * @return the path, or null if the SD card is not mounted
     */
    public static String getSDCardPath() {
        // Returns null when storage is not mounted, so callers must check.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }

    /**
     * Get the absolute path to the SD card
     */
    public static String getAppCachePath() {
        // Unlike getSDCardPath, this does not check the mount state.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Get the capacity of the SD card
     *
     * @return byte unit
     */
    public static long getSDCardAllSize() {
        // Returns 0 when storage is not mounted.
        if (isSDCardEnable()) {
            StatFs stat = new StatFs(getSDCardPath());
            long blockCount = (long) stat.getBlockCount();
            long blockSize = stat.getBlockSize();
            return blockCount * blockSize;
        }
        return 0;
    }

    /**
     * If the path is not included in SD card, return the size of data path;
     * the size is not the real size, mainly so that subsequent calculations and SD card
     * the data is calculated in the same way, no other meaning
     * if includes in SD card, return the SD card size.
     *
     * @param filePath
     * @return
     */
    public static long getFreeBytes(String filePath) {
        // If filePath in the SD card, return the SD card capacity, otherwise return the data directory capacity
        String dir = getSDCardPath();
        // -1 means external storage is not mounted, even for a path under the data directory.
        if (dir == null) {
            return -1;
        }

        // Example: with storage at "/storage/emulated/0", "/storage/emulated/0/x" is measured
        // there. Any other path is measured on the data directory.
        dir = filePath.startsWith(dir) ? dir : Environment.getDataDirectory().getAbsolutePath();
        StatFs sf = new StatFs(dir);
        // Four blocks are subtracted. Example: 1000 available blocks of 4096 bytes give 996 × 4096
        // = 4,079,616 bytes.
        long availableBlocks = (long) sf.getAvailableBlocks() - 4;
        long freeBytes = availableBlocks * sf.getBlockSize();
        return freeBytes;
    }

    /**
     * Get the absolute path of the system root directory.
     *
     * @return
     */
    public static String getRootDirectoryPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }


    /**
     * Generate cache path
     *
     * @param context
     * @return
     */
    public static String SDPath(Context context) {

        return SDPath(context, null);
    }

    /**
     * Generate cache path
     *
     * @param context
     * @param modleName
     * @return
     */
    public static String SDPath(Context context, String modleName) {
        String fullPath;
        // When storage is unmounted this falls back to the internal files dir, and only the
        // external folder is created here. Example: modleName "video" gives
        // ".../telnevan_zk/video_download/".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (TextUtils.isEmpty(modleName)) {
                fullPath = Environment.getExternalStorageDirectory() + LOCALE_FILE_PATH;
            } else {
                fullPath = Environment.getExternalStorageDirectory() + LOCALE_FILE_PATH + modleName + "_download/";
            }
            File file = new File(fullPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            if (TextUtils.isEmpty(modleName)) {
                fullPath = context.getFilesDir().getPath() + LOCALE_FILE_PATH;
            } else {
                fullPath = context.getFilesDir().getPath() + LOCALE_FILE_PATH + modleName + "_download/";
            }
        }
        return fullPath;
    }

    public static void createNoMedia(Context context) {
        // SDPath ends with a separator, so .nomedia lands inside the base folder. A failure to
        // create it is only logged.
        File n = new File(SDCardUtils.SDPath(context), ".nomedia");
        try {
            if (!n.exists()) {
                n.createNewFile();
            }
        } catch (IOException e) {
            Log.e("IOException", "exception in createNewFile() method");
        }
    }


}
