/*
 * Holds one exam paper as loaded from the server, together with state the client keeps beside it.
 * ExamModel.loadExamPaper may overwrite type before handing the paper on, and ExamModel.finishExam
 * reads context, userExam.userExamId and totalScore to build its requests.
 */
package cn.com.telnevan.i.exam_gk.bean;

import cn.com.telnevan.i.bean.my_study.exam.ExamResultDetail;

import java.util.List;

/**
 * Description  考试题-json
 */
public class ExamPaper extends BaseBean {

    /**
     * Hides the success field inherited from BaseBean, so code reading examPaper.success, as
     * ExamModel does, sees this field and not the parent's.
     */
    public boolean success;
    public boolean online=true;//是否从网络获取考试信息,本地数据存储中使用
    public List<ExamResultDetail> offlineAnswers = null;//离线考试答题信息
    public ExamResultDetail lastUserSaveAnswer = null;//考试未提交暂停答题详情数据
    public Integer type;//考卷类型 0:考试 1:练习（学情分析）

    public UserExamBean userExam;
    public String answer;
    public String context;
    public String url;
    public long psqId;
    public long qId;
    /**
     * When null, finishExam sends no score parameter; otherwise it is posted in its string form,
     * e.g. 85.5.
     */
    public Float totalScore=null;//考试成绩
    private boolean tablet;

    public boolean isTablet() {
        return tablet;
    }

    public void setTablet(boolean tablet) {
        this.tablet = tablet;
    }

    public UserExamBean getUserExam() {
        return userExam;
    }

    public static class UserExamBean {

        public String userId;
        public int paperSuitId;
        public long leftTime;
        public int paperId;
        public int examId;
        /**
         * finishExam appends this to both the submit path and the finished-json path, so it must
         * be set before submitting.
         */
        public String userExamId;
        public String serverId;
        public long beginTime;

        public String id;
        public int submitTime;
        public long startTime;
        public boolean scoreSecret;
        public boolean suspendContinue;
        public boolean confuseOrder;//是否乱序
        public boolean confuseChoice;//是否乱序选项
        public boolean allowSeeResult;
        public boolean allowSeeAnswer;
        public boolean clientJudge;//客户端判断正确错误

        public double score;//考试成绩
        public boolean submit;

        public int limitTime;//考试限制答题时间
        public int subjAnswerType;//主观题留空扣分 {1:不扣分 2:扣分}
    }

}
