package cn.com.telnevan.i.bean.products;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.BannerData;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("all")
public class GroupProductBean extends BaseBean {

    public List<ProductGroup> productGroup;

    /**
     * The home page's reply (/App/HomePage/GetPicTryCourseTimeNote): Data holds the banners (Pic),
     * the trial courses (tryCourse) and the notice line (timeData).
     */
    public GroupProductBean Data;
    public List<BannerData> Pic;
    public List<ClassInfo> tryCourse;
    public String timeData;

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
