package cn.com.telnevan.i.bean.my_account.trolley;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The trolley as the server returns it: one entry per class, each naming its product.
 */
public class TrolleySeverBean extends BaseBean {
    public List<ProductClassesBean> productClasses;

    /**
     * The Classes constructor copies this field by field, so a field added here is lost unless it
     * is copied there too.
     */
    public static class ProductClassesBean implements Serializable {
        public long id;
        public long productId;
        public String productName;
        public long parentId;
        public String className;
        public float price;
        /**
         * True for an entry that stands for a whole program product.
         */
        public boolean programClass;
        public String targetType;
    }
}
