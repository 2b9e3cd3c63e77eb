/*
 * Banner entry whose getImage builds the full image URL from the image name and two cached site
 * ids.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.utils.ACache;

public class OldBannerData extends BaseBean {
    public String type;
    public int ordinal;
    public String link;
    public String title;
    public String product_id;
    public String image;

    /**
     * Keeps only the text before the first "/" in image, so "a.png/extra" becomes "a.png". It
     * reads websiteId and profileId from ACache on every call, so the URL follows whatever values
     * are cached at that moment.
     */
    public String getImage() {
        String fileName = image;
        if (image.contains("/")) {
            fileName = image.split("/")[0];
        }
        ACache cache = ACache.get(BaseApplication.getInstance());
        String webId = cache.getAsString("websiteId");
        String profileId = cache.getAsString("profileId");
        return "https://wx.learning-site.example/includes/widgets/" + webId + "/" + profileId + "/_params/" + fileName;
    }
}
