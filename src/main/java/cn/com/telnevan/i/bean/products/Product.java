/*
 * Holds a sale product's fields behind accessors, plus public picture, description and selection
 * fields, and also serves as an expandable group row through ExpandableListItem. The list of child
 * classes is created empty with the object, and getChildItemList hands out that same list, so
 * callers fill a group by adding to it. The expanded flag starts false and changes only through
 * setExpanded.
 */
package cn.com.telnevan.i.bean.products;

import cn.com.telnevan.i.view.expandable_recyclerview.model.ExpandableListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A sale product (course or course group). In the trolley it is also the expandable group row,
 * with its classes as the child rows.
 */
public class Product implements Serializable, ExpandableListItem {
    private long id;
    private String code;
    private String name;
    /**
     * Null when the product has no price of its own; the class prices count then.
     */
    private Float price;
    /**
     * This is boxed like price, so it can be null as well.
     */
    private Float originalPrice;
    /**
     * "1" a single course, "2" a group of classes.
     */
    private String targetType;
    private String classType;
    private String classTypeAlias;
    private String shortDesc;
    private String shareDoc;
    /**
     * Teacher user ids, as the teacher request takes them.
     */
    private String teachers;

    private String priceName;

    public String bigPicPath;
    public String smallPicPath;
    public String description;
    public String mobileDescription;

    //购物车中是否选中
    public boolean checked;
    //编辑时是否选中
    public boolean editChecked;

    /**
     * The list is created here and never reassigned in this class, so adding to or clearing the
     * returned list changes the product's own children.
     */
    private List<Classes> childItemList = new ArrayList<>();
    /**
     * This is the expansion state of the group row; it starts collapsed.
     */
    private boolean mExpanded = false;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This returns a boxed Float that may be null; unboxing it into a float without a check throws
     * NullPointerException.
     */
    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getClassTypeAlias() {
        return classTypeAlias;
    }

    public void setClassTypeAlias(String classTypeAlias) {
        this.classTypeAlias = classTypeAlias;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getShareDoc() {
        return shareDoc;
    }

    public void setShareDoc(String shareDoc) {
        this.shareDoc = shareDoc;
    }

    public String getTeachers() {
        return teachers;
    }

    public void setTeachers(String teachers) {
        this.teachers = teachers;
    }

    /**
     * This satisfies ExpandableListItem; each Classes in the list is one child row under this
     * product's group row.
     */
    @Override
    public List<Classes> getChildItemList() {
        return childItemList;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * This only stores the flag; showing or hiding the child rows in a list is left to the caller.
     */
    @Override
    public void setExpanded(boolean isExpanded) {
        mExpanded = isExpanded;
    }
}
