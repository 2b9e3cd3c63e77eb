/*
 * A shared base for screens that show a single exam question. initView reads the question number,
 * position and question bean from the fragment arguments and sets the section type title.
 * Subclasses then call initDefaultQuestion to create the title, number and note builders, assign
 * their own item builder, and call the build methods. Each build method appends to the same
 * question container, so the call order is the on-screen order. T is the expected host activity
 * type returned by getZKParentActivity.
 */
package cn.com.telnevan.i.fragment.zk.exam.question;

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

public class ZKBaseQuestionFragment<T> extends BaseFragment {
    /**
     * Argument keys that newInstance methods must use so that initView can read them back.
     */
    public static final String QUESTION_NUM = "question_num";
    public static final String QUESTION_POSITION = "question_position";
    public static final String QUESTION_BEAN = "question";

    protected RelativeLayout mLayoutTitleBar;
    protected TextView mTextQuestionNum;
    protected LinearLayout mLayoutQuestion;
    protected TextView mTextTypeTitle;

    /**
     * 试题编号
     */
    protected int mQuestionNum ;
    protected int mPosition ;
    protected ZKQuestionsBean mQuestionBean;

    /**
     * Builders for each part of a question. Only the title, number and note builders are created
     * here; the item and short-note builders come from subclasses.
     */
    protected IExamQuestionTitle mExamQuestionTitle;
    protected IExamQuestionItem mExamQuestionItem;
    protected IExamQuestionNum mExamQuestionNum;
    protected IExamQuestionNote mExamQuestionNote;
    protected IExamQuestionShortNote mExamQuestionShortNote;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The item builder is told first, and then the container is emptied, so no built item
        // views stay attached after the view is gone.
        if(mExamQuestionItem != null){
            mExamQuestionItem.onDestroy();
        }
        if(mLayoutQuestion != null){
            mLayoutQuestion.removeAllViews();
        }
    }

    /**
     * 测试卷 或者 答案 试题展示布局
     */
    protected void initView(View v) {
        mLayoutTitleBar = (RelativeLayout) v.findViewById(R.id.layout_title_bar);
        mTextQuestionNum = (TextView) v.findViewById(R.id.text_question_num);
        mLayoutQuestion = (LinearLayout) v.findViewById(R.id.layout_question);
        mTextTypeTitle = (TextView) v.findViewById(R.id.text_type_title);

        // Requires the arguments to be set. A missing key yields 0 for the ints and null for the
        // bean, and buildTypeTitle would then fail on the null bean.
        mQuestionNum = getArguments().getInt(QUESTION_NUM);
        mPosition = getArguments().getInt(QUESTION_POSITION);
        mQuestionBean = (ZKQuestionsBean) getArguments().getSerializable(QUESTION_BEAN);
        buildTypeTitle();
    }

    /**
     * Must run after initView and before any build method, since those use these builders and the
     * container. mExamQuestionShortNote is not created here, so a subclass must assign it before
     * calling builderShortNote.
     */
    public void initDefaultQuestion() {
        //实例化默认试题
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

    public void buildTypeTitle(){
        mTextTypeTitle.setText(mQuestionBean.typeTitle);
    }


    /**
     * Hands both answers and the bean's choices to the item builder. Each returned view is
     * appended in list order, and the list is returned so the caller can read selection state
     * later.
     */
    public ArrayList<ZKExamQuestionItem> buildItem(String rightAnswer, String userAnswer) {
        ArrayList<ZKExamQuestionItem> list = mExamQuestionItem.builderItem(getContext(), rightAnswer, userAnswer, mQuestionBean.questionChoices);

        for(ZKExamQuestionItem item : list){
            mLayoutQuestion.addView(item);
        }
        return list;
    }

    public void buildNote() {
        mLayoutQuestion.addView(mExamQuestionNote.builderNote(getContext(), mQuestionBean.examTitle));
    }

    public void buildTitle() {
        mLayoutQuestion.addView(mExamQuestionTitle.builderTitle(getContext(), mQuestionBean.title));
    }

    public void buildQuestionNum() {
        // The position is passed unchanged, while buildResultQuestionNum passes position plus one.
        // For example, position 4 gives "4" here and "5" there.
        mTextQuestionNum.setText(mExamQuestionNum.builderQuestionNum(getContext(), mPosition+"", mQuestionNum+""));
    }

    public void buildResultQuestionNum() {
        mTextQuestionNum.setText(mExamQuestionNum.builderQuestionNum(getContext(), (mPosition+1)+"", mQuestionNum+""));
    }

    public void builderShortNote() {
        mLayoutQuestion.addView(mExamQuestionShortNote.builderShortNote(getContext()));

    }

    /**
     * The views are filled from the current bean's hint through a new ExamQuestionParse.
     */
    public void buildParse(View v, TextView parseText, ZKExamTextImageView imgParse, String hint) {
        ExamQuestionParse parse = new ExamQuestionParse();
        parse.buildParse(v, parseText, imgParse, mQuestionBean.hint);
    }

    /**
     * An unchecked cast. If the activity is not a T, the ClassCastException appears where the
     * result is used, not here.
     */
    public T getZKParentActivity(){
        return (T) getActivity();
    }

    public ZKQuestionsBean getQuestionBean() {
        return mQuestionBean;
    }
}
