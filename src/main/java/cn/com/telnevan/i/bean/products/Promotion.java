/*
 * Plain data holder for a product's promotion, holding only its description text.
 */
package cn.com.telnevan.i.bean.products;

import java.io.Serializable;

/**
 * A product's promotion.
 */
public class Promotion implements Serializable {
    public String description;
}
