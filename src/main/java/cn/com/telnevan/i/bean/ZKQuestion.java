package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * Full question record from the question bank. It includes bank and module ids, answer statistics
 * and the user's answer.
 */
public class ZKQuestion extends BaseBean {

    /**

     * shortTitle : 根据呼吸控制和高压控制切换命令识别所用的常用语
     * title : 根据呼吸控制和高压控制切换命令识别所用的常用语，选择切换机械通气模式在A/C和SIMV之间切换的命令是（ ）。
     * id : 1575
     * answer : D
     * hint :
     * score : 1
     * choiceAnswer :
     * canCollect : 0
     * baseType : 0
     * rightRatio : 90
     * questionChoices : [{"content":"A、打开呼吸控制命令","shortContent":"A、打开呼吸控制命令","staticContent":"A、打开呼吸控制命令","questionId":0,"order":"A"},{"content":"B、关闭呼吸控制命令","shortContent":"B、关闭呼吸控制命令","staticContent":"B、关闭呼吸控制命令","questionId":0,"order":"B"},{"content":"C、打开高压控制命令","shortContent":"C、打开高压控制命令","staticContent":"C、打开高压控制命令","questionId":0,"order":"C"},{"content":"D、关闭高压控制命令","shortContent":"D、关闭高压控制命令","staticContent":"D、关闭高压控制命令","questionId":0,"order":"D"}]


     userExamId (integer, optional): 答卷ID,
     title (string, optional): 标题,
     shortTitle (string, optional): 短标题,
     id (integer, optional): ID,
     answer (string, optional): 答案,
     hint (string, optional): 提示,
     score (integer, optional): 分数,
     choiceAnswer (string, optional): 选择答案,
     isRight (boolean, optional): 试题是否正确,
     canCollect (boolean, optional): 是否收藏,
     baseType (integer, optional): 题目类型,
     rightRatio (integer, optional): 正确率,
     userAnswer (string, optional): 用户答案,
     questionChoices (Array[例题-选项示例], optional)
     */

    public String shortTitle;

    public String answer;
    public String hint;

    public int baseType;
    public String baseTypeName;
    public String examTitle;
    public String shortQuestTitle;
    public List<ZKQuestionChoice> questionChoices;

    public int bankId;
    public long createTime;
    public int moduleId;
    public int questionAttaches;
    public String title;
    public int notEqualModuleId;
    public String addUser;
    public long lastUpdate;

    public String staticAnswer;
    public String staticHint;
    public String staticTitle;
    public boolean saveChangeLog;
    public boolean updateBankQuestionNum;


    public String userAnswer;

    public String subjectName;
    public String contentDigest;
    public String choiceAnswer;
    /**
     * score is an int here; scoreStr holds the same kind of value as text.
     */
    public int score;
    public String scoreStr;
    public int examUserid;
    public int examNum;
    public int examTotalNum;
    public int subjectIds;
    public Object subject;
    public int rightNum;
    /**
     * rightRatio is a whole-number percentage, for example 90 means 90 percent answered correctly.
     */
    public int rightRatio;
    public int enableStatus;
    public int searchSubjectName;

}
