/*
 * Abstract fragment that shows a question the user has already answered, together with the correct
 * answer and its explanation. onCreateView binds views with ButterKnife, reads the position and
 * calls initView. initView reads the ZKUserQuestion, asks the subclass through initExamItem to
 * choose an option builder for the question's base type, and then appends the parent title, the
 * title and the options to the layout, followed by the answer and parse sections. Subclasses
 * supply initExamItem and getUrl.
 */
package cn.com.telnevan.i.fragment.exam.question;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import java.util.ArrayList;

public abstract class ZKQuestionParseFragment extends BaseBackFragment{

    /**
     * Argument keys for the question position and the serialized ZKUserQuestion.
     */
    public static final String INTENT_QUESTION_POS = "question_pos";
    public static final String ARG_USER_QUESTION = "user_question";
    protected int currentPos;

    /**
     * Filled by ZKQuestionParseFragment_ViewBinding during ButterKnife.bind.
     */
    @BindView(R.id.layout_question) protected LinearLayout mQuestionLayout;
    @BindView(R.id.txt_title_answer) protected TextView mTxtTitleAnswer;
    @BindView(R.id.txt_answer) protected TextView mTxtAnswer;
    @BindView(R.id.txt_title_parse) protected TextView mTxtTitleParse;
    @BindView(R.id.txt_parse) protected ZKExamTextImageView mTxtParse;
    @BindView(R.id.parse_divider) View parseDivider;

    protected ZKUserQuestion mUserQuestion;

    protected IExamQuestionItem mExamQuestionItem;
    protected IExamQuestionTitle mExamQuestionTitle;
    protected IExamQuestionNote mExamQuestionNote;
    protected IExamQuestionShortNote mExamQuestionShortNote;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_user_question_parse,container,false);
        // Binding must precede initView, which adds views to mQuestionLayout and sets the text of
        // the answer views.
        ButterKnife.bind(this,view);
        currentPos = getArguments().getInt(INTENT_QUESTION_POS);
        initView();
        return view;
    }

    private void initView() {
        mUserQuestion = (ZKUserQuestion) getArguments().getSerializable(ARG_USER_QUESTION);
        // With no user question, the inflated layout is shown unchanged.
        if (mUserQuestion != null) {
            // For base types 1 and 2 the subclass must assign mExamQuestionItem here, because
            // builderItem is called on it below.
            initExamItem(mUserQuestion.question.baseType);
            mExamQuestionTitle = new ExamQuestionTitle();
            mExamQuestionNote = new ExamQuestionNote();
            mExamQuestionShortNote = new ExamQuestionShortNote();
            // Starts from an empty container so the titles and options appear in the order they
            // are added.
            mQuestionLayout.removeAllViews();

            // A parent title, when present, is added above the question's own title.
            if (!TextUtils.isEmpty(mUserQuestion.parentTitle)) {
                builderCompoundTitle();
            }
            buildTitle();
            // Types 1 and 2 show the option list and an answer built from both the correct and the
            // user answer. Type 3 shows only the correct answer text. Any other type gets no
            // answer section, but its parse is still built.
            switch (mUserQuestion.question.baseType) {
                case 1:
                case 2:
                    ArrayList<ZKExamQuestionItem> mItemList = mExamQuestionItem.builderItem(getContext(), mUserQuestion.question.answer,mUserQuestion.question.userAnswer, mUserQuestion.question.questionChoices);
                    for (ZKExamQuestionItem item : mItemList) {
                        mQuestionLayout.addView(item);
                    }
                    buildAnswer();
                    break;
                case 3:
                    buildTextAnswer();
                    break;
            }

            buildParse();
        }
    }

    /**
     * With an empty answer, the answer views keep the visibility they have in the layout.
     */
    private void buildTextAnswer() {
        if (!TextUtils.isEmpty(mUserQuestion.question.answer)) {
            mTxtAnswer.setText(mUserQuestion.question.answer);
            mTxtTitleAnswer.setVisibility(View.VISIBLE);
            mTxtAnswer.setVisibility(View.VISIBLE);
        }
    }

    private void buildTitle() {
        mQuestionLayout.addView(mExamQuestionTitle.builderTitle(getContext(), mUserQuestion.question.title));
    }

    private void buildNote() {
        mQuestionLayout.addView(mExamQuestionNote.builderNote(getContext(), mUserQuestion.question.examTitle));
    }

    /**
     * The answer text is built from both the correct answer and the user's answer, then both
     * answer views are made visible.
     */
    private void buildAnswer() {
        ExamQuestionAnswer mExamQuestionAnswer = new ExamQuestionAnswer();
        mTxtAnswer.setText(mExamQuestionAnswer.builderAnswer(getContext(), mUserQuestion.question.answer,mUserQuestion.question.userAnswer));
        mTxtTitleAnswer.setVisibility(View.VISIBLE);
        mTxtAnswer.setVisibility(View.VISIBLE);
    }

    private void buildParse() {
        new ExamQuestionParse().buildParse(parseDivider, mTxtTitleParse, mTxtParse, mUserQuestion.question.hint);
    }

    protected abstract String getUrl();
    /**
     * Called with question.baseType before any view is added.
     */
    protected abstract void initExamItem(int type);

    private void builderCompoundTitle() {
        mQuestionLayout.addView(mExamQuestionTitle.builderTitle(getContext(), mUserQuestion.parentTitle));
    }
}
