package cn.com.telnevan.i.bean.my_study.cws;

import java.io.Serializable;

/**
 * An entry of a video courseware's catalog: its title and the media played for it.
 */
public class VideoCwCatalogItem implements Serializable {
    public String title;
    /**
     * Identifies the media to play for this entry, apart from its title.
     */
    public long mediaId;
    /** The quiz shown in this video; null when none. */
    public VideoCwTag tag;
}
