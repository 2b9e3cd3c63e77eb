package cn.com.telnevan.i.bean.my_study.qa;

import java.io.Serializable;

/**
 * How many votes a choice (by its id) got.
 */
public class VoteResult implements Serializable {
    /**
     * Matches QuestionChoice.id, which ties this count to its choice.
     */
    public String id;
    public int count;
}
