/*
 * Banner list response, together with the profile and website ids it belongs to.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class OldBannerBean extends BaseBean {
    public String profileId;
    public String websiteId;
    public List<OldBannerData> sourceList;
}
