/*
 * Shows one already-answered question on the exam result screen. `newInstance` packs the question
 * bean, its number and its position into the fragment arguments. `onCreateView` inflates the
 * result layout and binds the views before `initView` runs. `initView` then builds the question,
 * the option items marked from `answer` and `userAnswer`, the answer text and the parse section.
 * The views must be bound first because `buildAnswer` and `buildParse` write straight into the
 * bound fields, and `onDestroyView` releases them again through the stored `Unbinder`.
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
import cn.com.telnevan.i.utils.question.ExamResultQuestionItem;
import cn.com.telnevan.i.view.ZKExamTextImageView;

public class ZKResultQuestionFragment extends ZKBaseQuestionFragment<ZKExamResultActivity> {


    /**
     * The bean goes in as a Serializable so it can travel in the argument Bundle, which Android
     * keeps when it recreates the fragment.
     */
    public static ZKResultQuestionFragment newInstance(int questionNum, int position, ZKQuestionsBean question) {
        Bundle args = new Bundle();
        args.putSerializable("question", question);
        args.putInt("question_num", questionNum);
        args.putInt("question_position", position);
        ZKResultQuestionFragment fragment = new ZKResultQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_result_exam_question, container, false);
        // The `Unbinder` is kept so that `onDestroyView` can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @BindView(R.id.txt_title_answer)
    protected TextView mTxtTitleAnswer;
    @BindView(R.id.txt_answer)
    protected ZKExamTextImageView mTxtAnswer;

    @BindView(R.id.txt_parse)
    protected ZKExamTextImageView mTxtParse;
    @BindView(R.id.txt_title_parse)
    protected TextView mTxtTitleParse;

    @BindView(R.id.parse_divider)
    public View parseDivider;

    private ExamQuestionAnswer mExamQuestionAnswer;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // `unbind` nulls every bound field, and a second call on the same `Unbinder` throws
        // `IllegalStateException`.
        unbinder.unbind();
    }

    private Unbinder unbinder;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both helpers are created fresh on every `initView`, so the result item variant is in
        // place before `buildItem` uses `mExamQuestionItem`.
        mExamQuestionItem = new ExamResultQuestionItem();
        mExamQuestionAnswer = new ExamQuestionAnswer();

        //1.初始化默认问题
        initDefaultQuestion();
        //2.初始化默认结果问题
        buildDefaultResultQuestion();

        //3.构造item
        buildItem(mQuestionBean.answer, mQuestionBean.userAnswer);

        //4.构造答案
        buildAnswer();

        //5.构造解析
        buildParse(parseDivider, mTxtTitleParse, mTxtParse, mQuestionBean.hint);

    }

    /**
     * `builderAnswer` gets both the correct answer and the user's answer, so the text shown can
     * set them side by side.
     */
    private void buildAnswer() {
        mTxtAnswer.setText(mExamQuestionAnswer.builderAnswer(getContext(), mQuestionBean.answer, mQuestionBean.userAnswer));
        // The answer title and the answer text are made visible only here, after the text has been
        // set.
        mTxtTitleAnswer.setVisibility(View.VISIBLE);
        mTxtAnswer.setVisibility(View.VISIBLE);
    }

}
