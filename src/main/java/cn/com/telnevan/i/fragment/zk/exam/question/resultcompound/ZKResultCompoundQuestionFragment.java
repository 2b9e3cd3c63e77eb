/*
 * Shows one sub-question of a compound exam question in result mode: the shared parent text, the
 * question, its options, the answer and the parse. newInstance puts the question into the
 * arguments and picks a renderer from its compoundType. onCreateView inflates the layout, binds
 * the views and passes the fragment to that renderer, which calls back into the init and build
 * methods here. The views and mExamQuestionAnswer are public so the renderers in the imp package
 * can fill them. A renderer must call initQuestionItem or initQuestionRectangleItem before it
 * builds the answer, because those calls create mExamQuestionAnswer.
 */
package cn.com.telnevan.i.fragment.zk.exam.question.resultcompound;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.zk.ZKExamActivity;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.fragment.zk.exam.question.ZKBaseQuestionFragment;
import cn.com.telnevan.i.fragment.zk.exam.question.resultcompound.i.IZKResultCompoundQuestion;
import cn.com.telnevan.i.fragment.zk.exam.question.resultcompound.imp.ZKResultCompoundMultipleQuestion;
import cn.com.telnevan.i.fragment.zk.exam.question.resultcompound.imp.ZKResultCompoundQuestion;
import cn.com.telnevan.i.fragment.zk.exam.question.resultcompound.imp.ZKResultCompoundTextQuestion;
import cn.com.telnevan.i.utils.question.ExamQuestionAnswer;
import cn.com.telnevan.i.utils.question.ExamResultQuestionItem;
import cn.com.telnevan.i.utils.question.ExamResultQuestionRectangleItem;
import cn.com.telnevan.i.view.ZKExamTextImageView;

public class ZKResultCompoundQuestionFragment extends ZKBaseQuestionFragment<ZKExamActivity> {

    public TextView mTxtTitleAnswer;

    /**
     * Null until a renderer calls initQuestionItem or initQuestionRectangleItem, so buildAnswer
     * must run after one of them.
     */
    public ExamQuestionAnswer mExamQuestionAnswer;

    public ZKExamTextImageView mTxtAnswer;

    public ZKExamTextImageView mTxtParse;

    public TextView mTxtTitleParse;

    /**
     * Divider above the parse; it is passed to buildParse together with the parse title and parse
     * text.
     */
    public View parseDivider;

    private LinearLayout layout_question_title;

    /**
     * Scroll area and divider for the shared parent title; both are hidden when parentTitle is
     * empty.
     */
    private ScrollView scroll_parent_title;
    private View       scroll_divider;

    /**
     * Renderer chosen from compoundType; it is null for any value other than 1, 2 or 3.
     */
    private IZKResultCompoundQuestion zkResultCompoundQuestion;

    /**
     * examCard is stored under question_num and index under question_position. bean must not be
     * null, because its compoundType is read here.
     */
    public static ZKResultCompoundQuestionFragment newInstance(int examCard, int index, ZKQuestionsBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", bean);
        bundle.putInt("question_num", examCard);
        bundle.putInt("question_position", index);
        ZKResultCompoundQuestionFragment questionFragment = new ZKResultCompoundQuestionFragment();
        questionFragment.setArguments(bundle);
        // The renderer is set on the instance, not stored in the Bundle; a fragment recreated
        // by the system from its arguments rebuilds it in initView.
        questionFragment.setZKResultCompoundQuestion(createCompoundQuestion(bean.compoundType));
        return questionFragment;

    }

    /**
     * Maps 1 to ZKResultCompoundQuestion, 2 to ZKResultCompoundMultipleQuestion and 3 to
     * ZKResultCompoundTextQuestion. For example, a compoundType of 4 falls through to default and
     * returns null.
     */
    private static IZKResultCompoundQuestion createCompoundQuestion(int compoundType) {
        IZKResultCompoundQuestion zkResultCompoundQuestion = null;
        switch (compoundType) {
            case 1:
                zkResultCompoundQuestion = new ZKResultCompoundQuestion();
                break;
            case 2:
                zkResultCompoundQuestion = new ZKResultCompoundMultipleQuestion();
                break;
            case 3:
                zkResultCompoundQuestion = new ZKResultCompoundTextQuestion();
                break;
            default:
                break;
        }
        return zkResultCompoundQuestion;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.zk_fragment_result_exam_compound_question, container, false);
        // Views are bound first because the renderer that initView runs writes to them straight
        // away.
        bindView(contentView);
        initView(contentView);
        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // After recreation the renderer is rebuilt from the question in the arguments.
        if (zkResultCompoundQuestion == null && getArguments() != null
                && getArguments().getSerializable("question") instanceof ZKQuestionsBean) {
            zkResultCompoundQuestion = createCompoundQuestion(
                    ((ZKQuestionsBean) getArguments().getSerializable("question")).compoundType);
        }
        // Null when compoundType was not 1, 2 or 3; the question body is then left empty.
        if (zkResultCompoundQuestion != null) {
            zkResultCompoundQuestion.initView(this);
        }
    }

    /**
     * Pairs the plain result option item with a new answer builder; ZKResultCompoundQuestion and
     * ZKResultCompoundTextQuestion use this pairing.
     */
    public void initQuestionItem() {
        mExamQuestionItem = new ExamResultQuestionItem();
        mExamQuestionAnswer = new ExamQuestionAnswer();
    }

    /**
     * Same as initQuestionItem but with the rectangle option item;
     * ZKResultCompoundMultipleQuestion uses it.
     */
    public void initQuestionRectangleItem() {
        mExamQuestionItem = new ExamResultQuestionRectangleItem();
        mExamQuestionAnswer = new ExamQuestionAnswer();
    }

    @Override
    public void buildDefaultResultQuestion() {
        // builderCompoundTitle reads mQuestionBean and mExamQuestionTitle, so each renderer calls
        // this only after initDefaultQuestion.
        buildResultQuestionNum();
        builderCompoundTitle();
        buildTitle();
    }

    /**
     * Set by newInstance; initView rebuilds the renderer only when this is still null.
     */
    public void setZKResultCompoundQuestion(IZKResultCompoundQuestion zkResultCompoundQuestion) {
        this.zkResultCompoundQuestion = zkResultCompoundQuestion;
    }

    /**
     * 创建公共题目
     *
     */
    private void builderCompoundTitle() {
        // addView appends, so every call adds another title view. It runs once per freshly
        // inflated layout, through the renderer's initView.
        if (TextUtils.isEmpty(mQuestionBean.parentTitle)) {
            scroll_divider.setVisibility(View.GONE);
            scroll_parent_title.setVisibility(View.GONE);
        } else {
            scroll_divider.setVisibility(View.VISIBLE);
            scroll_parent_title.setVisibility(View.VISIBLE);
            layout_question_title.addView(mExamQuestionTitle.builderTitle(getContext(), mQuestionBean.parentTitle));
        }
    }

    private void bindView(View contentView) {
        mTxtTitleAnswer = contentView.findViewById(R.id.txt_title_answer);
        mTxtAnswer = contentView.findViewById(R.id.txt_answer);
        mTxtParse = contentView.findViewById(R.id.txt_parse);
        mTxtTitleParse = contentView.findViewById(R.id.txt_title_parse);
        layout_question_title = contentView.findViewById(R.id.layout_question_title);
        scroll_parent_title = contentView.findViewById(R.id.scroll_parent_title);
        scroll_divider = contentView.findViewById(R.id.scroll_divider);
        parseDivider = contentView.findViewById(R.id.parse_divider);
    }

}
