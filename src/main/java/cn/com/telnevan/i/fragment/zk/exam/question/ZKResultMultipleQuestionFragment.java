/*
 * Shows one question on ZKExamResultActivity's result screen, with its rows drawn by
 * ExamResultQuestionRectangleItem. The rows are given both the correct answer and the user's
 * answer, then the answer summary and the hint section follow. onCreateView binds the answer and
 * parse views before initView, because the later steps write into them.
 */
package cn.com.telnevan.i.fragment.zk.exam.question;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamResultActivity;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.utils.question.ExamQuestionAnswer;
import cn.com.telnevan.i.utils.question.ExamResultQuestionRectangleItem;
import cn.com.telnevan.i.view.ZKExamTextImageView;

public class ZKResultMultipleQuestionFragment extends ZKBaseQuestionFragment<ZKExamResultActivity> {
    private ZKExamTextImageView mTxtAnswer;
    private TextView mTxtTitleParse;
    private ZKExamTextImageView mTxtParse;
    private ExamQuestionAnswer mExamQuestionAnswer;
    private TextView mTxtTitleAnswer;
    private View parseDivider;

    /**
     * Stores the bean, number and position under the same argument keys the exam fragments use.
     */
    public static ZKResultMultipleQuestionFragment newInstance(int questionNum, int questionPosition, ZKQuestionsBean questionBean) {
        Bundle args = new Bundle();
        args.putSerializable("question", questionBean);
        args.putInt("question_num", questionNum);
        args.putInt("question_position", questionPosition);
        ZKResultMultipleQuestionFragment fragment = new ZKResultMultipleQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zk_fragment_result_exam_question, container, false);
        bindView(rootView);
        // Must run after bindView, since buildAnswer and buildParse use the views bound there.
        initView(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // The rectangle renderer has to be set before buildItem, which draws the option rows
        // through mExamQuestionItem.
        mExamQuestionItem = new ExamResultQuestionRectangleItem();
        mExamQuestionAnswer = new ExamQuestionAnswer();
        initDefaultQuestion();
        buildDefaultResultQuestion();

        // Unlike the exam fragments, the row list is not kept, because nothing on this screen
        // reacts to selection.
        buildItem(mQuestionBean.answer, mQuestionBean.userAnswer);

        buildAnswer();
        // Fills the parse views with the bean's hint through the helper inherited from the base
        // class.
        buildParse(parseDivider, mTxtTitleParse, mTxtParse, mQuestionBean.hint);


    }


    /**
     * Builds styled text from the correct and user answers, then makes both answer views visible
     * so the summary appears under the options.
     */
    private void buildAnswer() {
        //构建答案的布局

        Spanned answerSpanned = mExamQuestionAnswer.builderAnswer(getContext(), mQuestionBean.answer, mQuestionBean.userAnswer);
        mTxtAnswer.setText(answerSpanned);

        mTxtTitleAnswer.setVisibility(View.VISIBLE);
        mTxtAnswer.setVisibility(View.VISIBLE);
    }


    private void bindView(View view) {
        mTxtTitleAnswer = view.findViewById(R.id.txt_title_answer);
        mTxtAnswer = view.findViewById(R.id.txt_answer);
        mTxtParse = view.findViewById(R.id.txt_parse);
        mTxtTitleParse = view.findViewById(R.id.txt_title_parse);
        parseDivider = view.findViewById(R.id.parse_divider);

    }
}
