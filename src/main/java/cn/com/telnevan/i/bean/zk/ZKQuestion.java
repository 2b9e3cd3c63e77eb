/*
 * Flat question record held inside ZKUserQuestion, with no methods. Text such as title, answer and
 * hint appears in several variants (static, short, choice), counters and ids are ints, and times
 * are longs.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class ZKQuestion extends BaseBean{

    public boolean saveChangeLog;
    public boolean updateBankQuestionNum;
    public String contentDigest;
    public String answer;
    public String hint;
    public String title;
    public List<ZKQuestionChoice> questionChoices;
    public int bankId;
    public int baseType;
    public int enableStatus;
    public int questionAttaches;
    public String addUser;
    /**
     * The int score and the scoreStr string are separate fields, and nothing here keeps the two in
     * step.
     */
    public int score;
    public String scoreStr;
    public int moduleId;
    public int notEqualModuleId;
    public String choiceAnswer;
    public String baseTypeName;
    public int examNum;
    public String examTitle;
    public int rightNum;
    public int examTotalNum;
    public int rightRatio;
    public String staticTitle;
    public String staticHint;
    public int examUserid;
    public String staticAnswer;
    public String userAnswer;
    public int searchSubjectName;
    public String shortTitle;
    public String shortQuestTitle;
    public long createTime;
    public long lastUpdate;
    public String subjectName;
    public int subjectIds;
    /**
     * Untyped Object, kept beside the subjectName string and the subjectIds int.
     */
    public Object subject;

}
