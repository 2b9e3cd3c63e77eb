package cn.com.telnevan.i.bean.my_study.qa;

import java.io.Serializable;

/**
 * The teacher's remark on a question.
 */
public class Remark implements Serializable {
    public String content;
}
