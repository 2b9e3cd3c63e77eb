/*
 * Fourth level of the catalogue tree, below VideoItem_1, with VideoItem_3 children in childPeriod.
 */
package cn.com.telnevan.i.bean.new_course;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Des 科目目录 2
 */
public class VideoItem_2 extends AbstractExpandableItem<VideoItem_3> implements MultiItemEntity {

    public String catalogName;
    public String coverUrl;
    public String catalogIds;
    public int isMedia;
    public String mediaDuration;
    public List<VideoItem_3> childPeriod; //子布局
    public int isCanListen;

    @Override
    public int getItemType() {
        // Type and level are both 4; as at other levels, childPeriod is a plain list not wired
        // into the expandable sub-items.
        return 4;
    }

    @Override
    public int getLevel() {
        return 4;
    }
}
