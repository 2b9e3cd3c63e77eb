/*
 * Builds the review screen for one answered question from a ZKUserQuestion passed in the
 * arguments. onCreateView binds the views before initView runs, because initView writes into them.
 * initView lays the question out top to bottom in a LinearLayout: an optional parent title, then
 * the title, then the choice rows and an answer summary for baseType 1 or 2, or a text answer for
 * baseType 3, and the hint section last. Subclasses choose the row builder through initExamItem,
 * which runs before any rows are built.
 */
package cn.com.telnevan.i.fragment.zk.exam.question;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.zk.ZKUserQuestion;
import cn.com.telnevan.i.utils.question.ExamQuestionAnswer;
import cn.com.telnevan.i.utils.question.ExamQuestionNote;
import cn.com.telnevan.i.utils.question.ExamQuestionParse;
import cn.com.telnevan.i.utils.question.ExamQuestionShortNote;
import cn.com.telnevan.i.utils.question.ExamQuestionTitle;
import cn.com.telnevan.i.utils.question.i.IExamQuestionItem;
import cn.com.telnevan.i.utils.question.i.IExamQuestionNote;
import cn.com.telnevan.i.utils.question.i.IExamQuestionShortNote;
import cn.com.telnevan.i.utils.question.i.IExamQuestionTitle;
import cn.com.telnevan.i.view.ZKExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamTextImageView;

public abstract class ZKQuestionParseFragment extends BaseBackFragment {
    /**
     * Argument key for the int that onCreateView reads into currentPos.
     */
    public static final String INTENT_QUESTION_POS = "question_pos";
    /**
     * Argument key for the serialized ZKUserQuestion that initView casts back.
     */
    public static final String ARG_USER_QUESTION = "user_question";
    protected int currentPos;
    protected ZKUserQuestion mUserQuestion;
    protected IExamQuestionItem mExamQuestionItem;
    protected IExamQuestionTitle mExamQuestionTitle;
    protected IExamQuestionNote mExamQuestionNote;
    protected IExamQuestionShortNote mExamQuestionShortNote;

    private LinearLayout mQuestionLayout;
    private TextView mTxtTitleAnswer;
    private ZKExamTextImageView mTxtAnswer;
    private TextView mTxtTitleParse;
    private ZKExamTextImageView mTxtParse;
    private View parseDivider;

    public ZKQuestionParseFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_user_question_parse, container, false);
        bindView(view);
        // getArguments() returns null when no bundle was set, so this fragment must be created
        // with arguments or this line throws.
        currentPos = getArguments().getInt(INTENT_QUESTION_POS);
        initView();
        return view;
    }

    private void initView() {
        // If the question is missing, nothing is added to the layout and the answer and parse
        // views keep their layout defaults.
        mUserQuestion = (ZKUserQuestion) getArguments().getSerializable(ARG_USER_QUESTION);

        if (mUserQuestion == null) {
            return;
        }

        // Runs first so the subclass can pick mExamQuestionItem from the base type. The choice
        // branch below calls it without a null check.
        initExamItem(mUserQuestion.question.baseType);
        mExamQuestionTitle = new ExamQuestionTitle();
        mExamQuestionNote = new ExamQuestionNote();
        mExamQuestionShortNote = new ExamQuestionShortNote();

        // Clears earlier rows so a repeated initView does not stack the title and options twice.
        mQuestionLayout.removeAllViews();
        // A non-empty parent title is added before the question's own title, so the shared stem
        // appears above the sub-question.
        if (!TextUtils.isEmpty(mUserQuestion.parentTitle)) {
            builderCompoundTitle();
        }
        buildTitle();

        // Types 1 and 2 share one path, 3 is text, and any other value adds neither rows nor an
        // answer, only the hint section.
        switch (mUserQuestion.question.baseType) {
            case 1:
            case 2:
                // Passes the correct answer, the user's answer and the choices, so the builder can
                // mark each row against both answers.
                ArrayList<ZKExamQuestionItem> questionItems = mExamQuestionItem.builderItem(
                        getContext(), mUserQuestion.question.answer,
                        mUserQuestion.question.userAnswer,
                        mUserQuestion.question.questionChoices);
                for (ZKExamQuestionItem questionItem : questionItems) {
                    mQuestionLayout.addView(questionItem);
                }

                buildAnswer();
                break;
            // For a text question, an empty answer leaves the answer views untouched. Otherwise
            // the parse helper shows the answer using the same divider as the hint section.
            case 3: //文本题
                buildTextAnswer();
                break;
        }
        buildParse();
    }

    private void buildTextAnswer() {
        if (!TextUtils.isEmpty(mUserQuestion.question.answer)) {
            ExamQuestionParse examQuestionParse = new ExamQuestionParse();
            examQuestionParse.buildParse(parseDivider, mTxtTitleAnswer, mTxtAnswer, mUserQuestion.question.answer);
        }
    }

    private void buildTitle() {
        View titleView = mExamQuestionTitle.builderTitle(getContext(), mUserQuestion.question.title);
        mQuestionLayout.addView(titleView);
    }

    private void buildNote() {
        View noteView = mExamQuestionNote.builderNote(getContext(), mUserQuestion.question.examTitle);
        mQuestionLayout.addView(noteView);
    }


    /**
     * Combines the correct and user answers into one styled text. Both answer views are then made
     * visible, since this path sets their visibility explicitly.
     */
    private void buildAnswer() {
        //构建答案的布局
        ExamQuestionAnswer examQuestionAnswer = new ExamQuestionAnswer();
        Spanned answerSpanned = examQuestionAnswer.builderAnswer(getContext(), mUserQuestion.question.answer, mUserQuestion.question.userAnswer);
        mTxtAnswer.setText(answerSpanned);

        mTxtTitleAnswer.setVisibility(View.VISIBLE);
        mTxtAnswer.setVisibility(View.VISIBLE);
    }


    private void buildParse() {
        ExamQuestionParse examQuestionParse = new ExamQuestionParse();
        // The hint goes into the parse views through the same helper used for text answers.
        examQuestionParse.buildParse(parseDivider, mTxtTitleParse, mTxtParse, mUserQuestion.question.hint);
    }

    private void builderCompoundTitle() {
        View titleView = mExamQuestionTitle.builderTitle(getContext(),mUserQuestion.parentTitle);
        mQuestionLayout.addView(titleView);
    }


    /**
     * Receives the question's baseType. For types 1 and 2 it must leave mExamQuestionItem
     * non-null.
     */
    protected abstract void initExamItem(int questionType);

    private void bindView(View view) {
        mQuestionLayout = view.findViewById(R.id.layout_question);
        mTxtTitleAnswer = view.findViewById(R.id.txt_title_answer);
        mTxtAnswer = view.findViewById(R.id.txt_answer);
        mTxtTitleParse = view.findViewById(R.id.txt_title_parse);
        mTxtParse = view.findViewById(R.id.txt_parse);
        parseDivider = view.findViewById(R.id.parse_divider);

    }

    protected abstract String getUrl();

}
