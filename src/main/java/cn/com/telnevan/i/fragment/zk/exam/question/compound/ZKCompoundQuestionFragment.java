/*
 * Shows one sub-question of a compound exam question and hands its type-specific behaviour to an
 * IZKCompoundQuestion strategy, chosen from the bean's compoundType. The strategy's initView calls
 * back into this fragment. It picks the option builder, builds the header and stores the option
 * views in mItemList. Taps on options come back through the builder callback and go to the same
 * strategy, and the strategy's onDestroyView releases the list.
 */
package cn.com.telnevan.i.fragment.zk.exam.question.compound;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamActivity;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.fragment.zk.exam.question.ZKBaseQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.compound.i.IZKCompoundQuestion;
import cn.com.telnevan.i.fragment.zk.exam.question.compound.imp.ZKCompoundMultipleQuestion;
import cn.com.telnevan.i.fragment.zk.exam.question.compound.imp.ZKCompoundRadioQuestion;
import cn.com.telnevan.i.fragment.zk.exam.question.compound.imp.ZKCompoundTextQuestion;
import cn.com.telnevan.i.utils.question.ExamQuestionItem;
import cn.com.telnevan.i.utils.question.ExamQuestionRectangleItem;
import cn.com.telnevan.i.utils.question.ExamQuestionShortNote;
import cn.com.telnevan.i.view.ZKExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionRectangleItem;

import java.util.ArrayList;

public class ZKCompoundQuestionFragment extends ZKBaseQuestionFragment<ZKExamActivity> {

    /**
     * Null when compoundType is not 1, 2 or 3. Every use is guarded, so such a question gets only
     * the base view setup and ignores taps.
     */
    private IZKCompoundQuestion zkCompoundQuestion;

    private LinearLayout layout_question_title;
    private ScrollView scroll_parent_title;
    private View scroll_divider;

    /**
     * Option views returned by buildItem and stored by the strategy; null before initView, after
     * onDestroyView, and for an unknown compoundType.
     */
    private ArrayList<ZKExamQuestionItem> mItemList;

    public ZKCompoundQuestionFragment() {
    }

    /**
     * zkQuestionsBean must be non-null, since its compoundType is read below; it is stored under
     * the "question" key that initView reads back.
     */
    public static ZKCompoundQuestionFragment newInstance(int questionNum, int questionPosition, ZKQuestionsBean zkQuestionsBean) {
        Bundle args = new Bundle();
        args.putSerializable("question", zkQuestionsBean);
        args.putInt("question_num", questionNum);
        args.putInt("question_position", questionPosition);
        ZKCompoundQuestionFragment fragment = new ZKCompoundQuestionFragment();

        fragment.setArguments(args);

        // The strategy is held in a field, not in the arguments bundle; a fragment recreated by
        // the system through the empty constructor rebuilds it from compoundType in initView.
        fragment.setZkCompoundQuestion(createCompoundQuestion(zkQuestionsBean.compoundType));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mBaseView = inflater.inflate(R.layout.zk_fragment_exam_compound_question, container, false);
        initView(mBaseView);
        return mBaseView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so the strategy clears and nulls mItemList only once the view is gone.
        if(zkCompoundQuestion != null){
            zkCompoundQuestion.onDestroyView(this);
        }
    }

    // 初始化视图
    @Override
    protected void initView(View view) {
        super.initView(view);
        layout_question_title = view.findViewById(R.id.layout_question_title);
        scroll_parent_title = view.findViewById(R.id.scroll_parent_title);
        scroll_divider = view.findViewById(R.id.scroll_divider);
        // A missing "question" entry fails the instanceof test, leaving the strategy null instead
        // of throwing. The views above must be looked up first, because the strategy's initView
        // reaches builderCompoundTitle, which uses them.
        if (zkCompoundQuestion == null && getArguments() != null
                && getArguments().getSerializable("question") instanceof ZKQuestionsBean) {
            zkCompoundQuestion = createCompoundQuestion(
                    ((ZKQuestionsBean) getArguments().getSerializable("question")).compoundType);
        }
        if (zkCompoundQuestion != null) {
            zkCompoundQuestion.initView(this,view);
        }
    }

    @Override
    public void buildDefaultQuestion() {
        buildQuestionNum();
        builderCompoundTitle();
        buildTitle();
    }

    public void setZkCompoundQuestion(IZKCompoundQuestion zkCompoundQuestion) {
        this.zkCompoundQuestion = zkCompoundQuestion;
    }

    /**
     * 1 gives the radio strategy, 2 the multiple strategy and 3 the text strategy; any other
     * value, such as 0, gives null.
     */
    private static IZKCompoundQuestion createCompoundQuestion(int compoundType) {
        switch (compoundType) {
            case 1:
                return new ZKCompoundRadioQuestion();
            case 2:
                return new ZKCompoundMultipleQuestion();
            case 3:
                return new ZKCompoundTextQuestion();
            default:
                return null;
        }
    }

    public ArrayList<ZKExamQuestionItem> getItemList() {
        return mItemList;
    }

    public void setItemList(ArrayList<ZKExamQuestionItem> mItemList) {
        this.mItemList = mItemList;
    }

    public String getUserAnswer() {
        // Read by each strategy's initView and passed to buildItem; the cast relies on the parent
        // being the ZKExamActivity named in the type parameter.
        String userAnswer = ((ZKExamActivity)getZKParentActivity()).getAnswerMap().get(mQuestionBean.id);
        return userAnswer;
    }

    public void initExamQuestionItem() {
        mExamQuestionItem = new ExamQuestionItem(new ExamQuestionItem.ExamQuestionItemCallback() {
            @Override
            public void onQuestionSelected(ZKExamQuestionItem view, String questionId) {
                if(zkCompoundQuestion != null){
                    zkCompoundQuestion.onQuestionSelected(ZKCompoundQuestionFragment.this,view,questionId);
                }
            }
        }, mQuestionBean.id);
    }

    public void initExamQuestionRectangleItem(){
        // Used by the multiple strategy, while the other two use initExamQuestionItem; both assign
        // mExamQuestionItem, so one builder is active per fragment.
        mExamQuestionItem = new ExamQuestionRectangleItem(new ExamQuestionRectangleItem.ExamQuestionRectangleItemCallback() {
            @Override
            public void onQuestionSelected(ZKExamQuestionRectangleItem view, String questionId) {
                if(zkCompoundQuestion != null){
                    zkCompoundQuestion.onQuestionSelected(ZKCompoundQuestionFragment.this,view,questionId);
                }
            }
        }, mQuestionBean.id);
    }

    public void initExamQuestionShortNote(){
        mExamQuestionShortNote = new ExamQuestionShortNote();
    }

    public void builderCompoundTitle() {
        // isEmpty treats null and "" alike and hides both divider and scroll area; otherwise the
        // title view is appended, so a second call would add it twice.
        if(TextUtils.isEmpty(mQuestionBean.parentTitle)){
            scroll_divider.setVisibility(View.GONE);
            scroll_parent_title.setVisibility(View.GONE);
        }else{
            scroll_divider.setVisibility(View.VISIBLE);
            scroll_parent_title.setVisibility(View.VISIBLE);
            layout_question_title.addView(mExamQuestionTitle.builderTitle(getContext(), mQuestionBean.parentTitle));
        }
    }
}
