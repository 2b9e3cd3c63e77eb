package cn.com.telnevan.i.bean.my_study.exam;

import java.util.ArrayList;

/**
 * A question of an exam paper as read from its html. A complex question has sub questions, each
 * with it as parent; position counts within the paper, or within the parent for a sub question.
 */
public class QuestionInfo {
    private long id;
    private String label;
    private boolean complex;
    private boolean essay;
    /**
     * Counts within the parent when parent is set, else within the paper, so the second sub of a
     * question and the second question of the paper have the same value.
     */
    private int position;
    private String content;
    /**
     * Points back to the complex question whose subs hold this one, so walk only one way.
     */
    private QuestionInfo parent;
    private ArrayList<QuestionInfo> subs;

    /**
     * Position, content, parent and subs are left to the setters; subs stays null unless set.
     */
    public QuestionInfo(long id, String label, boolean complex, boolean essay) {
        this.id = id;
        this.label = label;
        this.complex = complex;
        this.essay = essay;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isComplex() {
        return complex;
    }

    public boolean isEssay() {
        return essay;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public QuestionInfo getParent() {
        return parent;
    }

    public void setParent(QuestionInfo parent) {
        this.parent = parent;
    }

    public ArrayList<QuestionInfo> getSubs() {
        return subs;
    }

    public void setSubs(ArrayList<QuestionInfo> subs) {
        this.subs = subs;
    }
}
