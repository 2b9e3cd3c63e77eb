package cn.com.telnevan.i.bean.my_study.exam;

import java.io.Serializable;

/**
 * The user's answer to one question of an exam, also kept on the device until it is sent. right
 * and score stay null until the answer is judged on the device.
 */
public class ExamResultDetail implements Serializable {
    /**
     * Boxed so it can be null before the row is kept on the device.
     */
    private Long id;
    private String userExamId;
    private long questionId;
    private long paperSuitQuestionId;
    private String answer;
    /**
     * Boxed with score: null means not judged yet, unlike false or 0 for a wrong answer.
     */
    private Boolean right;
    private Float score;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserExamId() {
        return userExamId;
    }

    public void setUserExamId(String userExamId) {
        this.userExamId = userExamId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getPaperSuitQuestionId() {
        return paperSuitQuestionId;
    }

    public void setPaperSuitQuestionId(long paperSuitQuestionId) {
        this.paperSuitQuestionId = paperSuitQuestionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * May be null; unboxing it into a boolean before judging throws NullPointerException.
     */
    public Boolean getRight() {
        return right;
    }

    public void setRight(Boolean right) {
        this.right = right;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }
}
