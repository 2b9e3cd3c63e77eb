package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

/**
 * Answer of an avatar upload: the temporary file name to save with the profile.
 */
public class UploadImg extends BaseBean {
    /**
     * Only a temporary name, to be sent along when the profile is saved.
     */
    public String tmpFileName;
}
