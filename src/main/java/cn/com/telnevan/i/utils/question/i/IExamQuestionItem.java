/*
 * Declares a builder that produces a list of option views from an answer string, the right answer
 * and a list of choices, plus an onDestroy hook for teardown.
 */
package cn.com.telnevan.i.utils.question.i;

import android.content.Context;

import cn.com.telnevan.i.bean.zk.ZKQuestionChoice;
import cn.com.telnevan.i.view.ZKExamQuestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目选项
 */
public interface IExamQuestionItem {
    ArrayList<ZKExamQuestionItem> builderItem(Context context, String questionAsewer, String rightAnswer, List<ZKQuestionChoice> choices);

    void onDestroy();
}
