package cn.com.telnevan.i.bean.my_study.cws;

import cn.com.telnevan.i.base.BaseBean;

/**
 * The right answer of a quiz inside a courseware video.
 */
public class ExamAnswer extends BaseBean {
    /**
     * The right answer as text, for the quiz a VideoCwTag shows.
     */
    public String answer;
}
