/*
 * A question-parse screen for questions the user got wrong. It differs from its parent in two
 * ways: it chooses the error-style item builders, and it returns the error-question preview URL
 * pattern.
 */
package cn.com.telnevan.i.fragment.zk.exam.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.bean.zk.ZKUserQuestion;
import cn.com.telnevan.i.utils.question.ExamQuestionErrorItem;
import cn.com.telnevan.i.utils.question.ExamQuestionErrorRectangleItem;

public class ZKErrorQuestionParseFragment extends ZKQuestionParseFragment {
    /**
     * Packs the user question and its position into the arguments under the keys shown.
     */
    public static ZKErrorQuestionParseFragment newInstance(ZKUserQuestion detailBean, int position) {
        Bundle args = new Bundle();
        args.putSerializable("user_question", detailBean);
        args.putInt("question_pos", position);
        ZKErrorQuestionParseFragment fragment = new ZKErrorQuestionParseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initExamItem(int baseType) {
        // Base type 1 uses the plain error item and type 2 uses the rectangle style. Any other
        // value leaves mExamQuestionItem as it was.
        switch (baseType){
            case 1:
                mExamQuestionItem = new ExamQuestionErrorItem();
                break;
            case 2:
                mExamQuestionItem = new ExamQuestionErrorRectangleItem();
                break;
        }
    }

    @Override
    protected String getUrl() {
        return "https://wx.exam-portal.example/exam-admin/home/user/real/error/questions/preview/%s";
    }
}
