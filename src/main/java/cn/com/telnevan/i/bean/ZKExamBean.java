/*
 * Carries one user exam sheet: the answer-sheet id and its questions, split by kind into three
 * lists of ZKExamQuestionBean entries.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.ArrayList;

public class ZKExamBean extends BaseBean {


    /**
     * qTypeQs : {"texts":[],"singles":[{"isRight":true,"title":"根据常用语识别图像模板区域的命令是（ ）。","answer":"B","shortTitle":"根据常用语识别图像模板区域的命令是（ ）","hint":"","score":1,"choiceAnswer":"","baseType":0,"userAnswer":"B","questionChoices":[{"content":"A、扩展横向图像区域命令","shortContent":"A、扩展横向图像区域命令","staticContent":"A、扩展横向图像区域命令","questionId":0,"order":"A"},{"content":"B、扩展单点图像区域命令","shortContent":"B、扩展单点图像区域命令","staticContent":"B、扩展单点图像区域命令","questionId":0,"order":"B"},{"content":"C、连续标注矩形区域命令","shortContent":"C、连续标注矩形区域命令","staticContent":"C、连续标注矩形区域命令","questionId":0,"order":"C"},{"content":"D、前向撒点标记命令","shortContent":"D、前向撒点标记命令","staticContent":"D、前向撒点标记命令","questionId":0,"order":"D"}],"answer":"B","title":"根据常用语识别图像模板区域的命令是（ ）。","id":1441}]}
     * userExamId : 600
     */

    public TypeQs qTypeQs;
    public String userExamId;

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing ZKExamBean. A
     * group absent from the payload, as multis is in the sample above, leaves its list null, so
     * callers check each list before use.
     */
    public class TypeQs {
        public ArrayList<ZKExamQuestionBean> texts;
        public ArrayList<ZKExamQuestionBean> singles;
        public ArrayList<ZKExamQuestionBean> multis;
    }
}
