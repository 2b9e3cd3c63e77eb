package cn.com.telnevan.i.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Small string cache kept as one file per key under the app's cache dir ("ACache"); it survives
 * restarts until the cache is cleared.
 */
public class ACache {

    /**
     * Single instance for the process; only the first Context's cache dir is used.
     */
    private static ACache sInstance;
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context ctx) {
        if (sInstance == null) {
            // Built from the Context's cache dir, so any Context of the app gives the same folder.
            sInstance = new ACache(new File(ctx.getCacheDir(), "ACache"));
        }
        return sInstance;
    }

    /**
     * Stores the value under the key; a null value removes the key.
     */
    public void put(String key, String value) {
        File file = newFile(key);
        if (value == null) {
            // Deleting a file that does not exist just returns false, so removing an absent key
            // changes nothing.
            file.delete();
            return;
        }
        // Opening the stream truncates the earlier value, so a shorter value leaves no old bytes
        // behind.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored value, or null when the key was never put.
     */
    public String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // Reads up to the file's length and stops early at end of stream, keeping whatever
            // arrived.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File newFile(String key) {
        // The file name is the key's hashCode as decimal text, e.g. key "a" maps to file "97".
        return new File(cacheDir, key.hashCode() + "");
    }
}
