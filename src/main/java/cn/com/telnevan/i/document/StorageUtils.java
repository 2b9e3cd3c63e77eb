package cn.com.telnevan.i.document;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.utils.SDCardUtils;

/**
 * 资料下载的存储位置
 */
public class StorageUtils {

    /**
     * 资料下载目录, 所有用户共用
     */
    public static String getDownLoadDir() {
        return SDCardUtils.SDPath(BaseApplication.getInstance(), "document");
    }
}
