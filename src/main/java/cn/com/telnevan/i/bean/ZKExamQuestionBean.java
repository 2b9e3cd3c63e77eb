/*
 * Holds one exam question as shown to the user: its text, the correct answer, the user's answer,
 * whether that answer was right, and its lettered choices.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.zk.ZKQuestionChoice;

import java.util.ArrayList;

public class ZKExamQuestionBean extends BaseBean {

    /**
     * isRight : true
     * title : 根据常用语识别图像模板区域的命令是（ ）。
     * answer : B
     * shortTitle : 根据常用语识别图像模板区域的命令是（ ）
     * hint :
     * score : 1
     * choiceAnswer :
     * baseType : 0
     * userAnswer : B
     * questionChoices : [{"content":"A、扩展横向图像区域命令","shortContent":"A、扩展横向图像区域命令","staticContent":"A、扩展横向图像区域命令","questionId":0,"order":"A"},{"content":"B、扩展单点图像区域命令","shortContent":"B、扩展单点图像区域命令","staticContent":"B、扩展单点图像区域命令","questionId":0,"order":"B"},{"content":"C、连续标注矩形区域命令","shortContent":"C、连续标注矩形区域命令","staticContent":"C、连续标注矩形区域命令","questionId":0,"order":"C"},{"content":"D、前向撒点标记命令","shortContent":"D、前向撒点标记命令","staticContent":"D、前向撒点标记命令","questionId":0,"order":"D"}]
     * answer : B
     * title : 根据常用语识别图像模板区域的命令是（ ）。
     * id : 1441
     */

    public boolean isFavorite;  //客户端根据点击状态变化，这个变量是为了区分收藏和非收藏状态
    /**
     * Read it alongside answer and userAnswer; in the sample above both answers are B and isRight
     * is true.
     */
    public boolean isRight;

    public String title;
    public String answer;
    public String userAnswer;

    public String hint;
    /**
     * This is a numeric kind code, and baseTypeName carries a text label next to it.
     */
    public int baseType;
    public String baseTypeName;
    public String examTitle;        //客户端拼装试卷的title
    /**
     * ZKQuestionChoice here is the class imported from the bean.zk package, not the same-named
     * class in this package.
     */
    public ArrayList<ZKQuestionChoice> questionChoices;
}
