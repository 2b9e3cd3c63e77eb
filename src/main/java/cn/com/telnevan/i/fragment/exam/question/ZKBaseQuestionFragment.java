/*
 * Builds the screen for one exam question inside a fragment. initView reads the question bean, its
 * count and its position from the fragment arguments and sets the type title. A subclass then
 * assigns mExamQuestionItem, calls initDefaultQuestion to create the title, number and note
 * builders and empty the container, and calls build methods that append views to mLayoutQuestion
 * in the order they are called. The builder fields are shared state: each must be assigned before
 * the build method that uses it. onDestroyView releases the item builder and empties the
 * container.
 */
package cn.com.telnevan.i.fragment.exam.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseFragment;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.utils.question.ExamQuestionNote;
import cn.com.telnevan.i.utils.question.ExamQuestionNum;
import cn.com.telnevan.i.utils.question.ExamQuestionParse;
import cn.com.telnevan.i.utils.question.ExamQuestionTitle;
import cn.com.telnevan.i.utils.question.i.IExamQuestionItem;
import cn.com.telnevan.i.utils.question.i.IExamQuestionNote;
import cn.com.telnevan.i.utils.question.i.IExamQuestionNum;
import cn.com.telnevan.i.utils.question.i.IExamQuestionShortNote;
import cn.com.telnevan.i.utils.question.i.IExamQuestionTitle;
import cn.com.telnevan.i.view.ZKExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamTextImageView;

import java.util.ArrayList;

/**
 * T is the host activity type that getZKParentActivity casts getActivity() to, so each subclass
 * names the activity it expects to sit in.
 */
public class ZKBaseQuestionFragment<T> extends BaseFragment {

    /**
     * Argument keys written by the subclasses' newInstance factories and read back in initView;
     * both sides must use the same constant.
     */
    public static final String QUESTION_BEAN = "question";
    public static final String QUESTION_NUM = "question_num";
    public static final String QUESTION_POSITION = "question_position";

    protected TextView mTextQuestionNum;
    protected LinearLayout mLayoutQuestion;
    protected TextView mTextTypeTitle;

    /**
     * Both come from the arguments and reach the number builder as decimal strings.
     */
    protected int mQuestionNum;
    protected int mPosition;

    protected ZKQuestionsBean mQuestionBean;

    protected IExamQuestionItem mExamQuestionItem;
    protected IExamQuestionTitle mExamQuestionTitle;
    protected IExamQuestionNum mExamQuestionNum;
    protected IExamQuestionNote mExamQuestionNote;
    protected IExamQuestionShortNote mExamQuestionShortNote;
    protected RelativeLayout mLayoutTitleBar;

    @Override
    public void onDestroyView() {
        // The item builder is released before the container is emptied; both null checks let this
        // run when initView never completed.
        super.onDestroyView();
        if (mExamQuestionItem != null) {
            mExamQuestionItem.onDestroy();
        }
        if (mLayoutQuestion != null) {
            mLayoutQuestion.removeAllViews();
        }
    }

    /**
     * Precondition: the arguments must exist and hold the question bean, since getArguments() is
     * used without a check and buildTypeTitle reads mQuestionBean.typeTitle. Subclasses call super
     * first so the bean is loaded before they use mQuestionBean.id.
     */
    protected void initView(View view) {
        mLayoutTitleBar = (RelativeLayout) view.findViewById(R.id.layout_title_bar);
        mTextQuestionNum = (TextView) view.findViewById(R.id.text_question_num);
        mLayoutQuestion = (LinearLayout) view.findViewById(R.id.layout_question);
        mTextTypeTitle = (TextView) view.findViewById(R.id.text_type_title);
        mQuestionNum = getArguments().getInt(QUESTION_NUM);
        mPosition = getArguments().getInt(QUESTION_POSITION);
        mQuestionBean = (ZKQuestionsBean) getArguments().getSerializable(QUESTION_BEAN);
        buildTypeTitle();
    }

    /**
     * Clearing the container here means a repeated build starts empty instead of appending a
     * second copy of the title and items.
     */
    public void initDefaultQuestion() {
        mExamQuestionTitle = new ExamQuestionTitle();
        mExamQuestionNum = new ExamQuestionNum();
        mExamQuestionNote = new ExamQuestionNote();
        mLayoutQuestion.removeAllViews();
    }

    public void buildDefaultQuestion() {
        buildQuestionNum();
        buildTitle();
    }

    public void buildDefaultResultQuestion() {
        buildResultQuestionNum();
        buildTitle();
    }

    public void buildTypeTitle() {
        mTextTypeTitle.setText(mQuestionBean.typeTitle);
    }

    /**
     * Delegates item creation to mExamQuestionItem with the bean's choices, then appends each item
     * after the views already in the container, in list order. The list is returned so callers can
     * read and change selection state later; answer and userAnswer may be null when there is no
     * stored answer.
     */
    public ArrayList<ZKExamQuestionItem> buildItem(String answer, String userAnswer) {
        ArrayList<ZKExamQuestionItem> mItemList = mExamQuestionItem.builderItem(getContext(), answer, userAnswer, mQuestionBean.questionChoices);
        for (ZKExamQuestionItem item : mItemList) {
            mLayoutQuestion.addView(item);
        }

        return mItemList;
    }

    public void buildNote() {
        mLayoutQuestion.addView(mExamQuestionNote.builderNote(getContext(), mQuestionBean.examTitle));
    }

    public void buildTitle() {
        mLayoutQuestion.addView(mExamQuestionTitle.builderTitle(getContext(), mQuestionBean.title));
    }

    /**
     * The position is passed unchanged, whereas buildResultQuestionNum adds one: for position 0 of
     * 20, this passes "0" and "20", and the result version passes "1" and "20".
     */
    public void buildQuestionNum() {
        mTextQuestionNum.setText(mExamQuestionNum.builderQuestionNum(getContext(), mPosition + "", mQuestionNum + ""));
    }

    public void buildResultQuestionNum() {
        mTextQuestionNum.setText(mExamQuestionNum.builderQuestionNum(getContext(), (mPosition + 1) + "", mQuestionNum + ""));
    }

    /**
     * Requires a subclass to assign mExamQuestionShortNote first, because this class never sets
     * it.
     */
    public void builderShortNote() {
        mLayoutQuestion.addView(mExamQuestionShortNote.builderShortNote(getContext()));
    }


    /**
     * 填充解析
     */
    public void buildParse(View parseDivider, TextView mTxtTitleParse, ZKExamTextImageView mTxtParse, String hint) {
        // Fills the given divider, title and text views from the bean's hint using a new
        // ExamQuestionParse each call.
        ExamQuestionParse mExamQuestionParse = new ExamQuestionParse();
        mExamQuestionParse.buildParse(parseDivider, mTxtTitleParse, mTxtParse, mQuestionBean.hint);
    }


    /**
     * Unchecked cast: a host of the wrong type only fails with ClassCastException where the caller
     * uses the result as T's concrete class.
     */
    public T getZKParentActivity() {
        return (T) getActivity();
    }

    public ZKQuestionsBean getQuestionBean() {
        return mQuestionBean;
    }
}
