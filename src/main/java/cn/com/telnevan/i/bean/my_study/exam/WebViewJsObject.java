package cn.com.telnevan.i.bean.my_study.exam;

import cn.com.telnevan.i.base.BaseBean;

/**
 * An exam paper handed to the exam web page. basePath and type are set by the model, not read
 * from the answer; totalScore is null until the paper is scored.
 */
public class WebViewJsObject extends BaseBean {
    public UserExam userExam;
    public String basePath;
    /**
     * Boxed so that it stays null until the model sets it.
     */
    public Integer type;
    public Float totalScore;

    public UserExam getUserExam() {
        return userExam;
    }
}
