/*
 * Shopping cart entry that also acts as a group in an expandable list. Its lstCourse entries are
 * the child rows, and mExpanded records whether the group is open. Prices, gift choices and the
 * two selection flags, checked for purchase and editChecked for edit mode, are plain public
 * fields.
 */
package cn.com.telnevan.i.bean.products;

import cn.com.telnevan.i.view.expandable_recyclerview.model.ExpandableListItem;

import java.io.Serializable;
import java.util.List;

public class ProductShoppingCar implements Serializable, ExpandableListItem{
    public String Level;
    public String PriceName;
    public String ClassName;
    public String roomTypeName;
    public int Type;
    public float Price;
    public String OldPriceName;
    public float OldPrice;
    public String OrderCartId;
    public float ServicePrice;
    public boolean checked;
    public boolean editChecked;

    public List<CourseShopping> lstCourse;
    public List<GiftClass> GiftProductsList;

    @Override
    public List<?> getChildItemList() {
        // Returns the lstCourse list itself, not a copy, and it may be null.
        return lstCourse;
    }

    /**
     * Private and initially false, so every entry starts collapsed; as a non-transient field it is
     * still serialized with the object.
     */
    private boolean mExpanded = false;
    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        mExpanded = isExpanded;
    }


    /**
     * Same fields as ProductNew.GiftBean.GiftItem, except GivenType is a String here instead of an
     * int.
     */
    public static class GiftClass implements Serializable {
        public String productId;
        public String PresentSourceId;
        public String Title;
        public String GivenType;
        public String GivenTypeName;
        public String ClassGradeId;
    }

    public static class CourseShopping implements Serializable {
        public String CourseID;
        public int type;
        public String CourseName;
        public String PriceName;
        public float Price;
        //是否选中
        public boolean checked;
        public boolean editChecked;
    }

}
