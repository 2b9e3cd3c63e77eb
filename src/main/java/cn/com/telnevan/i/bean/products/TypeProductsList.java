/*
 * Holds Type_Products entries under products and ClassInfo entries under Data, with a success
 * flag.
 */
package cn.com.telnevan.i.bean.products;

import java.io.Serializable;
import java.util.List;

/**
 * 每年考核标准
 * 各个学校
 * 产品类别bean
 */
@SuppressWarnings("all")
public class TypeProductsList implements Serializable {
    private static final long serialVersionUID = 1608276705L;
    public List<Type_Products> products;
    public List<ClassInfo> Data;
    public boolean success;
}
