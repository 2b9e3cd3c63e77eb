package cn.com.telnevan.i.bean.products;

import java.io.Serializable;

/**
 * A course card on the home page and in the course type lists.
 */
public class ClassInfo implements Serializable {
    /**
     * Ids are kept as text, unlike the numeric ids of Classes.
     */
    public String ClassGradeId;
    public String ClassTypeID;
    public int Type;
    public String CourseName;
    public String CatalogName;
    public String CoverUrl;
}
