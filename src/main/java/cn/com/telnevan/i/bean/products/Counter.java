package cn.com.telnevan.i.bean.products;

import java.io.Serializable;

/**
 * Counts of a product: count1 buyers, count2 the second counter shown on the product page.
 */
public class Counter implements Serializable {
    public long count1;
    public long count2;
}
