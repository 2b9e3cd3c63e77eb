/*
 * Contract for how one kind of compound question behaves: building its views inside the fragment,
 * reacting when an option item is tapped, and tearing down.
 */
package cn.com.telnevan.i.fragment.exam.question.compound.i;

import android.view.View;

import cn.com.telnevan.i.fragment.exam.question.compound.ZKCompoundQuestionFragment;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

public interface IZKCompoundQuestion {

    /*
    * 初始化视图
    * */
    void initView(ZKCompoundQuestionFragment fragment, View parentView);

    /**
     * Receives the tapped item together with the question id that the answer is reported under.
     */
    void  onQuestionSelected(ZKCompoundQuestionFragment  fragment,ZKExamQuestionItem zkExamQuestionItem,String questionId);

    void onDestroyView(ZKCompoundQuestionFragment  fragment);
}
