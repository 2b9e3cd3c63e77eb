/*
 * Server reply for a finished exam, with review settings and the user's attempt record;
 * UserExamBean is an inner class and needs an enclosing ExamResult instance.
 */
package cn.com.telnevan.i.exam_gk.bean;

public class ExamResult extends BaseBean {

    public UserExamBean userExam;
    public String context;
    public String url;
    public boolean hasJoinErrorBook;// 是否在错题本中
    public boolean allowSeeAnswer;// 是否允许回看答案
    public String exam_main_server;//回看地址
    private boolean tablet;

    public boolean isTablet() {
        return tablet;
    }

    public void setTablet(boolean tablet) {
        this.tablet = tablet;
    }

    /**
     * Attempt record as read back after submission, with score, times, and submitted and
     * synchronised flags.
     */
    public class UserExamBean {
        public String userId;
        public int paperSuitId;
        public int paperId;
        public int examId;
        public String id;
        public String serverId;
        public long beginTime;
        public double score;
        public long submitTime;
        public boolean submited;
        public boolean synchronised;


    }
}
