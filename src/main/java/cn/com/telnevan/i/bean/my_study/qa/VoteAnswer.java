package cn.com.telnevan.i.bean.my_study.qa;

import java.io.Serializable;

/**
 * The user's vote: the ids of the chosen choices, comma separated.
 */
public class VoteAnswer implements Serializable {
    /**
     * e.g. choosing the choices with ids a and c gives "a,c".
     */
    public String content;
}
