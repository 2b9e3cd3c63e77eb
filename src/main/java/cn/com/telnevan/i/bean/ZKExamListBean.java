/*
 * Lists exams by id and title only; the list stays null until it is populated.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ZKExamListBean extends BaseBean {

    public List<ZKExamBean> exams = null;

    /**
     * Inside this class, the name ZKExamBean means this nested type, not the top-level bean of the
     * same name.
     */
    public class ZKExamBean implements Serializable{
        public String examId;
        public String examTitle;
    }
}
