/*
 * Holds a list of exam title and id pairs in the nested type, which outside code names
 * ZKExamListBean.ZKExamBean.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ZKExamListBean extends BaseBean{

    public List<ZKExamBean> exams= null;
    /**
     * This is a non-static inner class, so creating one needs an enclosing ZKExamListBean
     * instance. It is a separate type from the package's top-level ZKExamBean.
     */
    public class ZKExamBean implements Serializable {

        public String examTitle;
        public String examId;

    }
}
