/*
 * Shows a multiple-choice sub-question of a compound question in result mode, driving the fragment
 * in a fixed order: rectangle option items, default question and result views, items marked from
 * the correct and user answers, then the answer text and finally the parse section.
 */
package cn.com.telnevan.i.fragment.exam.question.resultcompound.imp;

import android.view.View;

import cn.com.telnevan.i.fragment.exam.question.resultcompound.ZKResultCompoundQuestionFragment;
import cn.com.telnevan.i.fragment.exam.question.resultcompound.i.IZKResultCompoundQuestion;

/**
 * 组合题时，多选题的实现的接口类，因为Item有区别，所以此处单独来写
 */

public class ZKResultCompoundMultipleQuestion implements IZKResultCompoundQuestion {

    @Override
    public void initView(ZKResultCompoundQuestionFragment fragment) {
        fragment.initQuestionRectangleItem();
        fragment.initDefaultQuestion();
        fragment.buildDefaultResultQuestion();
        fragment.buildItem(fragment.getQuestionBean().answer, fragment.getQuestionBean().userAnswer);

        buildAnswer(fragment);
        fragment.buildParse(fragment.parseDivider, fragment.mTxtTitleParse, fragment.mTxtParse, fragment.getQuestionBean().hint);
    }

    @Override
    public void buildAnswer(ZKResultCompoundQuestionFragment fragment) {
        // Passes both the correct and the user answer to the answer builder, then unhides the
        // answer title and text views.
        fragment.mTxtAnswer.setText(fragment.mExamQuestionAnswer.builderAnswer(fragment.getContext(), fragment.getQuestionBean().answer, fragment.getQuestionBean().userAnswer));
        fragment.mTxtTitleAnswer.setVisibility(View.VISIBLE);
        fragment.mTxtAnswer.setVisibility(View.VISIBLE);
    }
}
