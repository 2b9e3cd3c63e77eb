package cn.com.telnevan.i.bean.my_study.qa;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * A list of questions: questions for a search, appendQuestions for the follow-ups of a question.
 */
public class QuestionList extends BaseBean {
    /**
     * Which list is filled depends on the request; read the one that was asked for.
     */
    public List<Question> questions;
    public List<Question> appendQuestions;
}
