/*
 * Renders a compound sub-question with a text answer. Setup and options follow the same steps as
 * the other renderers, but the answer comes from ExamTextQuestionAnswer, which gets the answer
 * views and only the correct answer, not the user's answer.
 */
package cn.com.telnevan.i.fragment.zk.exam.question.resultcompound.imp;

import cn.com.telnevan.i.fragment.zk.exam.question.resultcompound.ZKResultCompoundQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.resultcompound.i.IZKResultCompoundQuestion;
import cn.com.telnevan.i.utils.question.ExamTextQuestionAnswer;

public class ZKResultCompoundTextQuestion implements  IZKResultCompoundQuestion {
    @Override
    public void initView(ZKResultCompoundQuestionFragment questionFragment) {
        questionFragment.initQuestionItem();
        questionFragment.initDefaultQuestion();
        questionFragment.buildDefaultResultQuestion();
        questionFragment.buildItem(questionFragment.getQuestionBean().answer, questionFragment.getQuestionBean().userAnswer);
        buildAnswer(questionFragment);
        questionFragment.buildParse(questionFragment.parseDivider,questionFragment.mTxtTitleParse,questionFragment.mTxtParse,questionFragment.getQuestionBean().hint);
    }

    @Override
    public void buildAnswer(ZKResultCompoundQuestionFragment questionFragment) {
        // A new ExamTextQuestionAnswer is made on each call and is handed the answer text and
        // heading views, rather than returning text.
        ExamTextQuestionAnswer examTextQuestionAnswer = new ExamTextQuestionAnswer();
        examTextQuestionAnswer.builderAnswer(questionFragment.mTxtAnswer, questionFragment.mTxtTitleAnswer, questionFragment.getQuestionBean().answer);
        // Also fills the parse views from hint, so calling buildAnswer alone shows both answer and
        // parse; initView then calls buildParse once more.
        questionFragment.buildParse(questionFragment.parseDivider,questionFragment.mTxtTitleParse,questionFragment.mTxtParse,questionFragment.getQuestionBean().hint);
    }
}
