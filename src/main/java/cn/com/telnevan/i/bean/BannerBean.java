/*
 * Groups a website id and a profile id with the list of banners shown for them.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class BannerBean extends BaseBean {
    public String websiteId;
    public String profileId;

    public List<BannerData> sourceList;
}
