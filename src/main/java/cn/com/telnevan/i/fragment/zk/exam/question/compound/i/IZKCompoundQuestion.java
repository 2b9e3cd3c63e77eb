/*
 * Contract the compound fragment delegates to: initView must be implemented, while teardown and
 * option-tap handling default to doing nothing, so a strategy overrides only what it needs.
 */
package cn.com.telnevan.i.fragment.zk.exam.question.compound.i;

import android.view.View;

import cn.com.telnevan.i.fragment.zk.exam.question.compound.ZKCompoundQuestionFragment;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

public interface IZKCompoundQuestion {
    void initView(ZKCompoundQuestionFragment zkCompoundQuestionFragment, View baseView);
    default void onDestroyView(ZKCompoundQuestionFragment zkCompoundQuestionFragment){

    }
    default void onQuestionSelected(ZKCompoundQuestionFragment examCompoundQuestionFragment, ZKExamQuestionItem view, String id){

    }
}
