/*
 * Renders a compound sub-question whose options use the rectangle item. The steps run in a fixed
 * order: item setup, base question, titles, options, answer and then parse.
 */
package cn.com.telnevan.i.fragment.zk.exam.question.resultcompound.imp;

import android.view.View;

import cn.com.telnevan.i.fragment.zk.exam.question.resultcompound.ZKResultCompoundQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.resultcompound.i.IZKResultCompoundQuestion;

public class ZKResultCompoundMultipleQuestion implements  IZKResultCompoundQuestion {

    @Override
    public void initView(ZKResultCompoundQuestionFragment questionFragment) {
        // Must come first, because it creates mExamQuestionAnswer, which buildAnswer reads.
        questionFragment.initQuestionRectangleItem();
        questionFragment.initDefaultQuestion();
        questionFragment.buildDefaultResultQuestion();
        // The options are built from both the correct answer and the user's answer.
        questionFragment.buildItem(questionFragment.getQuestionBean().answer, questionFragment.getQuestionBean().userAnswer);
        buildAnswer(questionFragment);
        questionFragment.buildParse(questionFragment.parseDivider, questionFragment.mTxtTitleParse,questionFragment.mTxtParse,questionFragment.getQuestionBean().hint);
    }

    @Override
    public void buildAnswer(ZKResultCompoundQuestionFragment questionFragment) {
        // Builds the answer text from the correct answer and the user's answer, then makes the
        // heading and the text visible.
        questionFragment.mTxtAnswer.setText(questionFragment.mExamQuestionAnswer.builderAnswer(questionFragment.getContext(), questionFragment.getQuestionBean().answer, questionFragment.getQuestionBean().userAnswer));
        questionFragment.mTxtTitleAnswer.setVisibility(View.VISIBLE);
        questionFragment.mTxtAnswer.setVisibility(View.VISIBLE);
    }
}
