package cn.com.telnevan.i.bean;

import java.io.Serializable;

/**
 * A news article of a channel.
 */
public class Article implements Serializable {
    /**
     * Serializable, so an article can travel in an Intent or Bundle extra.
     */
    public String id;
    public int columnId;
    public String title;
    /**
     * Image path whose first segment names its folder.
     */
    public String titleImage;
    public String categoryName;
    public long publishTime;
}
