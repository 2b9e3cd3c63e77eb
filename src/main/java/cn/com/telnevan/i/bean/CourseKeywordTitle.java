package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * Product names suggested for a typed keyword.
 */
public class CourseKeywordTitle extends BaseBean {
    public List<ProductItem> products;

    /**
     * Only the name is read from each suggested product.
     */
    public static class ProductItem {
        public String name;
    }
}
