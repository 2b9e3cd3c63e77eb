package cn.com.telnevan.i.fragment.exam.question.resultcompound.i;

import cn.com.telnevan.i.fragment.exam.question.resultcompound.ZKResultCompoundQuestionFragment;

/**
 * 组合题时，填空题和单选多选结果的接口.
 */

public interface IZKResultCompoundQuestion {

    /**
     * 初始化view
     * @param fragment 碎片
     */
    void initView(ZKResultCompoundQuestionFragment fragment);

    /**
     * 创建答案
     * @param fragment 碎片
     */
    void buildAnswer(ZKResultCompoundQuestionFragment fragment);
}
