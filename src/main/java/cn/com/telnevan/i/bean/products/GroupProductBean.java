package cn.com.telnevan.i.bean.products;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("all")
public class GroupProductBean extends BaseBean {

    public List<ProductGroup> productGroup;

    /**
     * A non-static inner class, so each instance keeps a reference to its outer GroupProductBean.
     */
    public class ProductGroup implements Serializable {
        public int groupid;
        public String groupcode;
        public String groupname;
        public List<Product> products;
    }
}
