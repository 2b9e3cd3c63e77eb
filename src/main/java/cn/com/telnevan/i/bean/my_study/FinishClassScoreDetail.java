package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The score details of one module of a finished class: each item of the module and its score.
 */
public class FinishClassScoreDetail extends BaseBean {
    public List<DetailsBean> details;

    /**
     * Has no id; only its name tells items of the module apart.
     */
    public static class DetailsBean implements Serializable {
        public String name;
        public float score;
    }
}
