/*
 * Static counterparts of the compound-question callbacks that take the question object as an extra
 * first argument; both bodies are empty, so calling either one has no effect.
 */
package cn.com.telnevan.i.fragment.exam.question.compound.i;

import cn.com.telnevan.i.fragment.exam.question.compound.ZKCompoundQuestionFragment;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

public abstract  class IZKCompoundQuestion$$CC {


    public static void onQuestionSelected(IZKCompoundQuestion  question,ZKCompoundQuestionFragment  fragment, ZKExamQuestionItem zkExamQuestionItem, String questionId) {
    }


    public static void onDestroyView(IZKCompoundQuestion  question,ZKCompoundQuestionFragment  fragment) {

    }
}
