package cn.com.telnevan.i.dao;

import cn.com.telnevan.i.bean.my_study.exam.ExamResultDetail;

import java.util.List;

/**
 * Answers of an exam kept on the device, one per question, until the server has them.
 */
public interface ExamResultDetailDao {

    /**
     * The exam's answers, oldest first. sync filters on whether they were sent to the server;
     * null gives all of them.
     */
    List<ExamResultDetail> listAnswerByUserExamId(String userExamId, Boolean sync);

    /**
     * Stores the answer to the question, replacing an earlier one.
     */
    void saveOrUpdateAnswer(String userExamId, long paperSuitQuestionId, long questionId, String answer, boolean sync);

    void delete(String userExamId, long questionId);
}
