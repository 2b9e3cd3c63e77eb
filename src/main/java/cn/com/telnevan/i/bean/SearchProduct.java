/*
 * Holds a course search hit's product, which is serialisable so it can be passed to other screens.
 */
package cn.com.telnevan.i.bean;

import java.io.Serializable;

/**
 * The product of a course search hit.
 */
public class SearchProduct implements Serializable {
    /**
     * These four fields are read and written only through the accessors below, while the two
     * picture paths are plain public fields.
     */
    private long id;
    private String name;
    private String classTypeAlias;
    private String priceName;
    public String smallPicPath;
    public String bigPicPath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassTypeAlias() {
        return classTypeAlias;
    }

    public void setClassTypeAlias(String classTypeAlias) {
        this.classTypeAlias = classTypeAlias;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }
}
