package cn.com.telnevan.i.bean.products;

import java.io.Serializable;

/**
 * A product of a product type list, with its promotion and counter.
 */
public class Type_Products implements Serializable {
    public Product product;
    public Promotion promotion;
    public Counter counter;
}
