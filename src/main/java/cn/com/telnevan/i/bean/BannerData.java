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
     * Fields of the new API's banners (/APP/HomePage/GetPic...): the picture, and what a tap
     * opens (SkipType 1 a course, 0 the link LinkUrl, 3 a product check; see BannerClickUtils).
     */
    public String DefaultPic;
    public String SkipType;
    public String ClassGradeId;
    public String RoomTypeId;
    public String Type;
    public boolean IsNeedLogin;
    public String BrowserOpenType;
    public String LinkUrl;

    /**
     * Builds the full image URL from the cached websiteId and profileId plus the first path
     * segment of image, so "a/b.png" yields ".../_params/a". A new API banner (image null) gives
     * DefaultPic; with neither, throws NullPointerException.
     */
    public String getImage() {
        // a banner of the new API carries its full picture URL
        if (image == null && DefaultPic != null)
            return DefaultPic;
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
