/*
 * Holds a product detail reply: the product, promotion, counter, pictures, classes, comments and a
 * success flag. isFree decides from the product price first and only then scans class prices.
 */
package cn.com.telnevan.i.bean.products;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailBean implements Serializable {
    /**
     * {"classes":[],"comments":[],"product":{"id":1,"code":"code001","name":"测试产品","status":0},"productPics":[],"success":true}
     */
    private static final long serialVersionUID = 1610090059L;
    public Product product;

    public Promotion promotion;//促销信息
    public Counter counter;
    /**
     * ordinal : 0
     * type : 0
     * id : 12
     * productId : 8
     * typeName : 内页图
     */

    public List<ProductPic> productPics;

    public ArrayList<Classes> classes;
    public List<Comment> comments;
    /**
     * success : true
     */

    public boolean success;

    public static class ProductPic {
        public int ordinal;
        public int type;
        public long id;
        public int productId;
        public String pictureUrl;
        public String typeName;
        public String pictureUrlcPath;
        public String videoUrl;
    }

    //判断是否免费
    public boolean isFree() {
        // Starts as free, and only a positive price found below turns it false. A null product
        // with null or empty classes therefore counts as free.
        boolean order = true;
        // A product price above zero settles it as paid without looking at classes. A null
        // product, a null price or a price of 0 falls through to the class scan.
        if (product != null && product.getPrice() != null && product.getPrice() > 0.0F) {
            //商品存在价格即为收费
            order = false;
        } else {
            if (classes != null && classes.size() > 0) {
                //判断班级价格是否存在收费
                for (Classes aClass : classes) {
                    // Null class entries are skipped. The first class priced above zero, such as
                    // 0.01, marks it paid and stops the loop.
                    if (aClass != null) {
                        if (aClass.getPrice() > 0.0) {
                            order = false;
                            break;
                        }
                    }
                }
            }
        }
        return order;
    }
}
