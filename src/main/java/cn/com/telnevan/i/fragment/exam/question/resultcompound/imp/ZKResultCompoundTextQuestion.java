/*
 * Shows a fill-in-the-blank sub-question of a compound question in result mode, using the regular
 * option items and the same setup order as the choice versions, but writing the answer through
 * ExamTextQuestionAnswer.
 */
package cn.com.telnevan.i.fragment.exam.question.resultcompound.imp;

import cn.com.telnevan.i.fragment.exam.question.resultcompound.ZKResultCompoundQuestionFragment;
import cn.com.telnevan.i.fragment.exam.question.resultcompound.i.IZKResultCompoundQuestion;
import cn.com.telnevan.i.utils.question.ExamTextQuestionAnswer;

/**
 * 组合题时，填空题的实现的接口类
 */

public class ZKResultCompoundTextQuestion implements IZKResultCompoundQuestion {

    @Override
    public void initView(ZKResultCompoundQuestionFragment fragment) {
        fragment.initQuestionItem();
        fragment.initDefaultQuestion();
        fragment.buildDefaultResultQuestion();
        fragment.buildItem(fragment.getQuestionBean().answer, fragment.getQuestionBean().userAnswer);

        buildAnswer(fragment);
        fragment.buildParse(fragment.parseDivider, fragment.mTxtTitleParse, fragment.mTxtParse, fragment.getQuestionBean().hint);
    }

    @Override
    public void buildAnswer(ZKResultCompoundQuestionFragment fragment) {
        // A new ExamTextQuestionAnswer is made on each call; it receives the answer and
        // answer-title views and only the correct answer, not the user's answer.
        ExamTextQuestionAnswer textQuestionAnswer = new ExamTextQuestionAnswer();
        textQuestionAnswer.builderAnswer(fragment.mTxtAnswer, fragment.mTxtTitleAnswer, fragment.getQuestionBean().answer);


        // buildAnswer also builds the parse section here, so a direct call to it fills both the
        // answer and the hint.
        fragment.buildParse(fragment.parseDivider, fragment.mTxtTitleParse, fragment.mTxtParse, fragment.getQuestionBean().hint);

    }
}
