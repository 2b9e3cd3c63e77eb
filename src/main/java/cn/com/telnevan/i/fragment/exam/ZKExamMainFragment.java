/*
 * Runs a timed mock exam in a pager. Page 0 is a start page and page i shows question i - 1, so
 * every question lookup subtracts one. When the presenter reports a successful start, the question
 * groups are flattened into one list, swiping is enabled and a one-second timer drives the mm:ss
 * clock. The answer sheet opens from the toolbar, from an over-swipe on the last page, or from
 * nextQuestion on the last question, and it calls back into selectQuestion. Submitting stops the
 * timer and hands the exam ids to ZKExamResultActivity.
 */
package cn.com.telnevan.i.fragment.exam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.activity.zk.ZKExamActivity;
import cn.com.telnevan.i.activity.zk.ZKExamResultActivity;
import cn.com.telnevan.i.adapter.zk.ZKExamFragmentAdapter;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.bean.zk.ZKExamBean;
import cn.com.telnevan.i.bean.zk.ZKQTypeQsBean;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.contract.ZKExamContract;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.presenter.zk.ZKExamMainPresenter;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.PhoneUtils;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.NoScrollViewPager;
import cn.com.telnevan.i.view.guideview.GuideView;

import com.rey.material.app.SimpleDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

/**
 * 考试界面
 */
public class ZKExamMainFragment extends BaseBackFragment implements
        ZKExamFragmentAdapter.ZKExamFragmentAdapterCallback,
        ZKAnswerSheetFragment.ZKAnswerSheetFragmentCallback,
        ZKExamContract.View {

    /**
     * Takes no arguments; exam id, titles and answers come from the hosting ZKExamActivity.
     */
    public static ZKExamMainFragment newInstance() {
        Bundle args = new Bundle();
        ZKExamMainFragment fragment = new ZKExamMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Confirmation text shown when leaving after the exam has started.
     */
    private static String BACK_NOTE = "试卷尚未提交,确定要退出吗?";
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.viewpager)
    public NoScrollViewPager viewpager;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.layout_bottom)
    View bottomLayout;
    @BindView(R.id.txt_add_to_favorites)
    MenuTextView txtFavor;
    @BindView(R.id.txt_answer_sheet)
    MenuTextView txtAnswerSheet;
    @BindView(R.id.txt_time)
    MenuTextView txtExamTime;
    private Unbinder unbinder;
    private MenuTextView mCorrection;
    private Timer mTimer;
    private ZKExamFragmentAdapter mAdapter;
    /**
     * Elapsed exam seconds, starting at 0; the Timer thread increments it and the handler reads it
     * when formatting.
     */
    private long mExamTime;
    private int mCurrentPos;
    private ZKAnswerSheetFragment mAnswerSheetFragment;
    private ZKExamContract.Presenter mPresenter;

    /**
     * isLastPage tracks whether the selected page is the final one and isDragPage whether the user
     * is dragging; together they detect a swipe past the end.
     */
    private boolean isLastPage = false, isDragPage = false;

    private GuideView mGVOne;

    /**
     * Stops a continued drag past the end from opening the answer sheet more than once; reset each
     * time this fragment becomes visible again.
     */
    private boolean canJumpPage = true;

    private WeakHashMap<String, MenuTextView> mWmap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.zk_fragment_exam_main, container, false);

        unbinder = ButterKnife.bind(this, view);

        initView();

        initEvent();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getView() != null) {
            // Posted to the view's queue so the guide overlay is built after the current layout
            // work.
            getView().post(() -> {
                showGuidance();
            });
        }

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        canJumpPage = true;
    }

    /**
     * Bound to the looper of the thread that builds the fragment; the Timer posts here each second
     * so the clock text is set only on that thread. Minutes and seconds are padded to two digits,
     * so 65 seconds shows 01:05.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The timer can still fire after unbinding has set txtExamTime to null, because it is
            // stopped only in onDestroy.
            if (txtExamTime != null) {
                int s = (int) (mExamTime % 60);
                // Minutes keep counting past an hour: 3725 seconds gives m = 62, s = 5 and shows "62:05".
                int m = (int) (mExamTime / 60);

                StringBuilder stringBuilder = new StringBuilder();

                if (m <= 9) {
                    stringBuilder.append("0");
                }

                stringBuilder.append(m).append(":");

                if (s <= 9) {
                    stringBuilder.append("0");
                }

                stringBuilder.append(s);

                txtExamTime.setText(stringBuilder.toString());
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Hides the first-run guide together with the view.
        hideGV();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        if (mAnswerSheetFragment != null) {
            mAnswerSheetFragment.setCallback(null);
            mAnswerSheetFragment.clearObject();
            mAnswerSheetFragment = null;
        }

        mPresenter.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true, consuming the back press, only when the exam has started and the
        // confirmation dialog is shown; otherwise the default back handling runs.
        return noteSubmitExam();
    }

    @Override
    public void startExam() {
        mPresenter.startExam(getZKExamActivity().examId());
    }

    @Override
    public boolean isStartExam() {
        return getZKExamActivity().isStartExam();
    }

    @Override
    public void submitExam() {
        // Stops the clock, then passes subject id, exam title, user exam id and subject title to
        // the result screen and finishes the exam activity.
        stopTimer();
        Intent intent = new Intent(getActivity(), ZKExamResultActivity.class);
        intent.putExtra("ZK_SUBJECT_ID", getZKExamActivity().getSubjectId());
        intent.putExtra("ZK_EXAM_TITLE", getZKExamActivity().getExamTitle());
        intent.putExtra("zk_user_exam_id", getZKExamActivity().getZkExamBean().userExamId);
        intent.putExtra("ZK_SUBJECT_TITLE", getZKExamActivity().getSubjectTitle());
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void selectQuestion(int type, int position) {
        // The answer sheet's type is ignored; the private overload turns the question index into a
        // page.
        selectQuestion(position);
    }

    @Override
    public boolean hasQuestionAnswer(String questionId) {

        boolean hasAnswer = false;

        // A question counts as answered only if the activity's answer map holds a non-empty string
        // for its id; a missing activity or map means unanswered.
        if (getZKExamActivity() != null && getZKExamActivity().getAnswerMap() != null) {
            String temp = getZKExamActivity().getAnswerMap().get(questionId);
            if (!TextUtils.isEmpty(temp)) {
                hasAnswer = true;
            }
        }

        return hasAnswer;
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void startExamSuccess(ZKExamBean zkExamBean) {
        getZKExamActivity().setZkExamBean(zkExamBean);

        ArrayList<ZKQuestionsBean> list = new ArrayList<>();

        // Flattens groups in order. Groups with baseType below 4 add their questions directly,
        // baseType 4 groups add every child of every composite question, and groups with any other
        // baseType are left out.
        for (ZKQTypeQsBean bean : zkExamBean.qTypeQs) {
            if (bean.baseType < 4) {
                for (ZKQuestionsBean questionsBean : bean.questions) {
                    questionsBean.typeTitle = bean.title;
                    list.add(questionsBean);
                }
            } else if (bean.baseType == 4) {

                for (ZKQuestionsBean questionsBean : bean.questions) {
                    for (ZKQuestionsBean questionsBeanChild : questionsBean.citems) {

                        // Each child takes the group title and its parent's title. Its own
                        // baseType moves to compoundType and is replaced by the parent's, so a
                        // type-1 child under a type-4 parent ends with baseType 4 and compoundType
                        // 1.
                        questionsBeanChild.typeTitle = bean.title;
                        questionsBeanChild.parentTitle = questionsBean.title;
                        questionsBeanChild.compoundType = questionsBeanChild.baseType;
                        questionsBeanChild.baseType = questionsBean.baseType;

                        list.add(questionsBeanChild);
                    }
                }
            }
        }

        mAdapter.setData(list);

        // This is the only place in this class that enables swiping; openAnswerSheet and
        // noteSubmitExam check getScrollType to tell whether the exam has begun.
        viewpager.setScroll(true);

        // Moves to page 1, the first question, only when the list holds more than one question;
        // otherwise the pager stays on the start page and a message is shown.
        if (list.size() > 1) {
            viewpager.setCurrentItem(1);
            mAdapter.hideStartButton();
        } else {
            showMessage("考试页面空");
        }

        getZKExamActivity().setStartExam(true);
        // The task first runs with no delay and then every 1000 ms, so the clock shows 00:01 at
        // once and then counts whole seconds.
        mTimer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mExamTime++;
                mHandler.sendEmptyMessage(0);
            }
        };

        mTimer.schedule(task, 0, 1000);
    }

    @Override
    public void onFavoriteSuccess(int position) {
        // Treats position as a question index, the value the favorite click sends; the toast and
        // icon show the state before the flag is flipped.
        ZKQuestionsBean bean = mAdapter.getZKExamQuestionBean(position);

        if (bean.isFavorite) {
            showToast("取消收藏");
            txtFavor.setSelected(false);
        } else {
            showToast("收藏成功");
            txtFavor.setSelected(true);
        }

        bean.isFavorite = !bean.isFavorite;
    }

    @Override
    public void setStartExamButtonEnabled(boolean enabled) {
        mAdapter.setStartExamButtonEnabled(enabled);
    }

    @Override
    public void setPresenter(ZKExamContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Passes the current page index as a question index, which the private selectQuestion shifts
     * by one, so this moves ahead one page or opens the answer sheet from the last page.
     */
    public void nextQuestion() {
        selectQuestion(viewpager.getCurrentItem());
    }


    private void initView() {
        initToolbarNav(toolbar);
        adapterToolbar(appbar);

        toolbarTitle.setText("真题模考");
        toolbar.inflateMenu(R.menu.menu_exam);

        mCorrection = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_action_correction).getActionView();

        mCorrection.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        // Finishes the activity directly only when no confirmation dialog was shown.
        setBackCallback(() -> {
            if (!noteSubmitExam()) {
                getActivity().finish();
            }
        });

        mAdapter = new ZKExamFragmentAdapter(getChildFragmentManager(), this);
        viewpager.setAdapter(mAdapter);

        mWmap = new WeakHashMap<>();

        // The presenter instance is not kept here; mPresenter is assigned only in setPresenter.
        new ZKExamMainPresenter(this);
    }

    private void initEvent() {

        txtFavor.setOnClickListener(v -> {
            // Page 0 is the start page and has no question, so favoriting needs mCurrentPos above
            // 0 and sends question index mCurrentPos - 1.
            if (mCurrentPos > 0) {
                mPresenter.onFavorite(getZKExamActivity().examId(), mAdapter.getZKExamQuestionBean(mCurrentPos - 1).id, mCurrentPos - 1);
            }
        });

        txtAnswerSheet.setOnClickListener(v -> openAnswerSheet());

        mCorrection.setMenuTextView(getString(R.string.icon_correction), v -> {

            try {
                // Logged-out users get a login prompt; exceptions while building the address are
                // printed and swallowed.
                if (!LoginUtil.isLogin()) {
                    showMessage("请先登录");
                } else {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", String.format("http://www.school-portal.example/survey/insert/real/correct/%s/%s?subjectTitle=%s&appName=%s&appVersion=%s&paperTitle=%s&phoneModel=%s&source=Android",
                            getZKExamActivity().getSubjectId(),
                            ((User) BaseApplication.getInstance().getUserData()).id,
                            getZKExamActivity().getSubjectTitle(),
                            BaseApplication.getInstance().getString(R.string.app_name),
                            "2.0",
                            getZKExamActivity().getExamTitle(),
                            PhoneUtils.getPhoneBrand() + PhoneUtils.getPhoneModel()));

                    intent.putExtra("title", "纠错");
                    startActivity(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Opens the answer sheet when the user drags on the last page and the pager
                // reports no pixel offset, as when dragging past the end; canJumpPage then stays
                // false until onSupportVisible resets it.
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {
                    canJumpPage = false;
                    openAnswerSheet();
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPos = position;
                isLastPage = position == mAdapter.getCount() - 1;

                // The start page hides the bottom bar and the correction action; question pages
                // show both and set the favorite icon from question mCurrentPos - 1.
                if (mCurrentPos > 0) {
                    mCorrection.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    ZKQuestionsBean bean = mAdapter.getZKExamQuestionBean(mCurrentPos - 1);
                    txtFavor.setSelected(bean.isFavorite);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    mCorrection.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING, the only state that sets isDragPage.
                isDragPage = state == 1;
            }
        });

    }

    private void openAnswerSheet() {
        // Until swiping is enabled at exam start, only a toast is shown; after that the sheet
        // fragment is reused and given this fragment as its callback each time.
        if (!viewpager.getScrollType()) {
            showToast("请开始考试后查看答题卡");
        } else {
            if (mAnswerSheetFragment == null) {
                mAnswerSheetFragment = ZKAnswerSheetFragment.newInstance();
            }
            mAnswerSheetFragment.setCallback(ZKExamMainFragment.this);
            start(mAnswerSheetFragment);
        }
    }

    private void showGuidance() {
        // Shown once: the flag is saved as 1 before the overlay is built, so later resumes skip
        // it; with no activity the flag stays unset and a later resume tries again.
        if (EduSharedPreferences.getValueInt("zk_exam_first") == 0) {
            if (getActivity() != null) {
                EduSharedPreferences.saveValue("zk_exam_first", 1);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.zk_guidance_change_subject, null);

                TextView textView = view.findViewById(R.id.text);
                textView.setText("向左滑动开始做题");

                ImageView imageView = view.findViewById(R.id.image);
                imageView.setImageResource(R.mipmap.ic_guide_left);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Overlays a hint on the pager without highlighting it; tapping the hint dismisses
                // it.
                mGVOne = new GuideView.Builder(getContext())
                        .setTargetView(viewpager)
                        .setHintView(view)
                        .setHintViewDirection(43)
                        .setHintLayoutParams(params)
                        .setShowTarget(false)
                        .setOnClickListener(v -> {
                            hideGV();
                        })
                        .create();

                mGVOne.show();
            }
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            // mTimer is left set after cancelling; a second call is harmless because Timer.cancel
            // may be called repeatedly.
            mTimer.cancel();
        }
    }

    private void hideGV() {
        if (mGVOne != null) {
            mGVOne.hide();
        }
    }

    private boolean noteSubmitExam() {
        boolean note = false;

        // Once the exam has started, shows the dialog and reports true. Confirming finishes the
        // exam activity without submitting, and cancelling keeps the exam open.
        if (viewpager.getScrollType()) {
            note = true;
            DialogUtils.showDialog(getFragmentManager(), getString(R.string.note), BACK_NOTE, null, null, new DialogUtils.DialogListener() {
                @Override
                public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                    getZKExamActivity().finish();
                }

                @Override
                public void onNegativeActionClicked() {

                }
            });
        }

        return note;

    }

    private void selectQuestion(int position) {
        // Adds one to turn a question index into a page. With 11 pages, position 3 selects page 4.
        // Position 10 gives page 11, which is out of range, and since 10 equals the count minus
        // one the answer sheet opens instead.
        int pos = position + 1;
        if (pos > 0 && pos < mAdapter.getCount()) {
            viewpager.setCurrentItem(pos);
        } else if (position == mAdapter.getCount() - 1) {
            openAnswerSheet();
        }
    }

    /**
     * Casts the host activity; returns null once detached and throws ClassCastException in any
     * other host.
     */
    public ZKExamActivity getZKExamActivity() {
        return ((ZKExamActivity) getActivity());
    }


}
