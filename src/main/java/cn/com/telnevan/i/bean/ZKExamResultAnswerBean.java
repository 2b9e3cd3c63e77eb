/*
 * Carries the graded answers for one exam: the exam id, plus a details block that groups question
 * results into three lists by kind.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.ArrayList;

public class ZKExamResultAnswerBean extends BaseBean {
    /**
     * details : {"texts":[],"singles":[{"isRight":true,"title":"根据呼吸控制和高压控制切换命令识别所用的常用语，选择切换机械通气模式在A/C和SIMV之间切换的命令是（ ）。","answer":"D","shortTitle":"根据呼吸控制和高压控制切换命令识别所用的常用语","hint":"","score":1,"choiceAnswer":"","baseType":0,"userAnswer":"D","questionChoices":[{"content":"A、打开呼吸控制命令","shortContent":"A、打开呼吸控制命令","staticContent":"A、打开呼吸控制命令","questionId":0,"order":"A"},{"content":"B、关闭呼吸控制命令","shortContent":"B、关闭呼吸控制命令","staticContent":"B、关闭呼吸控制命令","questionId":0,"order":"B"},{"content":"C、打开高压控制命令","shortContent":"C、打开高压控制命令","staticContent":"C、打开高压控制命令","questionId":0,"order":"C"},{"content":"D、关闭高压控制命令","shortContent":"D、关闭高压控制命令","staticContent":"D、关闭高压控制命令","questionId":0,"order":"D"}],"answer":"D","title":"根据呼吸控制和高压控制切换命令识别所用的常用语，选择切换机械通气模式在A/C和SIMV之间切换的命令是（ ）。","id":1614}]}
     * examId : 55
     */

    public Details details;
    public String examId;

    /**
     * Has the same three-list shape as ZKExamBean.TypeQs, with a ZKExamQuestionBean for each
     * entry. A list missing from the payload, such as multis in the sample above, stays null, so
     * callers check each one before use.
     */
    public class Details{

        public ArrayList<ZKExamQuestionBean> texts;
        public ArrayList<ZKExamQuestionBean> singles;
        public ArrayList<ZKExamQuestionBean> multis;

    }

}
