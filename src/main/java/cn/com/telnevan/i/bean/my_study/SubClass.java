/*
 * One class entry in SubClassList, a lighter form of ClassData with the same clazz fields plus
 * plugins. It has no timestamps, auth source or study-centre ids. clazzOption is a boolean and
 * score a double here, where ClassData uses Object and float.
 */
package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class SubClass extends BaseBean {
    /**
     * clazzName : 2018年少学委交流班—2018年诸城与少学委交流
     * expireTime : 2019-12-31
     * clazzHasRule : false
     * plugins : [{"enabledJms":false,"code":"reference_attach","type":3,"systemCode":"normal_transform","typeName":"业务模型"},{"enabledJms":false,"code":"hycourseware","type":3,"systemCode":"normal_transform","typeName":"业务模型"},{"enabledJms":false,"code":"homeBusiness","type":3,"systemCode":"normal_transform","typeName":"业务模型"},{"enabledJms":false,"code":"customExamBusiness","type":3,"systemCode":"normal_transform","typeName":"业务模型"}]
     * status : Enrolled
     * clazzOption : false
     * score : 100
     * cuId : 117480
     * clazzId : 37459
     */

    public String clazzName;
    public String expireTime;
    public boolean clazzHasRule;
    public String status;
    /**
     * Typed boolean because this reply sends false; ClassData keeps the same key as Object because
     * its sample sends null.
     */
    public boolean clazzOption;
    public double score;
    public int cuId;
    public int clazzId;
    public List<Plugin> plugins;

}
