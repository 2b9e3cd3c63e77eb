/*
 * Plain data holder for the sub classes of one finished class; each entry holds its own id, name,
 * expiry text and score.
 */
package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The sub classes of a finished class.
 */
public class FinishClassChildBean extends BaseBean {
    public List<ClazzesBean> clazzes;

    public static class ClazzesBean implements Serializable {
        public int clazzId;
        public String clazzName;
        public String expireTime;
        public float score;
    }
}
