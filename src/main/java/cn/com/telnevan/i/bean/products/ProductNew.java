/*
 * Serializable product record whose public fields hold prices, activity state, discounts and
 * descriptive text, with nested lists of teachers, areas, class grades and gifts. The only logic
 * is two display fallbacks: getShowName prefers the class grade name over the type name, and
 * ClassGradeItem.getSelectExplain substitutes "无" for a missing explanation. Every nested type
 * implements Serializable, so the whole object graph can go through Java serialization as long as
 * the list objects assigned at runtime are serializable too.
 */
package cn.com.telnevan.i.bean.products;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ProductNew implements Serializable {
    public String code;
    public String classGradeId;
    public int type;
    public float DisCount;//折扣
    public int DiscountType;//优待类型
    public String typeName;
    public String classGradeName;
    public List<AreaItem> areas;
    public String crowd;
    public String content;
    public String validPeriod;
    public String notes;
    public String CoverPicUrl;
    public ProductPic videoCover;
    public List<ClassGradeItem> classGrade;
    public List<GiftBean> gift;
    public List<String> PaperList;
    public List<String> pledge;
    public List<TeacherItem> teacher;
    public String shareUrl;
    //标记价格
    public String showPrice;
    //划掉的原价
    public String showOldPrice;
    /**
     * Numeric price kept beside the display strings showPrice and showOldPrice; nothing here keeps
     * the number and the text in step.
     */
    public float price;
    public float oldPrice;
    public String roomTypeId;
    public String teachMaterial;

    public long seconds;
    public float singlePrice;
    //服务费
    public float serviceCharge;
    //是否活动中
    public int isActive;
    //活动标签
    public String activeTag;
    public String activeTypeName;

    public int isNewRoomType;

    //特殊服务
    public List<String> specialService;

    //满减活动
    public float CutMoney; // 减的钱数
    public float FullMoney; // 满多少钱


    /**
     * TextUtils.isEmpty treats null and "" alike, so classGradeName null or "" with typeName "A"
     * returns "A"; typeName itself is returned even if it is null.
     */
    public String getShowName() {
        return TextUtils.isEmpty(classGradeName) ? typeName : classGradeName;
    }

    public static class TeacherItem implements Serializable {
        public String Name;
        public String Photo;
        public String Title;
        public String Synopsis;
        public String Introduce;
    }

    public static class AreaItem implements Serializable {
        public String SchoolId;
        public String majorId;
        public String areaId;
        public String areaName;
    }


    /**
     * Groups the gift choices offered for one class grade id; being static, it needs no enclosing
     * ProductNew instance.
     */
    public static class GiftBean implements Serializable {
        /**
         * 年级Id
         */
        public String classGradeId;
        /**
         * 可选赠品列表
         */
        public List<GiftItem> giftList;

        /**
         * Declared without static, so each GiftItem keeps a hidden reference to its enclosing
         * GiftBean: creating one needs a GiftBean instance, and serializing a GiftItem serializes
         * that GiftBean as well.
         */
        public class GiftItem implements Serializable {
            public String productId;
            public String PresentSourceId;
            public String Title;
            public int GivenType;
            public String GivenTypeName;
            public String ClassGradeId;
        }
    }

    public static class ProductPic implements Serializable {
        public String coverUrl;
        public String videoUrl;
        public int type;
        public String title;
        public String catalogId;
    }

    /**
     * One selectable class grade option with its own prices, service charge, display strings and
     * selection flag check.
     */
    public static class ClassGradeItem implements Serializable {
        public String Id;
        public String title;
        public String oldTitle;//原套餐名
        public String kcxz;
        public String code;
        public float price;
        public float oldPrice;
        /**
         * Starts at 0, the same value an uninitialised float field would have.
         */
        public float service = 0;

        public String credit;// 学分
        public String durationH;// 时长
        public String cosPeriodNum;//课程期数

        public String SchoolId;
        public String SelectExplain;//选课说明

        //标记价格
        public String showPrice;
        //划掉的原价
        public String showOldPrice;

        public boolean check;
        public int isActive;
        public String activeTypeName;

        /**
         * Returns "无" when SelectExplain is null or empty, so callers always receive non-empty
         * text.
         */
        public String getSelectExplain() {
            return TextUtils.isEmpty(SelectExplain) ? "无" : SelectExplain;
        }
    }
}
