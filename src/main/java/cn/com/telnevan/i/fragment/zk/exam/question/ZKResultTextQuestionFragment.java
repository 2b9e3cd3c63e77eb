/*
 * Shows a text question on ZKExamResultActivity's result screen. Option rows are still built
 * through ExamResultQuestionItem with both answers. The reference answer is then written straight
 * into the answer views by ExamTextQuestionAnswer, and the hint section comes last. onCreateView
 * binds the views before initView, which depends on them.
 */
package cn.com.telnevan.i.fragment.zk.exam.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamResultActivity;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.utils.question.ExamResultQuestionItem;
import cn.com.telnevan.i.utils.question.ExamTextQuestionAnswer;
import cn.com.telnevan.i.view.ZKExamTextImageView;

public class ZKResultTextQuestionFragment extends ZKBaseQuestionFragment<ZKExamResultActivity> {
    private ZKExamTextImageView mTxtAnswer;
    private TextView mTxtTitleParse;
    private ZKExamTextImageView mTxtParse;
    private TextView mTxtTitleAnswer;
    private View parseDivider;

    /**
     * Stores the bean, number and position in the arguments for the base class.
     */
    public static ZKResultTextQuestionFragment newInstance(int questionNum, int questionPosition, ZKQuestionsBean questionBean) {
        Bundle args = new Bundle();
        args.putSerializable("question", questionBean);
        args.putInt("question_num", questionNum);
        args.putInt("question_position", questionPosition);
        ZKResultTextQuestionFragment fragment = new ZKResultTextQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zk_fragment_result_exam_question, container, false);
        bindView(rootView);
        // Runs after bindView, since the answer helper and buildParse receive the bound views.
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

        // The renderer must be set before buildItem, which draws the rows through
        // mExamQuestionItem.
        mExamQuestionItem = new ExamResultQuestionItem();
        initDefaultQuestion();
        buildDefaultResultQuestion();

        buildItem(mQuestionBean.answer, mQuestionBean.userAnswer);

        ExamTextQuestionAnswer examQuestionAnswer = new ExamTextQuestionAnswer();
        // The helper receives the answer body and title views plus the correct answer, so no
        // styled summary of the user's answer is built here.
        examQuestionAnswer.builderAnswer(mTxtAnswer, mTxtTitleAnswer, mQuestionBean.answer);

        // The hint is shown through the inherited parse helper.
        buildParse(parseDivider, mTxtTitleParse, mTxtParse, mQuestionBean.hint);
    }


    private void bindView(View view) {
        mTxtParse = (ZKExamTextImageView) view.findViewById(R.id.txt_parse);
        mTxtTitleAnswer = (TextView) view.findViewById(R.id.txt_title_answer);
        mTxtAnswer = (ZKExamTextImageView) view.findViewById(R.id.txt_answer);
        mTxtTitleParse = (TextView) view.findViewById(R.id.txt_title_parse);
        parseDivider = view.findViewById(R.id.parse_divider);

    }
}
