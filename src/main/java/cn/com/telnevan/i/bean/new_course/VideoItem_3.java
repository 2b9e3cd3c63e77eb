/*
 * Deepest declared level of the catalogue tree. Its childPeriod entries and expandable sub-items
 * are both VideoItem_3, so entries can keep nesting at this type.
 */
package cn.com.telnevan.i.bean.new_course;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Des 科目目录 最后一级
 */
public class VideoItem_3 extends AbstractExpandableItem<VideoItem_3> implements MultiItemEntity {


    public String catalogName;
    public String coverUrl;
    public String catalogIds;
    public int isMedia;
    public String mediaDuration;
    public List<VideoItem_3> childPeriod; //子布局
    public int isCanListen;

    @Override
    public int getItemType() {
        // Type and level stay 5 however deep entries nest, so every nested entry shares one
        // layout.
        return 5;
    }

    @Override
    public int getLevel() {
        return 5;
    }
}
