/*
 * Tree model for a class's study record. A class grade id holds ClassItem courses, which hold
 * VideoData modules, which hold VideoItem_1 catalogue entries, going down through VideoItem_2 and
 * VideoItem_3. Each level returns one number, 1 to 5 by depth, as both item type and level, so a
 * multi-type expandable adapter can pick layout and depth.
 */
package cn.com.telnevan.i.bean.new_course;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Des 学情记录模式(更改数据格式)
 */
public class NewClassBean {


    public String classGradeId;
    public List<ClassItem> cosPeriod;

    public static class ClassItem extends AbstractExpandableItem<ClassItem.VideoData> implements MultiItemEntity {

        public String classGradeId;
        public String c_courseId;
        public String courseName;
        public String cwCode;

        /**
         * Plain list field: nothing here copies its entries into the expandable sub-items, so they
         * must be added separately before expanding.
         */
        public List<VideoData> modulesInfo;

        @Override
        public int getItemType() {
            return 1;
        }

        @Override
        public int getLevel() {
            return 1;
        }

        /**
         * Des 模块一
         */
        public class VideoData extends AbstractExpandableItem<VideoItem_1> implements MultiItemEntity {

            /**
             * VideoData is a non-static inner class, so each instance needs an enclosing
             * ClassItem.
             */
            public String modulesName;

            public List<VideoItem_1> cosPeriodList;

            @Override
            public int getItemType() {
                return 2;
            }

            @Override
            public int getLevel() {
                return 2;
            }
        }
    }
}
