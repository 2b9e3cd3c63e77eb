package cn.com.telnevan.i.bean.products;

import java.io.Serializable;

/**
 * A user's comment on a product.
 */
public class Comment implements Serializable {
    public long accountId;
    public String nick;
    public String content;
    /**
     * Milliseconds since the epoch.
     */
    public long time;
}
