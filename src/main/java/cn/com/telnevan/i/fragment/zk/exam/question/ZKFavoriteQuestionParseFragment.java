/*
 * A question-parse screen for questions the user saved as favorites. It mirrors the error variant
 * but chooses favorite-style item builders and the favorite-question preview URL pattern.
 */
package cn.com.telnevan.i.fragment.zk.exam.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.bean.zk.ZKUserQuestion;
import cn.com.telnevan.i.utils.question.ExamQuestionFavoriteItem;
import cn.com.telnevan.i.utils.question.ExamQuestionFavoriteRectangleItem;

public class ZKFavoriteQuestionParseFragment extends ZKQuestionParseFragment {
    /**
     * Packs the user question and its position into the arguments under the keys shown.
     */
    public static ZKFavoriteQuestionParseFragment newInstance(ZKUserQuestion detailBean, int position) {
        Bundle args = new Bundle();
        args.putSerializable("user_question", detailBean);
        args.putInt("question_pos", position);
        ZKFavoriteQuestionParseFragment fragment = new ZKFavoriteQuestionParseFragment();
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
        // Base type 1 uses the plain favorite item and type 2 uses the rectangle style. Any other
        // value leaves mExamQuestionItem as it was.
        switch (baseType){
            case 1:
                mExamQuestionItem = new ExamQuestionFavoriteItem();
                break;
            case 2:
                mExamQuestionItem = new ExamQuestionFavoriteRectangleItem();
                break;
        }
    }

    @Override
    protected String getUrl() {
        return "https://wx.exam-portal.example/exam-admin/home/user/real/favorite/questions/preview/%s";
    }


}
