/*
 * Shows one compound question in its answered, result form. newInstance packs the question, its
 * number and its position into the arguments and attaches a strategy chosen by compoundType.
 * onCreateView inflates the layout, binds the views with ButterKnife and runs initView, which
 * hands control to that strategy. initQuestionItem and initQuestionRectangleItem choose the item
 * and answer helpers, and buildDefaultResultQuestion builds the number, the optional parent title
 * and the title. onDestroyView releases the bindings.
 */
package cn.com.telnevan.i.fragment.exam.question.resultcompound;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamActivity;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.fragment.exam.question.ZKBaseQuestionFragment;
import cn.com.telnevan.i.fragment.exam.question.resultcompound.i.IZKResultCompoundQuestion;
import cn.com.telnevan.i.fragment.exam.question.resultcompound.imp.ZKResultCompoundMultipleQuestion;
import cn.com.telnevan.i.fragment.exam.question.resultcompound.imp.ZKResultCompoundQuestion;
import cn.com.telnevan.i.fragment.exam.question.resultcompound.imp.ZKResultCompoundTextQuestion;
import cn.com.telnevan.i.utils.question.ExamQuestionAnswer;
import cn.com.telnevan.i.utils.question.ExamResultQuestionItem;
import cn.com.telnevan.i.utils.question.ExamResultQuestionRectangleItem;
import cn.com.telnevan.i.view.ZKExamTextImageView;

public class ZKResultCompoundQuestionFragment extends ZKBaseQuestionFragment<ZKExamActivity> {

    /**
     * Set in onCreateView and used in onDestroyView to null the bound view fields; unbinding a
     * second time throws.
     */
    private Unbinder unbinder;
    @BindView(R.id.layout_question_title)
    public LinearLayout layout_question_title;
    @BindView(R.id.scroll_parent_title)
    public ScrollView scroll_parent_title;
    @BindView(R.id.txt_title_answer)
    public TextView mTxtTitleAnswer;
    @BindView(R.id.txt_answer)
    public ZKExamTextImageView mTxtAnswer;
    @BindView(R.id.txt_parse)
    public ZKExamTextImageView mTxtParse;
    @BindView(R.id.txt_title_parse)
    public TextView mTxtTitleParse;
    @BindView(R.id.scroll_divider)
    public View scroll_divider;
    @BindView(R.id.parse_divider)
    public View parseDivider;
    /**
     * Type-specific strategy; it is null until newInstance or initView sets it, and it stays null
     * for an unknown compoundType.
     */
    private IZKResultCompoundQuestion zkResultCompoundQuestion;
    /**
     * Answer helper, created together with the item helper by either init method below.
     */
    public ExamQuestionAnswer mExamQuestionAnswer;

    /**
     * questionNum and questionPosition are stored as ints under "question_num" and
     * "question_position"; the bean is stored as a Serializable under "question", the key initView
     * reads back.
     */
    public static ZKResultCompoundQuestionFragment newInstance(int questionNum, int questionPosition, ZKQuestionsBean zkQuestionsBean) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("question", zkQuestionsBean);
        bundle.putInt("question_num", questionNum);
        bundle.putInt("question_position", questionPosition);
        ZKResultCompoundQuestionFragment zkResultCompoundQuestionFragment = new ZKResultCompoundQuestionFragment();
        zkResultCompoundQuestionFragment.setArguments(bundle);
        // The strategy is held in a plain field, not in the arguments bundle; initView rebuilds it
        // from the question argument when the system recreates the fragment.
        zkResultCompoundQuestionFragment.setZKResultCompoundQuestion(createResultCompoundQuestion(zkQuestionsBean));
        return zkResultCompoundQuestionFragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned and the container attaches it.
        View view = inflater.inflate(R.layout.zk_fragment_result_exam_compound_question, container, false);
        // Binding must come before initView so the @BindView fields are set before any setup that
        // uses them, such as builderCompoundTitle.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super runs first; unbind then nulls every @BindView field.
        unbinder.unbind();
    }

    @Override
    protected void initView(View parentView) {
        // The base setup runs before the strategy's.
        super.initView(parentView);
        // The strategy is rebuilt only when it is missing, e.g. after recreation, when only the
        // arguments survive; a missing or null "question" leaves it null.
        if (zkResultCompoundQuestion == null && getArguments() != null) {
            ZKQuestionsBean questionsBean = (ZKQuestionsBean) getArguments().getSerializable("question");
            if (questionsBean != null) {
                zkResultCompoundQuestion = createResultCompoundQuestion(questionsBean);
            }
        }
        // Null when compoundType was unknown; only the base setup then runs.
        if (zkResultCompoundQuestion != null) {
            zkResultCompoundQuestion.initView(this);
        }
    }

    /**
     * Plain result items; a new answer helper is made alongside so both are replaced together.
     */
    public void initQuestionItem() {
        mExamQuestionItem = new ExamResultQuestionItem();
        mExamQuestionAnswer = new ExamQuestionAnswer();
    }
    /**
     * Rectangle-styled variant; it also replaces the answer helper.
     */
    public void initQuestionRectangleItem(){
        mExamQuestionItem =new ExamResultQuestionRectangleItem();
        mExamQuestionAnswer = new ExamQuestionAnswer();
    }


    @Override
    public void buildDefaultResultQuestion() {
        buildResultQuestionNum();
        builderCompoundTitle();
        buildTitle();
    }

    public void setZKResultCompoundQuestion(IZKResultCompoundQuestion zkResultCompoundQuestion) {
        this.zkResultCompoundQuestion = zkResultCompoundQuestion;
    }

    /**
     * compound type: 1 single choice, 2 multiple choice, 3 text. Any other compoundType gives
     * null, and initView then skips the type-specific setup.
     */
    private static IZKResultCompoundQuestion createResultCompoundQuestion(ZKQuestionsBean zkQuestionsBean) {
        // For example, compoundType 2 gives the multiple-choice result strategy, while 0 or 4
        // gives null.
        switch (zkQuestionsBean.compoundType) {
            case 1:
                return new ZKResultCompoundQuestion();
            case 2:
                return new ZKResultCompoundMultipleQuestion();
            case 3:
                return new ZKResultCompoundTextQuestion();
            default:
                return null;
        }
    }


    private void builderCompoundTitle() {

        // With no parent title, both the divider and the scroll area are hidden, so the layout
        // shows no empty block.
        if (TextUtils.isEmpty(mQuestionBean.parentTitle)) {
            scroll_divider.setVisibility(View.GONE);
            scroll_parent_title.setVisibility(View.GONE);

        } else {
            scroll_divider.setVisibility(View.VISIBLE);
            scroll_parent_title.setVisibility(View.VISIBLE);


            // The built title view is appended to layout_question_title, inside the scroll area
            // that was just made visible.
            layout_question_title.addView(mExamQuestionTitle.builderTitle(getContext(), mQuestionBean.parentTitle));
        }
    }
}
