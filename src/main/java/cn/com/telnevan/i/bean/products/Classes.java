/*
 * Holds one class row of a product, with ids, price and display fields behind accessors and public
 * credit, required and checked flags that list code sets directly. It is built empty for parsed
 * data or from a trolley entry. When built from a trolley entry, code and priceName stay null,
 * credit stays 0 and both flags stay false.
 */
package cn.com.telnevan.i.bean.products;

import cn.com.telnevan.i.bean.my_account.trolley.TrolleySeverBean;

import java.io.Serializable;

/**
 * A class (course) of a product, as listed on the product page and in the trolley.
 */
public class Classes implements Serializable {
    private long id;
    private long productId;
    /**
     * 0 for a base class that cannot be bought on its own.
     */
    private long parentId;
    private String code;
    private String className;
    private float price;
    private String priceName;
    private boolean programClass;
    private String targetType;

    //学分
    public int credit;
    //必选
    public boolean required;
    //是否选中
    public boolean checked;

    /**
     * The no-arg constructor leaves every field at its default until a setter or parser fills it.
     */
    public Classes() {
    }

    /**
     * A trolley entry as a class row.
     */
    public Classes(TrolleySeverBean.ProductClassesBean bean) {
        // This copies the entry field by field; the entry's productName has no field here and is
        // dropped.
        this.id = bean.id;
        this.productId = bean.productId;
        this.parentId = bean.parentId;
        this.className = bean.className;
        this.price = bean.price;
        this.programClass = bean.programClass;
        this.targetType = bean.targetType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    /**
     * The getter is named getProgramClass rather than isProgramClass, so code that looks up the
     * boolean by the is-prefix will not find it.
     */
    public boolean getProgramClass() {
        return programClass;
    }

    public void setProgramClass(boolean programClass) {
        this.programClass = programClass;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
