/*
 * Question node used inside ZKQTypeQsBean groups. Because citems holds ZKQuestionsBean entries, a
 * question can contain child questions and so forms a tree.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

import java.util.ArrayList;

public class ZKQuestionsBean extends BaseBean {

    public String id;
    public String title;
    public String hint;
    public int baseType;
    public String baseTypeName;
    public String answer;
    public String userAnswer;
    public String examTitle;
    public String parentTitle;
    public String typeTitle;
    /**
     * Starts at -1 rather than 0, so an unassigned value can be told apart from 0.
     */
    public int compoundType = -1;
    public ArrayList<ZKQuestionChoice> questionChoices;
    public ArrayList<ZKQuestionsBean> citems;

    public boolean isFavorite;
    public boolean isRight;

}
