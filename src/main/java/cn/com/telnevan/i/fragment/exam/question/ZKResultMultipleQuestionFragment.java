/*
 * Result view for a multiple-choice question hosted by ZKExamResultActivity. It binds the answer
 * and parse views and shows a one-based question number and the title. It then adds read-only
 * rectangle items that compare the correct answer with the user's, the answer text and the
 * explanation. Building happens once, inside onCreateView.
 */
package cn.com.telnevan.i.fragment.exam.question;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamResultActivity;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.utils.question.ExamQuestionAnswer;
import cn.com.telnevan.i.utils.question.ExamResultQuestionRectangleItem;
import cn.com.telnevan.i.view.ZKExamTextImageView;

public class ZKResultMultipleQuestionFragment extends ZKBaseQuestionFragment<ZKExamResultActivity> {

    /**
     * Kept so onDestroyView can clear the ButterKnife bindings made in onCreateView.
     */
    private Unbinder unbinder;

    @BindView(R.id.txt_title_answer) protected TextView mTxtTitleAnswer;
    @BindView(R.id.txt_answer) protected ZKExamTextImageView mTxtAnswer;
    @BindView(R.id.txt_parse) protected ZKExamTextImageView mTxtParse;
    @BindView(R.id.txt_title_parse) protected TextView mTxtTitleParse;
    @BindView(R.id.parse_divider) public View parseDivider;
    private ExamQuestionAnswer mExamQuestionAnswer;


    public static ZKResultMultipleQuestionFragment newInstance(int questionNum, int mPosition, ZKQuestionsBean mQuestionBean) {

        Bundle args = new Bundle();
        args.putSerializable(QUESTION_BEAN, mQuestionBean);
        args.putInt(QUESTION_NUM, questionNum);
        args.putInt(QUESTION_POSITION, mPosition);
        ZKResultMultipleQuestionFragment f = new ZKResultMultipleQuestionFragment();
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_result_exam_question, container, false);
        // Binding must happen before initView, because buildAnswer and buildParse write to the
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base cleanup; unbind nulls the bound fields and throws if it is called a
        // second time.
        unbinder.unbind();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Created without a callback or id, so these items report no taps.
        mExamQuestionItem = new ExamResultQuestionRectangleItem();
        mExamQuestionAnswer = new ExamQuestionAnswer();
        initDefaultQuestion();
        // The result version numbers questions from one: position 0 shows as question 1.
        buildDefaultResultQuestion();
        // The returned item list is not kept; nothing here changes the items after they are added.
        buildItem(mQuestionBean.answer, mQuestionBean.userAnswer);
        buildAnswer();
        buildParse(parseDivider, mTxtTitleParse, mTxtParse, mQuestionBean.hint);

    }

    /**
     * Shows text built from the correct answer and the user's answer, then makes both answer views
     * visible.
     */
    private void buildAnswer() {
        mTxtAnswer.setText(mExamQuestionAnswer.builderAnswer(getContext(), mQuestionBean.answer, mQuestionBean.userAnswer));
        mTxtTitleAnswer.setVisibility(View.VISIBLE);
        mTxtAnswer.setVisibility(View.VISIBLE);
    }

}
