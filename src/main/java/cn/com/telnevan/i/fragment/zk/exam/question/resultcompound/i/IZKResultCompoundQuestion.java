/*
 * Contract for the renderers the fragment picks by compoundType: initView builds the whole result
 * view, and buildAnswer fills the answer part.
 */
package cn.com.telnevan.i.fragment.zk.exam.question.resultcompound.i;

import cn.com.telnevan.i.fragment.zk.exam.question.resultcompound.ZKResultCompoundQuestionFragment;

public interface IZKResultCompoundQuestion {

    void initView(ZKResultCompoundQuestionFragment questionFragment);

    void buildAnswer(ZKResultCompoundQuestionFragment questionFragment);
}
