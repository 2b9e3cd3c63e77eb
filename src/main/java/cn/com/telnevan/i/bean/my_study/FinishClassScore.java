package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The scores of a finished class: its total and the score of each module (courseware, exams...).
 */
public class FinishClassScore extends BaseBean {
    /**
     * The class total; each module's weight is its share of it in percent, e.g. 40 means 40
     * percent.
     */
    public float score;
    public List<ModulesBean> modules;

    public static class ModulesBean implements Serializable {
        /** Asked for with the class id to get the module's details. */
        public int referenceId;
        public String name;
        /** Share of the total, in percent. */
        public int weight;
        public float score;
    }
}
