package cn.com.telnevan.i.event;

/**
 * Plain carrier of an exam id, its title and a type code.
 */
public class ExamEvent {
    public int examId;
    public String examTitle;
    public int type;

    public ExamEvent(int examId, String title, int type) {
        this.examId = examId;
        this.examTitle = title;
        this.type = type;
    }
}
