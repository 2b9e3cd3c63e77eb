package cn.com.telnevan.i.bean.new_course;

/**
 * Des 选课参数
 */
public class CourseParamItemBean {

    /**
     * keyValue : 110000
     * Id : 110000
     * Title : 北京市
     */

    public String keyValue;
    public String Id;
    public String Title;
    /**
     * Set only for levels and majors; null elsewhere.
     */
    public String LevelId;
    public int selectIndex;
}
