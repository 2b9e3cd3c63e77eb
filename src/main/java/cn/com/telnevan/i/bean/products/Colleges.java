/*
 * One product category with its ids, minimum credit, service charge and selection text. It also
 * holds grouped Code lists, course types and a total price kept as text.
 */
package cn.com.telnevan.i.bean.products;

import java.io.Serializable;
import java.util.List;

/**
 * 每年考核标准
 * 各个学校
 * 产品类别bean
 *
 */
@SuppressWarnings("all")
public class Colleges implements Serializable {

    private static final long serialVersionUID = 1263230427L;

    /**分类名称*/
    public String name;
    /**分类ID*/
    public long cid;
    public long pmid;
    public String pmremarks;
    public String minCredit;
    public List<CollegeClassBean> clist;
    public String schoolId;
    public String provinceId;
    //服务费
    public float sereviceCharge;
    //选课说明
    public String SelectExplain;
    public List<CourseType> courseType;
    /**
     * Total price, kept as text.
     */
    public String totalPrice;
    @Override
    public String toString() {
        // Returns only name, so an unset name yields null rather than a description.
        return name;
    }
}
