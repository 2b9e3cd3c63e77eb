/*
 * Shows one question with a header and a switchable list of either its answers or its follow-up
 * questions, with data supplied by a QuestionContract presenter. onCreateView constructs a
 * CommonQuestionPresenter with this fragment, and only the presenter handed to setPresenter is
 * kept. Every onResume calls start, and the presenter calls back into initView. initView rebuilds
 * the header and toolbar and then shows the answer list. Each list's adapter is created lazily and
 * asks the presenter for its first page once. Screens opened for result reload the question when
 * they succeed, and myDestroy tears down the header and adapters before each rebuild and when the
 * view is destroyed.
 */
package cn.com.telnevan.i.fragment.my_study.child.qa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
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
import cn.com.telnevan.i.adapter.my_study.AddQuestionAdpater;
import cn.com.telnevan.i.adapter.my_study.AnswerAdpater;
import cn.com.telnevan.i.adapter.recycle.HeaderAndFooterWrapperAdapter;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.bean.my_study.qa.Answer;
import cn.com.telnevan.i.bean.my_study.qa.CommonQuestion;
import cn.com.telnevan.i.bean.my_study.qa.Question;
import cn.com.telnevan.i.contract.QuestionContract;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.presenter.my_study.qa.CommonQuestionPresenter;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.LoadMoreView;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.my_study.qa.QuestionTitleView;

import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;

import java.util.List;

public class QuestionDetailFragment extends BaseBackFragment implements QuestionContract.CommonView, QuestionTitleView.QuestionTitleViewCallback, View.OnClickListener {

    /**
     * Event type registered in onCreate through setRxSubscription.
     */
    public static final String RXBUS_EVENT_TYPE = "QuestionDetailFragment";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.view_question_title_layout)
    public LinearLayout view_question_title_layout;
    @BindView(R.id.button_answer)
    public Button button_answer;
    @BindView(R.id.button_add)
    public Button button_add;

    @BindView(R.id.recycle_view_common_question)
    public LoadMoreRecyclerView recycle_view_common_question;
    @BindView(R.id.answer_icon)
    public TextView answer_icon;
    @BindView(R.id.answer)
    public TextView answer;
    @BindView(R.id.question_icon)
    public TextView question_icon;
    @BindView(R.id.question)
    public TextView question;

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Header for a present question; stopped in onStop and destroyed in myDestroy, but not built
     * when initView gets no question.
     */
    private QuestionTitleView mTitleView;
    /**
     * Each list uses a plain adapter plus a wrapper that adds a LoadMoreView footer; a null
     * adapter means that list has not been built since the last myDestroy.
     */
    private AnswerAdpater mAnswerAdpater;
    private HeaderAndFooterWrapperAdapter mAnswerWrapperAdapter;
    private LoadMoreView mAnswerFoot;
    private AddQuestionAdpater mAddQuestionAdpater;
    private HeaderAndFooterWrapperAdapter mAddQuestionWrapperAdapter;
    private LoadMoreView mAddQuestionFoot;
    /**
     * Assigned only through setPresenter; onDestroyView checks it for null because it may never
     * have been set.
     */
    private QuestionContract.CommonPresenter mPresenter;
    /**
     * Copied from the loaded CommonQuestion and forwarded only to the answer screen.
     */
    private int userType;
    // 当前问题信息
    private Question mQuesiton;
    // 判断是否显示回答列表--true为回答列表，false为追加问题列表
    private boolean isAnswer = false;
    // 是否是自己的问题
    private boolean isOwn = false;

    /**
     * Read from the arguments in onCreateView and replaced by onRefresh when a non-null id
     * arrives.
     */
    private String questionId;

    /**
     * The only place the question id argument is set; onCreateView reads it back unchecked, so
     * other creation paths would fail there.
     */
    public static QuestionDetailFragment newInstance(String questionId) {
        Bundle args = new Bundle();
        args.putString(AddQuestionActivity.KEY_QUESTIONID, questionId);
        QuestionDetailFragment fragment = new QuestionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRxSubscription(RXBUS_EVENT_TYPE, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        questionId = getArguments().getString(AddQuestionActivity.KEY_QUESTIONID);
        View view = inflater.inflate(R.layout.fragment_question_answer_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        initToolbarNav(toolbar);
        toolbar.setTitle("查看问题");
        toolbar.inflateMenu(R.menu.menu_view_question);
        swipeLayout.setColorSchemeResources(R.color.primary);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts loading and hides the spinner at once, without waiting for the
                // presenter's result.
                mPresenter.start();
                swipeLayout.setRefreshing(false);
            }
        });
        new CommonQuestionPresenter(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a pushed fragment or another screen reloads
        // the question.
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mTitleView != null) {
            mTitleView.stop();
        }
    }

    /**
     * 追问或回答成功后刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Request code 52 comes from openAddQuestion and 53 from openAnswer; both reset isAnswer
        // and reload on success, and cancelled or unrelated results are ignored.
        if (requestCode == 52 && resultCode == Activity.RESULT_OK) {
            isAnswer = false;
            mPresenter.initQuestion();
        } else if (requestCode == 53 && resultCode == Activity.RESULT_OK) {
            isAnswer = false;
            mPresenter.initQuestion();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any loading dialog still open is dismissed before the view goes away.
        closeLoading();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // ButterKnife's unbind nulls the bound fields, so the later myDestroy sees a null title
        // layout and skips removeAllViews.
        unbinder.unbind();
        myDestroy();
        onDestroy();
    }

    @Override
    public void initView(final CommonQuestion commonQuestion) {

        // Clears the previous header and both adapters so a repeated initView does not stack
        // headers; the answer adapter is rebuilt by buildAnswerRecycleView at the end.
        myDestroy();
        mQuesiton = commonQuestion.question;//获取问题详情
        // initToolbar reads commonQuestion.question and mQuesiton, so it runs only when the
        // question is present; otherwise both menu items are hidden.
        if (commonQuestion.question != null) {
            initToolbar(commonQuestion);
        } else {
            toolbar.getMenu().findItem(R.id.menu_good).setVisible(false);
            toolbar.getMenu().findItem(R.id.menu_delete).setVisible(false);
        }
        userType = commonQuestion.userType;
        // 没有问题详情时只显示简短标题
        if (commonQuestion.question == null) {
            // With attachToRoot true, inflate returns the title layout itself, so findViewById
            // searches the whole layout for the title text.
            View inflate = LayoutInflater.from(getContext()).
                    inflate(R.layout.view_question_add_item, view_question_title_layout,
                            true);
            TextView textView = (TextView) inflate.findViewById(R.id.add_question_title);
            textView.setText(commonQuestion.shortTitle);
        } else {
            mTitleView =
                    new
                            QuestionTitleView(getContext(), view_question_title_layout,
                            commonQuestion, getQuestionId(), this);

        }
        recycle_view_common_question.setLinearLayoutManager(true);

        // The icon font gives answer_icon and question_icon their glyphs; it is loaded from assets
        // on each initView.
        final Typeface mTypeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont/iconfont.ttf");
        answer_icon.setTypeface(mTypeface);
        question_icon.setTypeface(mTypeface);

        // With a question whose answerNum is 3 this shows 回答(3); without a question only 回答 is
        // shown, while the follow-up label always carries appendQuestionsCount.
        answer.setText(commonQuestion.question != null ? "回答(" + commonQuestion.question.answerNum + ")" : "回答");
        question.setText("追问(" + commonQuestion.appendQuestionsCount + ")");

        question.setVisibility(View.VISIBLE);
        question_icon.setVisibility(View.VISIBLE);

        // 添加点击事件
        answer.setOnClickListener(this);
        question.setOnClickListener(this);
        button_add.setOnClickListener(this);
        button_answer.setOnClickListener(this);

         // Always ends on the answer tab, which sets isAnswer to true and, because myDestroy
         // nulled the adapter, requests the first answer page again.
         buildAnswerRecycleView();
    }

    private void initToolbar(final CommonQuestion commonQuestion) {
        // Ownership means the question's creatorId equals the id of the logged-in User held by
        // BaseApplication.
        isOwn = commonQuestion.question.creatorId.equals(((User) BaseApplication.getInstance().getUserData()).id);

        // Recommend is offered to admins, or to teachers while the question is not yet classic; a
        // teacher viewing a classic question who is not an admin sees no recommend item.
        if ((mQuesiton.isAdmin || (mQuesiton.isTeacher && !commonQuestion.question.isClassic))) {
            toolbar.getMenu().findItem(R.id.menu_good).setVisible(true);
        } else {
            toolbar.getMenu().findItem(R.id.menu_good).setVisible(false);
        }
        if (mQuesiton.isAdmin || isOwn) {
            toolbar.getMenu().findItem(R.id.menu_delete).setVisible(true);
        } else {
            toolbar.getMenu().findItem(R.id.menu_delete).setVisible(false);
        }
        MenuTextView menu_good = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_good).
                getActionView();
        // The action view is a MenuTextView, so the click arrives through onClickAnim rather than
        // the toolbar's menu listener.
        menu_good.setMenuTextView(getString(R.string.icon_recommend),
                new MenuTextView.MenuTextViewListener() {
                    @Override
                    public void onClickAnim(View v) {
                        start(QuestionChoicenessFragment.newInstance(questionId)      );
                    }
                });

        MenuTextView menu_delete = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_delete).getActionView();
        menu_delete.setMenuTextView(getString(R.string.icon_delete), new MenuTextView.MenuTextViewListener() {
            @Override
            public void onClickAnim(View v) {
                DialogUtils.showDialog(getFragmentManager(), getString(R.string.delete), getString(R.string.delete_content_question), null, null, new DialogUtils.DialogListener() {
                    @Override
                    public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                        // Uses the counts captured when initView ran: with appendQuestionsCount 0
                        // and answerNum 2 the delete is refused with a toast.
                        if (commonQuestion.appendQuestionsCount > 0 || commonQuestion.question.answerNum > 0) {
                            showToast(R.string.has_question);
                        } else {
                            // Rechecks rights before asking the presenter to delete; the admin
                            // flag is passed along with the room id.
                            if (mQuesiton.isAdmin || isOwn) {
                                mPresenter.deleteQuestion(questionId, mQuesiton.roomId, mQuesiton.isAdmin);
                            }
                        }
                    }

                    @Override
                    public void onNegativeActionClicked() {

                    }
                });
            }
        });
    }
    /**
     * 初始化回答列表
     *
     * @param list
     */
    @Override
    public void initAnswerResult(List<Answer> list) {
        // setData replaces the list with the first page, then the footer is switched to its end
        // state.
        mAnswerAdpater.setData(list);
        mAnswerFoot.setLoadEnd();
    }

    @Override
    public void initAddQuestion(List<Question> list) {
        mAddQuestionAdpater.setData(list);
        mAddQuestionFoot.setLoadEnd();
    }

    /**
     * 添加回答列表
     *
     * @param list
     */
    @Override
    public void addAnswerData(List<Answer> list) {
        // Appends a further page to the existing answers.
        mAnswerAdpater.addAll(list);
    }

    /**
     * 添加追问列表
     *
     * @param list
     */
    @Override
    public void addAddQuestionData(List<Question> list) {
        mAddQuestionAdpater.addAll(list);
    }

    @Override
    public void onDownLoadFile(String url, String filePath) {
        // The header view's download request is passed straight to the presenter.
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
    public void onLoadAnswerAll() {
        mAnswerFoot.setLoadEnd();
    }

    @Override
    public void onLoadAddQuestionAll() {
        mAddQuestionFoot.setLoadEnd();
    }

    /**
     * 刷新问题
     */
    @Override
    public void onRefresh(String questionId) {
        // A null id keeps the current question and just reloads it.
        if (questionId != null) {
            this.questionId = questionId;
        }
        mPresenter.initQuestion();
    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    @Override
    public void onLoadAnswerEmpty() {
        mAnswerFoot.setLoadEmpty();
    }

    @Override
    public void onLoadAddQuestionEmpty() {
        mAddQuestionFoot.setLoadEmpty();
    }
     /*
     删除问题回调
     */

    @Override
    public void deleteQuestionResult() {
        Intent it = new Intent();
        // The is_delete flag with RESULT_OK lets the calling activity see the question was deleted
        // before this activity finishes.
        it.putExtra("is_delete", true);
        getActivity().setResult(Activity.RESULT_OK, it);
        getActivity().finish();
    }

    @Override
    public void setPresenter(QuestionContract.Presenter presenter) {
        // The cast requires a CommonPresenter; any other presenter type throws ClassCastException
        // here.
        mPresenter = (QuestionContract.CommonPresenter) presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //追问列表
            case R.id.question:
                buildAddQuestionRecycleView();
                break;
            //回答列表
            case R.id.answer:
                buildAnswerRecycleView();
                break;
            //打开追问页面
            case R.id.button_add:
                openAddQuestion();
                break;
            //打开添加回答界面
            case R.id.button_answer:
                openAnswer();
                break;

            default:
                break;
        }

    }

    /**
     * 初始化追问列表
     */
    private void buildAddQuestionRecycleView() {

        // The follow-up tab is highlighted and the answer tab dimmed, mirroring
        // buildAnswerRecycleView.
        question.setTextColor(getResources().getColor(R.color.primary));
        question_icon.setTextColor(getResources().getColor(R.color.primary));

        answer_icon.setTextColor(getResources().getColor(R.color.secondary_text));
        answer.setTextColor(getResources().getColor(R.color.secondary_text));

        isAnswer = false;
        //追问列表
        if (mAddQuestionAdpater == null) {
            mAddQuestionAdpater = new AddQuestionAdpater(getContext());
            mPresenter.initAddQuestion();
        }
        mAddQuestionAdpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // Each follow-up is itself a question, so tapping one pushes another detail
                // fragment with that follow-up's id.
                start(QuestionDetailFragment.newInstance(mAddQuestionAdpater.getItemData(position).id));
            }
        });
        // The wrapper and footer are built once per adapter; myDestroy nulls the wrapper with the
        // adapter, so a fresh footer is made after each rebuild.
        if (mAddQuestionWrapperAdapter == null) {
            mAddQuestionWrapperAdapter = new HeaderAndFooterWrapperAdapter(mAddQuestionAdpater);
            mAddQuestionFoot = new LoadMoreView(getContext());
            mAddQuestionFoot.setLoadEmptyContent("没有针对本问题的追加问题");
            mAddQuestionWrapperAdapter.setFooterView(mAddQuestionFoot);
        }
        // Swapping the adapter is what switches the visible list; the other list's adapter and
        // data are kept.
        recycle_view_common_question.setAdapter(mAddQuestionWrapperAdapter);
    }

    /**
     * 初始化回答列表
     */
    private void buildAnswerRecycleView() {


        answer_icon.setTextColor(getResources().getColor(R.color.primary));
        question_icon.setTextColor(getResources().getColor(R.color.secondary_text));

        answer.setTextColor(getResources().getColor(R.color.primary));
        question.setTextColor(getResources().getColor(R.color.secondary_text));

        isAnswer = true;
        //回答列表
        if (mAnswerAdpater == null) {
            mAnswerAdpater = new AnswerAdpater(getContext());
            // Loads the first page of answers only when the adapter is new.
            mPresenter.initAnswer();
        }

        mAnswerAdpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // The detail screen receives both the tapped answer and the current question.
                start(AnswerDetailsFragment.newInstance(mAnswerAdpater.getItemData(position), mQuesiton));
            }
        });
        if (mAnswerWrapperAdapter == null) {
            mAnswerWrapperAdapter = new HeaderAndFooterWrapperAdapter(mAnswerAdpater);
            mAnswerFoot = new LoadMoreView(getContext());
            mAnswerFoot.setLoadEmptyContent("暂无回答");
            mAnswerWrapperAdapter.setFooterView(mAnswerFoot);
        }
        recycle_view_common_question.setAdapter(mAnswerWrapperAdapter);
    }

    /**
     * 打开追问页面
     */
    private void openAddQuestion() {
        Intent ite = new Intent(getActivity(), AddQuestionActivity.class);
        // Type 1 marks a follow-up question; result code 52 is matched in onActivityResult.
        ite.putExtra(AddQuestionActivity.KEY_QUESTIONTYPE,
                1);
        ite.putExtra(AddQuestionActivity.KEY_ROOMID, mQuesiton.roomId);
        ite.putExtra(AddQuestionActivity.KEY_QUESTIONID, questionId);
        ite.putExtra(AddQuestionActivity.KEY_ADMIN, mQuesiton.isAdmin);
        ite.putExtra(AddQuestionActivity.KEY_ISTEACHER, mQuesiton.isTeacher);
        startActivityForResult(ite, 52);
    }

    /**
     * 回答
     */
    private void openAnswer() {
        Intent ite1 = new Intent(getActivity(), AddQuestionActivity.class);
        // Type 2 marks an answer, and only this screen also gets userType; result code 53 is
        // matched in onActivityResult.
        ite1.putExtra(AddQuestionActivity.KEY_QUESTIONTYPE,
                2);
        ite1.putExtra(AddQuestionActivity.KEY_ROOMID, mQuesiton.roomId);
        ite1.putExtra(AddQuestionActivity.KEY_QUESTIONID, questionId);
        ite1.putExtra(AddQuestionActivity.KEY_ADMIN, mQuesiton.isAdmin);
        ite1.putExtra(AddQuestionActivity.KEY_ISTEACHER, mQuesiton.isTeacher);
        ite1.putExtra(AddQuestionActivity.KEY_USERTYPE, userType);
        startActivityForResult(ite1, 53);
    }

    /**
     * Shared teardown for initView and onDestroyView: it empties the header container, destroys
     * the title view and both list adapters, and nulls the adapters and wrappers so the next build
     * starts over.
     */
    private void myDestroy() {

        // The container is null once the view has been unbound.
        if (view_question_title_layout != null) {
            view_question_title_layout.removeAllViews();
        }
        if (mTitleView != null) {
            mTitleView.onDestroy();
        }
        if (
                mAddQuestionAdpater != null) {
            mAddQuestionAdpater.onDestroy();
            mAddQuestionAdpater = null;
            mAddQuestionWrapperAdapter = null;
        }
        if (mAnswerAdpater != null) {
            mAnswerAdpater.onDestroy();
            mAnswerAdpater = null;
            mAnswerWrapperAdapter = null;
        }
    }
}
