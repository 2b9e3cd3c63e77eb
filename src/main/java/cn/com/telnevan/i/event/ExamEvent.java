package cn.com.telnevan.i.event;

import cn.com.telnevan.i.activity.newpage.bean.NewListBean;

/**
 * Plain carrier of an exam id, its title and a type code. Rows of the new exam list send their
 * item instead (newListBean), or an url as examUrl.
 */
public class ExamEvent {
    public int examId;
    public String examTitle;
    public int type;
    public String examUrl;
    public NewListBean newListBean;

    public ExamEvent(int examId, String title, int type) {
        this.examId = examId;
        this.examTitle = title;
        this.type = type;
    }

    public ExamEvent(String examUrl, String title, int type) {
        this.examUrl = examUrl;
        this.examTitle = title;
        this.type = type;
    }

    public ExamEvent(NewListBean newListBean, int type) {
        this.newListBean = newListBean;
        this.type = type;
    }
}
