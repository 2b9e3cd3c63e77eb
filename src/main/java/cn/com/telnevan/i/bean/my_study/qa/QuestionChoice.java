package cn.com.telnevan.i.bean.my_study.qa;

import java.io.Serializable;

/**
 * A choice of a vote question.
 */
public class QuestionChoice implements Serializable {
    /**
     * Text id; VoteAnswer joins these ids with commas and VoteResult counts by it.
     */
    public String id;
    public String content;
}
