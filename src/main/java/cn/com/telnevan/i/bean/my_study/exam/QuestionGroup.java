package cn.com.telnevan.i.bean.my_study.exam;

import java.util.ArrayList;

/**
 * A group of questions of an exam paper, under one title.
 */
public class QuestionGroup {
    private String title;
    private ArrayList<QuestionInfo> questions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the held list itself, so changes through it change the group; null until set.
     */
    public ArrayList<QuestionInfo> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<QuestionInfo> questions) {
        this.questions = questions;
    }
}
