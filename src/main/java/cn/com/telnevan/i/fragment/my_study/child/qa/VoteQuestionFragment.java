/*
 * Shows one voting question and builds its whole body at runtime inside view_question_layout,
 * using data handed in by a presenter. newInstance stores the question id in the arguments, and
 * onCreateView reads it back and creates a VoteQuestionPresenter with this fragment; mPresenter is
 * assigned only through setPresenter. Every onResume calls mPresenter.start(), and initView clears
 * the layout and rebuilds the toolbar actions, the title, the instructions and the options.
 * Options appear as radio buttons, check boxes or plain text, depending on whether the user
 * created the question or has already voted. When results may be seen, it also adds a horizontal
 * bar chart whose bars, when tapped, ask the presenter for voter names that loadVoterDataResult
 * prints below the chart.
 */
package cn.com.telnevan.i.fragment.my_study.child.qa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.qa.AddQuestionActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.bean.my_study.qa.CommonQuestion;
import cn.com.telnevan.i.bean.my_study.qa.QuestionChoice;
import cn.com.telnevan.i.bean.my_study.qa.VoteResult;
import cn.com.telnevan.i.bean.my_study.qa.VoteUserInfo;
import cn.com.telnevan.i.contract.QuestionContract;
import cn.com.telnevan.i.presenter.my_study.qa.VoteQuestionPresenter;
import cn.com.telnevan.i.utils.DensityUtils;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.view.JudgeSlideScrollView;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.my_study.qa.QuestionTitleView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.CompoundButton;
import com.rey.material.widget.RadioButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VoteQuestionFragment extends BaseBackFragment implements QuestionContract.VoteView,
        QuestionTitleView.QuestionTitleViewCallback, OnChartValueSelectedListener {
    /**
     * Created only by builderChart, so it stays null unless initView decided to show the results
     * chart.
     */
    private HorizontalBarChart mChart;//图表控件
    private Unbinder unbinder;//ButterKnife 解绑
    private String questionId;//问题ID
    private boolean isOwn = false;// 问题是否自己提的
    /**
     * Hint text under the chart, later replaced by the voter list; it exists only when the chart
     * is shown for a survey that is not anonymous.
     */
    private TextView mVoteUerInfo;
    /**
     * Set by the shared radio listener to the tag (choice id) of the checked radio; it stays null
     * until one is checked, and that null is what a single-select submit passes on.
     */
    private String mRadioId = null;//存储单选的选项ID
    private CommonQuestion mCommonQuestion;
    private QuestionContract.VotePresenter mPresenter;
    /**
     * Holds the radios or check boxes in choice order, and only when options are built as buttons;
     * the radio exclusivity, getSelectCount and the multi-select submit all walk it, so it must be
     * non-null before any of them run.
     */
    private List<CompoundButton> list;
    private QuestionTitleView mTitleView;
    private int userType;
    /**
     * Key passed to setRxSubscription in onCreate.
     */
    public static final String RXBUS_EVENT_TYPE = "VoteQuestionFragment";


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.my_scrollView)
    public JudgeSlideScrollView my_scrollView;
    @BindView(R.id.view_question_layout)
    public LinearLayout view_question_layout;//动态添加问题界面
    public VoteQuestionFragment() {
    }

    /**
     * The id is stored under AddQuestionActivity.KEY_QUESTIONID, the same key onCreateView reads,
     * so the fragment should be created through this method.
     */
    public static VoteQuestionFragment newInstance(String questionId) {
        Bundle args = new Bundle();
        args.putString(AddQuestionActivity.KEY_QUESTIONID, questionId);
        VoteQuestionFragment fragment = new VoteQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRxSubscription(RXBUS_EVENT_TYPE, null);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so a fragment built without newInstance fails
        // here.
        questionId = getArguments().getString(AddQuestionActivity.KEY_QUESTIONID);

        View view = inflater.inflate(R.layout.fragment_vote_question_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        initToolbarNav(toolbar);
        toolbar.setTitle("投票调查");
        toolbar.inflateMenu(R.menu.menu_submit_question);
        // The presenter is not kept here; it arrives through setPresenter, which must happen
        // before onResume calls mPresenter.start().
        new VoteQuestionPresenter(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first; because initView starts with myDestroy, a
        // repeated load rebuilds the dynamic views instead of appending a second copy.
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mTitleView != null) {
            // mTitleView is created only in initView, so it can still be null if the fragment
            // stops before any data arrived.
            mTitleView.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released first, then the ButterKnife bindings, then the dynamically
        // built views and list.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        unbinder.unbind();
        myDestroy();
        onDestroy();
    }

    /**
     * Empties the button list and removes every view added to view_question_layout; initView calls
     * it first so each load starts from an empty layout.
     */
    private void myDestroy() {
        if (list != null) {
            list.clear();
            list = null;
        }
        if (view_question_layout != null) {
            view_question_layout.removeAllViews();
        }
    }

    @Override
    public void initView(CommonQuestion commonQuestion) {
        // View order in the layout follows the call order below: title, instructions, options,
        // result header, chart, then the voter hint.
        myDestroy();
        mCommonQuestion = commonQuestion;
        // Branches below: a creator sees the options as plain numbered text, a voter who is not
        // the creator sees disabled buttons with their own answer checked, and anyone else gets
        // enabled, checkable buttons with nothing checked.
        userType = commonQuestion.userType;
        initToolbar();
        if (commonQuestion.question != null) {
            list = new LinkedList<>();
            //初始化题目
            mTitleView = new QuestionTitleView(getContext(), view_question_layout, commonQuestion, getQuestionId(), this);
            //初始化投票说明
            initText();
            //已投票或为创建者
            if (commonQuestion.isCreater || commonQuestion.isVote) {
                if (commonQuestion.answer != null && !commonQuestion.isCreater) {
                    // The stored answer is a comma-joined id list, so "c1,c3" becomes ["c1","c3"]
                    // and each button whose choice id is in that list starts checked.
                    builderSelect(commonQuestion.question.multiSelect, true, false, Arrays.asList(commonQuestion.answer.content.split(",")));
                } else {
                    builderSelect(commonQuestion.question.multiSelect, false, false, null);
                }
                //初始化投票结果
                initVoteResult();
                //初始化统计图形
                if (commonQuestion.question.viewResults || commonQuestion.isCreater) {
                    // Maps choice id to its vote count; setChartData draws 0 for any choice that
                    // has no entry here.
                    ArrayMap<String, Integer> map = new ArrayMap<>();
                    for (VoteResult v : commonQuestion.voteResult) {
                        map.put(v.id, v.count);
                    }
                    // builderChart must run before setChartData, because it creates mChart, which
                    // setChartData reads.
                    builderChart();
                    setChartData(map);
                    if (mCommonQuestion.question.anonymousSurvey) {
                        // With touch off, bars can't be selected, so no voter details are
                        // requested and mVoteUerInfo is never created.
                        mChart.setTouchEnabled(false);
                    } else {
                        mChart.setTouchEnabled(true);
                        mVoteUerInfo = new TextView(getContext());
                        mVoteUerInfo.setPadding(50, 50, 50, 50);
                        mVoteUerInfo.setText("点击可查看各个选项投票详情");
                        mVoteUerInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_15_dp));
                        mVoteUerInfo.setGravity(Gravity.CENTER);
                        mVoteUerInfo.setTextColor(getResources().getColor(R.color.secondary_text));
                        view_question_layout.addView(mVoteUerInfo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));

                    }
                }
            } else {
                builderSelect(commonQuestion.question.multiSelect, true, true, null);
            }
        }
    }

    //创建者可见投票结果
    private void initVoteResult() {

        // Only the creator gets this header, showing how many people took part, from
        // question.answerNum.
        if (mCommonQuestion.isCreater) {
            TextView vote_result = new TextView(getContext());
            vote_result.setTextColor(getResources().getColor(R.color.secondary_text));
            vote_result.setBackgroundColor(Color.parseColor("#eeeeee"));
            vote_result.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_15_dp));
            vote_result.setPadding((int) getResources().getDimension(R.dimen.padding_10_dp),
                    (int) getResources().getDimension(R.dimen.padding_10_dp),
                    (int) getResources().getDimension(R.dimen.padding_10_dp),
                    (int) getResources().getDimension(R.dimen.padding_10_dp));
            vote_result.setText("投票结果【" + mCommonQuestion.question.answerNum + "人参与投票】");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) getResources().getDimension(R.dimen.padding_20_dp);
            view_question_layout.addView(vote_result, lp);
        }
    }

    private void initText() {
        TextView text_view_vote_explain = new TextView(getContext());
        text_view_vote_explain.setTextColor(getResources().getColor(R.color.secondary_text));
        text_view_vote_explain.setBackgroundColor(Color.parseColor("#eeeeee"));
        text_view_vote_explain.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_15_dp));
        text_view_vote_explain.setPadding((int) getResources().getDimension(R.dimen.padding_10_dp),
                (int) getResources().getDimension(R.dimen.padding_10_dp),
                (int) getResources().getDimension(R.dimen.padding_10_dp),
                (int) getResources().getDimension(R.dimen.padding_10_dp));
        view_question_layout.addView(text_view_vote_explain, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // isVote is checked before isCreater, so a creator who also voted sees the already-voted
        // message.
        if (mCommonQuestion.isVote) {
            text_view_vote_explain.setText("您已经投过票了！");
        } else if (mCommonQuestion.isCreater) {
            if (mCommonQuestion.question.multiSelect) {
                // A positive checkNum adds the limit, e.g. checkNum 3 gives "最多选3个"; zero or below
                // means no limit and no number is shown.
                if (mCommonQuestion.question.checkNum > 0) {
                    text_view_vote_explain.setText("投票选项【多选，最多选" + mCommonQuestion.question.checkNum + "个】");
                } else {
                    text_view_vote_explain.setText("投票选项【多选】");
                }
            } else {
                text_view_vote_explain.setText("投票选项【单选】");
            }
        } else {
            if (mCommonQuestion.question.multiSelect) {
                if (mCommonQuestion.question.checkNum > 0) {
                    text_view_vote_explain.setText("请投票【多选，最多选" + mCommonQuestion.question.checkNum + "个】");
                } else {
                    text_view_vote_explain.setText("请投票【多选】");
                }
            } else {
                text_view_vote_explain.setText("请投票【单选】");
            }
        }
    }

    @Override
    public void onDownLoadFile(String url, String filePath) {
        // Downloads are forwarded unchanged to the presenter.
        mPresenter.onDownLoadFile(url, filePath);
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoadingDialog(getContext());
    }

    @Override
    public void closeLoading() {
        DialogUtils.disMissLoadingDialog();
    }

    @Override
    public void onRefresh(String questionId) {

    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    @Override
    public void deleteQuestionResult() {
        // Reports the deletion to the calling activity as RESULT_OK with extra is_delete=true,
        // then closes the host activity.
        Intent it = new Intent();
        it.putExtra("is_delete", true);
        getActivity().setResult(Activity.RESULT_OK, it);
        getActivity().finish();
    }

    @Override
    public void setPresenter(QuestionContract.Presenter presenter) {
        // The presenter must implement VotePresenter, otherwise this cast throws
        // ClassCastException.
        mPresenter = (QuestionContract.VotePresenter) presenter;
    }

    @Override
    public void submitVoteResult() {
        // After a vote is accepted, the question is requested again from the presenter instead of
        // updating the views in place.
        mPresenter.initQuestion();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Entry data is the "label,id" string built in setChartData, e.g. "选项2,c7"; split on
        // commas it gives loadVoterData("选项2","c7").
        if (!mCommonQuestion.question.anonymousSurvey && e != null && !e.getData().toString().equals(mVoteUerInfo.getTag())) {
            String[] array = e.getData().toString().split(",");
            mPresenter.loadVoterData(array[0], array[1]);
        }
    }

    @Override
    public void loadVoterDataResult(VoteUserInfo info) {
        // Scrolls to the bottom, where mVoteUerInfo sits below the chart, so the names are
        // visible.
        my_scrollView.scrollTo(0, view_question_layout.getHeight());
        mVoteUerInfo.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mVoteUerInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_16_dp));
        StringBuilder sb = new StringBuilder();
        sb.append(info.label);
        sb.append(" :\n");
        for (String name : info.userInfo) {
            sb.append(name);
            sb.append(" , ");
        }
        // Dropping the last two characters trims the trailing separator: label L with names A,B
        // gives "L :\nA , B ", and an empty name list gives "L " because the ":\n" is cut instead.
        mVoteUerInfo.setText(sb.subSequence(0, sb.length() - 2));
    }

    @Override
    public void onNothingSelected() {
        // Restores the centred hint and its smaller font when a bar is deselected.
        mVoteUerInfo.setGravity(Gravity.CENTER);
        mVoteUerInfo.setText("点击可查看各个选项投票详情");
        mVoteUerInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_15_dp));
    }

    private void initToolbar() {
        // Ownership compares the question's creatorId with the logged-in user's id, separately
        // from the isCreater flag, and it is used only to allow deletion.
        isOwn = mCommonQuestion.question.creatorId.equals(((User) BaseApplication.getInstance().getUserData()).id);
        // Submit is offered exactly in the case where initView builds enabled, checkable buttons:
        // the user neither created the question nor voted.
        if (!mCommonQuestion.isCreater && !mCommonQuestion.isVote) {
            toolbar.getMenu().findItem(R.id.sibmit).setVisible(true);
            MenuTextView menu_good = (MenuTextView) toolbar.getMenu().findItem(R.id.sibmit).getActionView();
            menu_good.setMenuTextView(getString(R.string.icon_submit), new MenuTextView.MenuTextViewListener() {
                @Override
                public void onClickAnim(View v) {

                    // Joins the tags of checked boxes in list order, e.g. boxes c1 and c3 checked
                    // give "c1,c3"; with none checked, an empty string is submitted.
                    if (mCommonQuestion.question.multiSelect) {
                        StringBuilder sb = new StringBuilder();
                        for (CompoundButton compoundButton : list) {
                            if (compoundButton.isChecked()) {
                                sb.append(compoundButton.getTag());
                                sb.append(",");
                            }
                        }
                        //去掉末尾的逗号
                        mPresenter.submitVote(sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "");
                    } else {
                        mPresenter.submitVote(mRadioId);
                    }

                }
            });
        } else {
            toolbar.getMenu().findItem(R.id.sibmit).setVisible(false);
        }
        //如果有权限删除
        if (mCommonQuestion.question.isAdmin || isOwn) {
            toolbar.getMenu().findItem(R.id.menu_delete).setVisible(true);
            MenuTextView menu_delete = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_delete).getActionView();
            menu_delete.setMenuTextView(getString(R.string.icon_delete), new MenuTextView.MenuTextViewListener() {
                @Override
                public void onClickAnim(View v) {

                    // Deletion goes to the presenter only after the user confirms in the dialog;
                    // cancelling does nothing.
                    DialogUtils.showDialog(getFragmentManager(), getString(R.string.delete), getString(R.string.delete_content_question), null, null,
                            new DialogUtils.DialogListener() {
                                @Override
                                public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                                    mPresenter.deleteQuestion(questionId, mCommonQuestion.question.roomId, mCommonQuestion.question.isAdmin);
                                }

                                @Override
                                public void onNegativeActionClicked() {

                                }
                            });
                }
            });
        } else {
            toolbar.getMenu().findItem(R.id.menu_delete).setVisible(false);
        }
    }

    /**
     * enable chooses interactive buttons over plain text, and chedkEnable decides whether those
     * buttons can be toggled; note that the two helpers take selectedIds before chedkEnable.
     */
    private void builderSelect(boolean multiSelect, boolean enable, boolean chedkEnable, List<String> selectedIds) {
        if (multiSelect) {
            builderMultiSelect(enable, selectedIds, chedkEnable);
        } else {
            builderRadioSelect(enable, selectedIds, chedkEnable);
        }
    }


    private void builderRadioSelect(boolean enabled, List<String> selectedIds, boolean chedkEnable) {
        if (enabled) {
            // The radios are not in a RadioGroup, so this one shared listener enforces a single
            // choice by checking only the button that fired and unchecking every other in list;
            // those unchecks fire it again with isChecked false, which does nothing.
            android.widget.CompoundButton.OnCheckedChangeListener listener = new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (CompoundButton button : list) {
                            button.setChecked(button == buttonView);
                        }
                        mRadioId = buttonView.getTag().toString();
                    }
                }
            };
            int count = mCommonQuestion.questionChoice.size();
            for (int i = 0; i < count; i++) {
                RadioButton radio = new RadioButton(getContext());
                radio.setText(mCommonQuestion.questionChoice.get(i).content);
                radio.setTag(((QuestionChoice) mCommonQuestion.questionChoice.get(i)).id);
                radio.applyStyle(R.style.LightRadioButtonDrawable);
                // The listener is attached before the stored answer is pre-checked below, so
                // pre-checking also fires it and sets mRadioId to the stored answer's id.
                radio.setOnCheckedChangeListener(listener);
                radio.setGravity(Gravity.CENTER_VERTICAL);
                radio.setEnabled(chedkEnable);
                if (selectedIds != null && selectedIds.contains(((QuestionChoice) mCommonQuestion.questionChoice.get(i)).id)) {
                    radio.setChecked(true);
                }
                // Rows at odd indexes (the 2nd, 4th, and so on) get a grey background to stripe
                // the list.
                if (i % 2 != 0) {
                    radio.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                radio.setPadding((int) getResources().getDimension(R.dimen.padding_10_dp),
                        (int) getResources().getDimension(R.dimen.padding_10_dp),
                        (int) getResources().getDimension(R.dimen.padding_10_dp),
                        (int) getResources().getDimension(R.dimen.padding_10_dp));
                view_question_layout.addView(radio, lp);
                list.add(radio);
            }
        } else {
            int count = mCommonQuestion.questionChoice.size();
            for (int i = 0; i < count; i++) {
                TextView textView = new TextView(getContext());
                // Read-only rows number the choices from 1, e.g. "选项1 : " plus the content of the
                // first choice.
                textView.setText("选项" + (i + 1) + " : " + mCommonQuestion.questionChoice.get(i).content);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                if (i % 2 != 0) {
                    textView.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
                textView.setPadding((int) getResources().getDimension(R.dimen.padding_10_dp),
                        (int) getResources().getDimension(R.dimen.padding_15_dp),
                        (int) getResources().getDimension(R.dimen.padding_10_dp),
                        (int) getResources().getDimension(R.dimen.padding_15_dp));
                view_question_layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

            }
        }
    }

    private void builderMultiSelect(boolean enabled, List<String> selectedIds, boolean chedkEnable) {
        if (enabled) {
            int count = mCommonQuestion.questionChoice.size();
            for (int i = 0; i < count; i++) {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(mCommonQuestion.questionChoice.get(i).content);
                checkBox.setTag(((QuestionChoice) mCommonQuestion.questionChoice.get(i)).id);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                checkBox.applyStyle(R.style.LightCheckBoxDrawable);
                // Pre-checking happens before the listener below is attached, so stored answers
                // never trigger the limit check.
                checkBox.setEnabled(chedkEnable);
                if (selectedIds != null && selectedIds.contains(((QuestionChoice) mCommonQuestion.questionChoice.get(i)).id)) {
                    checkBox.setChecked(true);
                }
                if (i % 2 != 0) {
                    checkBox.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
                checkBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {
                            // The box has already been added to list when the user taps it, so
                            // getSelectCount includes it; with checkNum 2, checking a third box
                            // counts 3 > 2, shows the toast and unchecks it again.
                            if (mCommonQuestion.question.checkNum > 0 && getSelectCount() > mCommonQuestion.question.checkNum) {
                                showToast("您最多可以选择" + mCommonQuestion.question.checkNum + "个选项");
                                buttonView.setChecked(false);
                            }

                        }
                    }
                });
                checkBox.setPadding((int) getResources().getDimension(R.dimen.padding_10_dp),
                        (int) getResources().getDimension(R.dimen.padding_15_dp),
                        (int) getResources().getDimension(R.dimen.padding_10_dp),
                        (int) getResources().getDimension(R.dimen.padding_15_dp));
                view_question_layout.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                list.add(checkBox);
            }
        } else {
            int count = mCommonQuestion.questionChoice.size();
            for (int i = 0; i < count; i++) {
                TextView textView = new TextView(getContext());
                textView.setText("选项" + (i + 1) + " : " + mCommonQuestion.questionChoice.get(i).content);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                if (i % 2 != 0) {
                    textView.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
                textView.setPadding((int) getResources().getDimension(R.dimen.padding_10_dp),
                        (int) getResources().getDimension(R.dimen.padding_15_dp),
                        (int) getResources().getDimension(R.dimen.padding_10_dp),
                        (int) getResources().getDimension(R.dimen.padding_15_dp));
                view_question_layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

            }
        }
    }


    /**
     * Counts the checked buttons in list; used only to enforce the multi-select limit.
     */
    private int getSelectCount() {
        int i = 0;
        for (CompoundButton compoundButton : list) {
            if (compoundButton.isChecked()) {
                i++;
            }
        }
        return i;
    }

    private static final String note = "点击可查看各个选项投票详情";
    private static final String BGC = "#eeeeee";
    /**
     * Height in dp given to each bar's row when sizing the chart.
     */
    private static final int BAR_HEIGHT = 50;

    //初始化图表
    private void builderChart() {
        mChart = new HorizontalBarChart(getContext());
        // The chart height grows with the number of choices: for 4 choices it is 4 × 50 + 10 = 210
        // dp, converted to pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mCommonQuestion.questionChoice.size() * DensityUtils.dp2px(BAR_HEIGHT) + DensityUtils.dp2px(10));
        lp.setMargins(0, (int) getResources().getDimension(R.dimen.padding_10_dp), 0, (int) getResources().getDimension(R.dimen.padding_10_dp));
        view_question_layout.addView(mChart, lp);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        // MPAndroidChart draws value labels only while the number of visible entries stays under
        // this limit.
        mChart.setMaxVisibleValueCount(60);
        mChart.setFitBars(true);
        mChart.animateY(1000);
        mChart.setDescription(null);

        /* x轴设置 */
        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        xl.setDrawLabels(true);
        xl.setLabelCount(mCommonQuestion.questionChoice.size() - 1);
        xl.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Bars are stored in reverse, so x = j belongs to choice n - j; with 4 choices x =
                // 0 is labelled 选项4 and x = 3 is labelled 选项1, putting choice 1 at the top of the
                // horizontal chart.
                return ("选项" + (mCommonQuestion.questionChoice.size() - Math.round(value)));
            }
        });

        /* y轴设置 */
        YAxis yl = mChart.getAxisLeft();
        yl.setDrawAxisLine(true);
        yl.setDrawGridLines(true);
        // Both value axes start at 0, so a choice with no votes has an empty bar and bar lengths
        // compare directly.
        yl.setAxisMinimum(0f);

        /* 右侧y轴设置 */
        YAxis yr = mChart.getAxisRight();
        yr.setDrawAxisLine(false);
        yr.setDrawGridLines(false);
        yr.setDrawLabels(false);
        yr.setAxisMinimum(0f);

	    /* 图例 */
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);

    }

    private void setChartData(ArrayMap<String, Integer> map) {
        float barWidth = 0.7f;//bar宽度
        float spaceForBar = 1f;//bar间隔

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        List<Integer> colors = new LinkedList<>();
        // Five colour templates are concatenated into one list, which the data set uses in turn
        // for successive bars.
        for (int c : ColorTemplate.VORDIPLOM_COLORS) colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS) colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS) colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS) colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);

        // Walks the choices from last to first while j counts up, which gives the reversed x
        // positions that the axis formatter above undoes.
        for (int i = mCommonQuestion.questionChoice.size() - 1, j = 0; i >= 0; i--, j++) {
            Integer val = map.get(((QuestionChoice) mCommonQuestion.questionChoice.get(i)).id);
            // Each entry carries "选项N,id" as its data, which onValueSelected splits to ask for
            // voters; a missing count becomes 0.
            yVals1.add(new BarEntry(j * spaceForBar, val == null ? 0 : val, "选项" + (i + 1) + ","
                    + ((QuestionChoice) mCommonQuestion.questionChoice.get(i)).id));
        }

        BarDataSet set1;

        // If the chart already holds a data set, only its values are swapped and the chart is told
        // to refresh; otherwise a new data set, styling and formatter are built.
        if (mChart.getData() != null &&
                ((BarData) mChart.getData()).getDataSetCount() > 0) {
            set1 = (BarDataSet) ((BarData) mChart.getData()).getDataSetByIndex(0);
            set1.setValues(yVals1);
            ((BarData) mChart.getData()).notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "选项");
            set1.setColors(colors);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(barWidth);
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Bar values are counts, so they are rounded and shown with a person suffix,
                    // e.g. 3.0 becomes "3人".
                    return Math.round(value) + "人";
                }
            });

            mChart.setData(data);
        }
    }
}
