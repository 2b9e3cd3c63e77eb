/*
 * Bean for course selection parameters, each kind a list of CourseParamItemBean entries with an
 * Id, a keyValue and a Title. Data has this same type, so one class serves both as the outer
 * response and as the payload it wraps. The lists are read from whichever level the parsed JSON
 * fills, and in the sample above Id and keyValue hold the same value.
 */
package cn.com.telnevan.i.bean.new_course;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * Des 选课参数
 */
public class CourseParamBean extends BaseBean {

    /**
     * Areas : [{"keyValue":"110000","Id":"110000","Title":"北京市"},{"keyValue":"120000","Id":"120000","Title":"天津市"},{"keyValue":"130000","Id":"130000","Title":"河北省"},{"keyValue":"140000","Id":"140000","Title":"山西省"},{"keyValue":"150000","Id":"150000","Title":"内蒙古自治区"},{"keyValue":"210000","Id":"210000","Title":"辽宁省"},{"keyValue":"220000","Id":"220000","Title":"吉林省"},{"keyValue":"230000","Id":"230000","Title":"黑龙江省"},{"keyValue":"310000","Id":"310000","Title":"上海市"},{"keyValue":"320000","Id":"320000","Title":"江苏省"},{"keyValue":"330000","Id":"330000","Title":"浙江省"},{"keyValue":"340000","Id":"340000","Title":"安徽省"},{"keyValue":"350000","Id":"350000","Title":"福建省"},{"keyValue":"360000","Id":"360000","Title":"江西省"},{"keyValue":"370000","Id":"370000","Title":"山东省"},{"keyValue":"410000","Id":"410000","Title":"河南省"},{"keyValue":"420000","Id":"420000","Title":"湖北省"},{"keyValue":"430000","Id":"430000","Title":"湖南省"},{"keyValue":"440000","Id":"440000","Title":"广东省"},{"keyValue":"450000","Id":"450000","Title":"广西壮族自治区"},{"keyValue":"460000","Id":"460000","Title":"海南省"},{"keyValue":"500000","Id":"500000","Title":"重庆市"},{"keyValue":"510000","Id":"510000","Title":"四川省"},{"keyValue":"520000","Id":"520000","Title":"贵州省"},{"keyValue":"530000","Id":"530000","Title":"云南省"},{"keyValue":"540000","Id":"540000","Title":"西藏自治区"},{"keyValue":"610000","Id":"610000","Title":"陕西省"},{"keyValue":"620000","Id":"620000","Title":"甘肃省"},{"keyValue":"630000","Id":"630000","Title":"青海省"},{"keyValue":"640000","Id":"640000","Title":"宁夏回族自治区"},{"keyValue":"650000","Id":"650000","Title":"新疆维吾尔自治区"}]
     * ClassTypes : [{"keyValue":"BK1","Id":"BK1","Title":"辅导班","selectIndex":1},{"keyValue":"BK2","Id":"BK2","Title":"网络课","selectIndex":1},{"keyValue":"BK2B","Id":"BK2B","Title":"网络课-E-Work","selectIndex":1}]
     * Levels : [{"keyValue":"Level4","Id":"Level4","Title":"研究生","LevelId":"110000"},{"keyValue":"Level5","Id":"Level5","Title":"本科","LevelId":"110000"},{"keyValue":"Level1","Id":"Level1","Title":"大专","LevelId":"110000"},{"keyValue":"Level2","Id":"Level2","Title":"其他","LevelId":"110000"},{"keyValue":"Level3","Id":"Level3","Title":"中专及以下","LevelId":"110000"}]
     * Questions : [{"keyValue":"1","Id":"1","Title":"网络课程及刷题行为/访问异常等，如何处理？"},{"keyValue":"2","Id":"2","Title":"可以更换手机吗？更换后还能继续上课吗？"},{"keyValue":"3","Id":"3","Title":"拍摄题目进行解题答疑的规则？"},{"keyValue":"4","Id":"4","Title":"是否可以去参加线下上课？"},{"keyValue":"5","Id":"5","Title":"课程是否可以退费？"},{"keyValue":"6","Id":"6","Title":"面授课程退课是否还送教材？"},{"keyValue":"7","Id":"7","Title":"试听视频到期后该如何查看试听视频？"},{"keyValue":"8","Id":"8","Title":"面授如何切换面授、网课/E-work？"},{"keyValue":"9","Id":"9","Title":"网授如何切换面授、网课/E-work？"},{"keyValue":"10","Id":"10","Title":"网课如何切换面授、网课/E-work？"},{"keyValue":"11","Id":"11","Title":"具体是什么时候联系学生，以及学生都负责哪些事？"},{"keyValue":"12","Id":"12","Title":"班级人么？会不会有不认识的人在班级乱发广告或者干涉班级管理？"}]
     * CourseTypes : [{"keyValue":"Express","Id":"Express","Title":"快递","selectIndex":1},{"keyValue":"Logistics","Id":"Logistics","Title":"物流","selectIndex":2},{"keyValue":"OnlineY","Id":"OnlineY","Title":"到校自取/线上学习","selectIndex":3},{"keyValue":"OnlineN","Id":"OnlineN","Title":"到校自取/转网授","selectIndex":4}]
     * Majors : null
     */

    public CourseParamBean Data;
    /**
     * Area choices, with Title as the display name; ProvinceAdapter shows lists of this item type.
     */
    public List<CourseParamItemBean> Areas;
    /**
     * Class type choices; sample entries also set selectIndex, which is 1 for each.
     */
    public List<CourseParamItemBean> ClassTypes;
    /**
     * Education level choices, each carrying a LevelId; in the sample every LevelId equals the
     * first area's Id rather than the level's own Id.
     */
    public List<CourseParamItemBean> Levels;
    /**
     * Frequently asked question entries: Title holds the question text and Id its sequence number
     * as a string.
     */
    public List<CourseParamItemBean> Questions;
    /**
     * Delivery and study mode choices; in the sample selectIndex runs 1 to 4 in list order.
     */
    public List<CourseParamItemBean> CourseTypes;
    /**
     * Major choices, null in the sample, so readers must handle a missing list. MajorParamBean's
     * sample entries carry a LevelId equal to a Levels Id.
     */
    public List<CourseParamItemBean> Majors;

}
