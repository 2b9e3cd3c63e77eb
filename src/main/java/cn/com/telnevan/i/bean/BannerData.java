package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.utils.ACache;

public class BannerData extends BaseBean {
    public String image;
    public String title;
    public String link;
    public String type;
    public String product_id;
    public int ordinal;

    /**
     * Builds the full image URL from the cached websiteId and profileId plus the first path
     * segment of image, so "a/b.png" yields ".../_params/a". Throws NullPointerException when
     * image is null.
     */
    public String getImage() {
        // only the first path segment of the image is used
        String pic;
        if (image.contains("/"))
            pic = image.split("/")[0];
        else
            pic = image;
        ACache aCache = ACache.get(BaseApplication.getInstance());
        return String.format("http://www.learning-site.example/includes/widgets/%s/%s/_params/", aCache.getAsString("websiteId"), aCache.getAsString("profileId")) + pic;
    }
}
