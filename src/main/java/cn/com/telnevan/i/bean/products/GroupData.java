package cn.com.telnevan.i.bean.products;

import java.io.Serializable;

/**
 * One home page product group: its codes, title and how many products to show.
 */
public class GroupData implements Serializable {
    public String groupCodes;
    public String title;
    public int count;
}
