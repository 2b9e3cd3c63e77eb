package cn.com.telnevan.i.bean.my_account;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A course card and the classes it opens. requiredOptionCount is how many classes may be picked;
 * 0 means all of them are opened.
 */
public class CourseCardInfo extends BaseBean {
    public String cardId;
    /**
     * 0 opens every class in clazzes; any other value is how many the user picks.
     */
    public int requiredOptionCount;
    public List<ClazzesBean> clazzes;

    public static class ClazzesBean implements Serializable {
        public long id;
        public String name;
    }
}
