/*
 * Keyword search results in two shapes: products as search items, each pairing a product with its
 * promotion and counter, or Data as a list of course beans.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.new_course.NewCourseBean;
import cn.com.telnevan.i.bean.products.Counter;
import cn.com.telnevan.i.bean.products.Promotion;

import java.util.List;

public class CourseKeywordSearchResult extends BaseBean {
    public List<SearchItem> products;
    public List<NewCourseBean> Data;

    public static class SearchItem {
        public SearchProduct product;
        public Promotion promotion;
        public Counter counter;
    }
}
