/*
 * Shows one compound question while the exam is running and hands the work that depends on the
 * question kind to an `IZKCompoundQuestion` strategy chosen from `compoundType`. `newInstance`
 * attaches the strategy directly, and `onCreateView` rebuilds it from the argument bean when it is
 * missing. `initView` looks up the parent-title views and then passes the fragment and its view to
 * the strategy. The public init and accessor methods let a strategy pick the item helper and keep
 * the option list. Option selections come back through item callbacks into the strategy's
 * `onQuestionSelected`, and the user's saved answer is read from the activity's answer map by
 * question id.
 */
package cn.com.telnevan.i.fragment.exam.question.compound;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamActivity;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.fragment.exam.question.ZKBaseQuestionFragment;
import cn.com.telnevan.i.fragment.exam.question.compound.i.IZKCompoundQuestion;
import cn.com.telnevan.i.fragment.exam.question.compound.imp.ZKCompoundMultipleQuestion;
import cn.com.telnevan.i.fragment.exam.question.compound.imp.ZKCompoundRadioQuestion;
import cn.com.telnevan.i.fragment.exam.question.compound.imp.ZKCompoundTextQuestion;
import cn.com.telnevan.i.utils.question.ExamQuestionItem;
import cn.com.telnevan.i.utils.question.ExamQuestionRectangleItem;
import cn.com.telnevan.i.utils.question.ExamQuestionShortNote;
import cn.com.telnevan.i.view.ZKExamQuestionItem;
import cn.com.telnevan.i.view.ZKExamQuestionRectangleItem;

import java.util.ArrayList;

public class ZKCompoundQuestionFragment extends ZKBaseQuestionFragment<ZKExamActivity> {


    public static ZKCompoundQuestionFragment newInstance(int questionNum, int position, ZKQuestionsBean question) {
        Bundle args = new Bundle();
        args.putSerializable("question", question);
        args.putInt("question_num", questionNum);
        args.putInt("question_position", position);
        ZKCompoundQuestionFragment fragment = new ZKCompoundQuestionFragment();
        fragment.setArguments(args);

        // The strategy is set on the instance, not in the arguments; a fragment recreated by the
        // system without going through newInstance rebuilds it from the question in onCreateView.
        fragment.setZkCompoundQuestion(createCompoundQuestion(question.compoundType));

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_exam_compound_question, container, false);
        // The strategy is rebuilt only when it is missing. If the arguments hold no question or an
        // unknown type, it stays null and `initView` only looks up the title views.
        if (zkCompoundQuestion == null && getArguments() != null) {
            ZKQuestionsBean question = (ZKQuestionsBean) getArguments().getSerializable("question");
            if (question != null) zkCompoundQuestion = createCompoundQuestion(question.compoundType);
        }
        initView(view);
        return view;
    }

    private IZKCompoundQuestion zkCompoundQuestion;

    /**
     * compoundType 1, 2 and 3 pick the radio, multiple and text strategies; any other value
     * leaves the strategy null, and every call on it is guarded by a null check.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // `super.onDestroyView` runs first, then the strategy is handed the fragment so it can
        // release its own view state.
        if (zkCompoundQuestion != null) zkCompoundQuestion.onDestroyView(this);
    }

    private LinearLayout layout_question_title;
    private ScrollView scroll_parent_title;
    private View scroll_divider;


    @Override
    protected void initView(View view) {
        super.initView(view);
        // These lookups must come before the strategy's `initView` and before
        // `builderCompoundTitle`, which uses all three views.
        layout_question_title = (LinearLayout) view.findViewById(R.id.layout_question_title);
        scroll_parent_title = (ScrollView) view.findViewById(R.id.scroll_parent_title);
        scroll_divider = view.findViewById(R.id.scroll_divider);

        if (zkCompoundQuestion != null) zkCompoundQuestion.initView(this, view);

    }


    /**
     * Holds the option item views set by `setItemList`; it stays null until then, and the getter
     * returns the same list, not a copy.
     */
    private ArrayList<ZKExamQuestionItem> mItemList;
    @Override
    public void buildDefaultQuestion() {
        // The order is fixed: number, then the shared parent title above, then this question's own
        // title.
        buildQuestionNum();
        builderCompoundTitle();
        buildTitle();
    }

    public void setZkCompoundQuestion(IZKCompoundQuestion zkCompoundQuestion) {
        this.zkCompoundQuestion = zkCompoundQuestion;
    }
    public ArrayList<ZKExamQuestionItem> getItemList() {
        return mItemList;
    }

    public void setItemList(ArrayList<ZKExamQuestionItem> itemList) {
        mItemList = itemList;
    }

    public String getUserAnswer() {
        // The parent activity is cast to `ZKExamActivity` and the stored value to String, so the
        // map must hold a String under this question id.
        return (String) ((ZKExamActivity) getZKParentActivity()).getAnswerMap().get(mQuestionBean.id);
    }

    /**
     * 初始化 问题项
     */
    public void initExamQuestionItem() {
        // The item helper reports each selection with the question id it was given here, and the
        // callback passes it to the strategy together with this fragment. If the strategy is null,
        // selections are ignored.
        mExamQuestionItem = new ExamQuestionItem(new ExamQuestionItem.ExamQuestionItemCallback() {
            @Override
            public void onQuestionSelected(ZKExamQuestionItem item, String questionId) {
                if (zkCompoundQuestion != null)
                    zkCompoundQuestion.onQuestionSelected(ZKCompoundQuestionFragment.this, item, questionId);
            }
        }, mQuestionBean.id);
    }

    /**
     * 初始化 问题矩形项项
     */
    public void initExamQuestionRectangleItem() {
        // This variant routes selections the same way, but from rectangle items. Whichever init
        // method runs last decides which helper `mExamQuestionItem` holds.
        mExamQuestionItem = new ExamQuestionRectangleItem(new ExamQuestionRectangleItem.ExamQuestionRectangleItemCallback() {
            @Override
            public void onQuestionSelected(ZKExamQuestionRectangleItem item, String questionId) {
                if (zkCompoundQuestion != null)
                    zkCompoundQuestion.onQuestionSelected(ZKCompoundQuestionFragment.this, item, questionId);
            }
        }, mQuestionBean.id);
    }

    /**
     * 初始化 简短笔记
     */
    public void initExamQuestionShortNote() {
        // A new short-note helper replaces any earlier one each time this is called.
        mExamQuestionShortNote = new ExamQuestionShortNote();
    }

    /**
     * 构造复合标题
     */
    public void builderCompoundTitle() {
        // A null or empty parent title hides both the divider and the scroll container and returns
        // before anything is added.
        if (TextUtils.isEmpty(mQuestionBean.parentTitle)) {
            scroll_divider.setVisibility(View.GONE);
            scroll_parent_title.setVisibility(View.GONE);
            return;
        }

        scroll_divider.setVisibility(View.VISIBLE);
        scroll_parent_title.setVisibility(View.VISIBLE);
        // The built parent title view is appended inside `layout_question_title`, which sits in
        // the now-visible scroll container.
        layout_question_title.addView(mExamQuestionTitle.builderTitle(getContext(), mQuestionBean.parentTitle));
    }
}
