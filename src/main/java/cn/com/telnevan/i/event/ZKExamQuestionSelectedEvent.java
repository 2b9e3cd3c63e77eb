package cn.com.telnevan.i.event;

/**
 * Carries one answer choice. autoNext stays false unless the three-argument constructor is used.
 */
public class ZKExamQuestionSelectedEvent {
    public String questionId;
    public String answer;
    public boolean autoNext;

    /**
     * @param questionId 题目ID
     * @param answer     用户回答
     */
    public ZKExamQuestionSelectedEvent(String questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
    }

    /**
     * @param questionId 题目ID
     * @param answer     用户回答
     * @param autoNext   是否自动跳转下一题
     */
    public ZKExamQuestionSelectedEvent(String questionId, String answer, boolean autoNext) {
        this.questionId = questionId;
        this.answer = answer;
        this.autoNext = autoNext;
    }
}
