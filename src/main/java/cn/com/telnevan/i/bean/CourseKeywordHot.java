/*
 * Holds hot search keywords under a title, with a second list of the same Product type under Data.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class CourseKeywordHot extends BaseBean {
    public List<Product> products;
    public String title;
    public List<Product> Data;

    public static class Product {
        public String name;
        public String Keyword;
    }
}
