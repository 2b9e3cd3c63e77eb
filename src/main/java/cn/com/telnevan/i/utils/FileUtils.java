/*
 * Provides static file helpers: deleting a file or a whole directory tree, splitting a path into
 * name and extension, checking or creating folders, summing sizes recursively, listing names, and
 * reading a raw resource into a String. Every copy variant, including copyToMemory and
 * copyAssetsFile, moves its bytes through copy(InputStream, OutputStream). That method flushes and
 * then closes both streams whether it succeeds or fails, so a stream must not be reused after it
 * is passed in. The path-based copy overloads log failures and return false, while the two
 * Context-based copies let IOException from opening streams reach the caller.
 */
package cn.com.telnevan.i.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import androidx.annotation.RawRes;
import android.util.Log;

import cn.com.telnevan.i.base.BaseApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    private static final String LOG_TAG = "FileUtils";
    private static final char EXTENSION_SEPARATOR = '.';
    private static final String FOLDER_SEPARATOR = "/";

    /**
     * 递归删除文件或文件夹
     *
     * @param file
     * @throws IOException
     */
    public static void delete(File file, boolean recursive) throws IOException {
        // A null or missing file is a silent no-op, and the boolean results of delete are ignored
        // throughout.
        if (file == null || !file.exists()) {
            return;
        }

        // Without recursion a plain delete is attempted, and File.delete does not remove a
        // directory that still has entries.
        if (!recursive) {
            file.delete();
            return;
        }

        if (file.isFile()) {
            file.delete();
        } else {
            // Children are removed first because a directory can only be deleted once it is empty;
            // listFiles gives null when the directory cannot be read, and then only the final
            // delete is tried.
            File[] tempFile = file.listFiles();
            if (tempFile != null && tempFile.length > 0) {
                for (File f : tempFile) {
                    delete(f, recursive);
                }
            }
            file.delete();
        }
    }

    /**
     * 直播回放视频的下载目录(SD 卡上的 telnevan_zk/video_download/)。
     */
    public static String getVideoPath() {
        // SDPath creates this folder when external storage is mounted; otherwise it returns a path
        // under the app's internal files dir without creating it.
        return SDCardUtils.SDPath(BaseApplication.getInstance(), "video");
    }

    /**
     * 获取文件名称
     *
     * @param path 文件路径
     * @return 文件名称
     */
    public static String getFilename(String path) {
        if (path == null) {
            return null;
        }
        // Only "/" is treated as a separator, so "a/b/c.mp4" gives "c.mp4", a path with no slash
        // is returned unchanged, and a trailing slash gives "".
        int separatorIndex = path.lastIndexOf(FOLDER_SEPARATOR);
        return (separatorIndex != -1 ? path.substring(separatorIndex + 1) : path);
    }

    /**
     * 获取文件扩展名
     *
     * @param path 文件路径
     * @return 扩展名
     */
    public static String getFilenameExtension(String path) {
        if (path == null) {
            return null;
        }
        // The last dot must come after the last slash: "a/b.tar.gz" gives "gz", "dir/v.1/file"
        // gives null, and "a/b." gives "".
        int extIndex = path.lastIndexOf(EXTENSION_SEPARATOR);
        if (extIndex == -1) {
            return null;
        }
        int folderIndex = path.lastIndexOf(FOLDER_SEPARATOR);
        if (folderIndex > extIndex) {
            return null;
        }
        return path.substring(extIndex + 1);
    }

    /**
     * 文件夹是否存在
     *
     * @param strFolder 文件夹路径
     * @param create    是否创建
     * @return boolean
     */
    public static boolean isFolderExists(String strFolder, boolean create) {
        File file = new File(strFolder);
        // Short-circuits, so mkdirs is tried only when the path is missing and create is true; an
        // existing regular file at that path also yields true.
        return file.exists() || (create && file.mkdirs());
    }

    /**
     * 文件是否存在
     *
     * @param strFolder 文件路径
     * @return boolean
     */
    public static boolean isFileExists(String strFolder) {
        File file = new File(strFolder);
        return file.exists();
    }

    /**
     * 获取文件夹大小
     *
     * @param path 文件路径
     * @return long
     */
    public static long getFileSize(String path) {
        // A file counts its length, a directory the sum of everything below it, and a missing path
        // counts 0. Example: a folder holding a 100-byte file and a subfolder with a 50-byte file
        // gives 150.
        long size = 0;

        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                String[] children = file.list();
                // An unreadable directory lists as null and is treated as empty.
                for (String child : children != null ? children : new String[0]) {
                    size += getFileSize(file.getAbsolutePath() + File.separator + child);
                }
            } else {
                size = file.length();
            }
        }
        return size;
    }

    //将指定文件拷贝到应用内部存储
    public static void copyToMemory(Context context, String srcFilePath, String dictFileName, int mode) throws IOException {
        File srcFile = new File(srcFilePath);
        // A missing source or a directory is skipped without error.
        if (srcFile.exists()&&!srcFile.isDirectory()){
            InputStream inBufferedInputStream =new BufferedInputStream(new FileInputStream(srcFile));

            // The target lands in the app's private files dir, and mode is a Context file mode
            // such as MODE_PRIVATE.
            FileOutputStream fos = context.openFileOutput(dictFileName, mode);
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            FileUtils.copy(inBufferedInputStream, bos);
        }
    }

    //将assets下的文件拷贝到本地
    public static void copyAssetsFile(Context context, String fileName, String targetName) throws IOException {
        // An existing target is left untouched and only logged, even if its contents differ from
        // the asset.
        File targetFile = new File(targetName);
        if (targetFile.exists()) {
            Log.i(LOG_TAG, "target file is exists!");
        } else {
            AssetManager am = context.getAssets();
            // A missing asset throws here, before any target file is created.
            InputStream source = am.open(fileName);

            targetFile.createNewFile();

            InputStream inBufferedInputStream = new BufferedInputStream(source);

            FileOutputStream outputStream = new FileOutputStream(targetFile);
            BufferedOutputStream outBufferedOutputStream = new BufferedOutputStream(outputStream);

            FileUtils.copy(inBufferedInputStream, outBufferedOutputStream);
        }
    }

    /**
     * 复制文件
     *
     * @param file   源文件
     * @param target 目标文件
     * @return boolean   是否复制成功
     */
    public static boolean copy(File file, File target) {
        try {
            // A missing source throws FileNotFoundException, which is logged before false is
            // returned.
            InputStream in = new FileInputStream(file);
            return copy(in, target);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * 复制文件
     *
     * @param path       源文件
     * @param targetPath 目标文件
     * @return boolean   是否复制成功
     */
    public static boolean copy(String path, String targetPath) {
        File file = new File(path);
        return copy(file, new File(targetPath));
    }

    /**
     * 复制文件
     *
     * @param in     输入流
     * @param target 目标文件
     * @return boolean   是否复制成功
     */
    public static boolean copy(InputStream in, File target) {
        if (!target.exists()) {
            try {
                // If the file cannot be created, for example because its parent folder is missing,
                // false is returned without logging.
                target.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        try {
            // Opening the stream truncates any existing content of the target.
            OutputStream out = new FileOutputStream(target);
            return copy(in, out);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * 把输入流内容写入输出流
     *
     * @param in  输入流
     * @param out 输出流
     * @return boolean   是否复制成功
     */
    public static boolean copy(InputStream in, OutputStream out) {
        if (in == null || out == null) {
            return false;
        }
        try {
            // Reads in 4096-byte chunks until read returns -1; a 10000-byte input is written as
            // 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            // Flushing before returning true pushes out bytes still held in a buffered stream.
            out.flush();
            return true;
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 获取指定目录文件名
     *
     * @param path 目录
     * @return List<String>  文件名称数组
     */
    public static List<String> getFileNames(String path) {
        // Returns null instead of an empty list when the path is not a readable directory; entries
        // are bare names in the order listFiles returns them.
        List<String> list = null;
        File file = new File(path);
        File[] tempList = file.listFiles();
        if (null == tempList) {
            return list;
        }
        list = new ArrayList<>();
        for (File temp : tempList) {
            list.add(temp.getName());
        }
        return list;
    }


    /**
     * Sizes the buffer from available() and reads once, then decodes with the platform default
     * charset; an IOException yields "".
     */
    public static String readRawFile(Resources resources, @RawRes int rawId) {
        InputStream is = null;
        String text = "";
        try {
            is = resources.openRawResource(rawId);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            text = new String(buffer);
        } catch (IOException e) {

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
        return text;
    }
}
