/*
 * Shows a single-choice sub-question of a compound question in result mode, following the same
 * steps as the multiple-choice version but setting up the fragment's regular option items instead
 * of rectangle ones.
 */
package cn.com.telnevan.i.fragment.exam.question.resultcompound.imp;

import android.view.View;

import cn.com.telnevan.i.fragment.exam.question.resultcompound.ZKResultCompoundQuestionFragment;
import cn.com.telnevan.i.fragment.exam.question.resultcompound.i.IZKResultCompoundQuestion;

/**
 * 组合题时，单选题的实现的接口类
 */

public class ZKResultCompoundQuestion implements IZKResultCompoundQuestion {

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
        // Passes both the correct and the user answer to the answer builder, then unhides the
        // answer title and the answer text views.
        fragment.mTxtAnswer.setText(fragment.mExamQuestionAnswer.builderAnswer(fragment.getContext(), fragment.getQuestionBean().answer, fragment.getQuestionBean().userAnswer));
        fragment.mTxtTitleAnswer.setVisibility(View.VISIBLE);
        fragment.mTxtAnswer.setVisibility(View.VISIBLE);
    }
}
