package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * The newest app version: its version code, label, what changed, where to get it and whether the
 * update is forced.
 */
public class APPUpdateBean extends BaseBean {
    /**
     * This is the version code as a number; versionLabel is its readable form.
     */
    public int version;
    public String versionLabel;
    public List<String> features;
    public String updateUrl;
    public boolean force;
}
