/*
 * Runs a timed mock exam in a ViewPager. Page 0 holds the start button and pages 1..n show the
 * questions, so question index i sits on page i + 1. Starting goes through the presenter, whose
 * startExamSuccess callback flattens the returned question groups into one list. It then unlocks
 * paging, jumps to the first question and starts a one-second Timer that feeds mHandler. Paging
 * past the last question, the answer-sheet button and picks made on the sheet all route through
 * selectQuestion and openAnswerSheet. viewpager.getScrollType() is read back as the exam-started
 * flag, which gates both the answer sheet and the exit confirmation.
 */
package cn.com.telnevan.i.fragment.zk.exam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.activity.zk.ZKExamActivity;
import cn.com.telnevan.i.activity.zk.ZKExamResultActivity;
import cn.com.telnevan.i.adapter.zk.ZKExamFragmentAdapter;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBackFragment;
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

import com.google.android.material.appbar.AppBarLayout;
import com.rey.material.app.SimpleDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

/**
 * Serves as the adapter callback, the answer sheet callback and the MVP view, so the adapter, the
 * answer sheet and the presenter all call back into this one instance.
 */
public class ZKExamMainFragment extends BaseBackFragment implements ZKExamFragmentAdapter.ZKExamFragmentAdapterCallback, ZKAnswerSheetFragment.ZKAnswerSheetFragmentCallback, ZKExamContract.View {

    public static ZKExamMainFragment newInstance() {
        Bundle args = new Bundle();
        ZKExamMainFragment fragment = new ZKExamMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private AppBarLayout appbar;
    private Toolbar toolbar;
    private TextView toolbarTitle;

    private MenuTextView mCorrection;
    private NoScrollViewPager viewpager;
    private View bottomLayout;
    /**
     * Set in onPageSelected. Together with isDragPage it detects a user drag beyond the final
     * page.
     */
    private boolean isLastPage = false;
    /**
     * True only while the pager reports state 1, ViewPager's dragging state, so setCurrentItem
     * calls made in code do not count as a drag past the end.
     */
    private boolean isDragPage = false;
    private ZKExamFragmentAdapter mAdapter;

    private MenuTextView txtFavor, txtAnswerSheet, txtExamTime;

    /**
     * Created on first use and reused for every later opening, then released in onDestroy.
     */
    private ZKAnswerSheetFragment mAnswerSheetFragment;

    private WeakHashMap<String, MenuTextView> mWmap;

    private GuideView mGVOne;

    private ZKExamContract.Presenter mPresenter;

    /**
     * 试卷总用时
     */
    private long mExamTime;

    /**
     * Stays null until startExamSuccess creates it, which is why stopTimer checks it.
     */
    private Timer mTimer;

    /**
     * Cleared when a drag past the last page opens the answer sheet, and set again in
     * onSupportVisible. One overscroll therefore opens the sheet once, until this fragment is
     * visible again.
     */
    private boolean canJumpPage = true;

    private static String BACK_NOTE = "试卷尚未提交,确定要退出吗?";

    /**
     * Each tick formats the elapsed seconds as mm:ss. For example, 125 seconds shows "02:05".
     * Minutes keep counting past an hour, so 3725 seconds shows "62:05".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (txtExamTime != null) {
                int second = (int) (mExamTime % 60);//秒
                int min = (int) (mExamTime / 60);//分
                StringBuilder sb = new StringBuilder();
                if (min <= 9)
                    sb.append("0");
                sb.append(min)
                        .append(":");
                if (second <= 9)
                    sb.append("0");
                sb.append(second);
                txtExamTime.setText(sb.toString());
            }
        }
    };

    /**
     * Holds the shown pager page, not the question index; the question shown is mCurrentPos - 1.
     */
    private int mCurrentPos;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_exam_main, container, false);
        bindView(view);
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            // Posted to the view's queue so the guide is built after the current pass instead of
            // inside onResume itself.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideGV();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        // Detaches the reused answer sheet so it keeps no callback into this destroyed fragment.
        if (mAnswerSheetFragment != null){
            mAnswerSheetFragment.setCallback(null);
            mAnswerSheetFragment.clearObject();
            mAnswerSheetFragment = null;
        }
        mPresenter.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true, consuming the back press, while the exit dialog is shown. Before the exam
        // starts it returns false and normal back handling goes on.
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
    public void submitExam(){
        stopTimer();
        // Stops the clock before leaving. The result screen gets the subject, the titles and the
        // user exam id from the bean stored in startExamSuccess, and the exam activity is then
        // finished.
        Intent intent = new Intent(getActivity(), ZKExamResultActivity.class);
        intent.putExtra("ZK_SUBJECT_ID", getZKExamActivity().getSubjectId());
        intent.putExtra("ZK_EXAM_TITLE", getZKExamActivity().getExamTitle());
        intent.putExtra("zk_user_exam_id", getZKExamActivity().getZkExamBean().userExamId);
        intent.putExtra("ZK_SUBJECT_TITLE", getZKExamActivity().getSubjectTitle());
        getActivity().startActivity(intent);
        getActivity().finish();
    }


    @Override
    public void selectQuestion(int sectionPosition, int questionPosition) {
        // The section is ignored because startExamSuccess flattened every section into one list,
        // so the question position alone picks the page.
        selectQuestion(questionPosition);
    }

    @Override
    public boolean hasQuestionAnswer(String qid) {
        // Returns false when the activity or its answer map is missing, and true only when a
        // non-empty answer string is stored for qid.
        return getZKExamActivity() != null && getZKExamActivity().getAnswerMap() != null ? !TextUtils.isEmpty(getZKExamActivity().getAnswerMap().get(qid)) : false;
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void startExamSuccess(ZKExamBean bean) {
        getZKExamActivity().setZkExamBean(bean);
        ArrayList<ZKQuestionsBean> zkExamQuestionBeans = new ArrayList<>();
        // Groups with baseType below 4 add their questions directly. Groups with baseType 4 are
        // compound, so each parent's citems are added instead. Groups with higher types add
        // nothing.
        for (ZKQTypeQsBean zkqTypeQsBean : bean.qTypeQs) {
            if (zkqTypeQsBean.baseType < 4) {
                for (ZKQuestionsBean zkQuestionsBean : zkqTypeQsBean.questions) {
                    zkQuestionsBean.typeTitle = zkqTypeQsBean.title;
                    zkExamQuestionBeans.add(zkQuestionsBean);
                }
            }else if(zkqTypeQsBean.baseType == 4){
                for (ZKQuestionsBean zkQuestionsBean : zkqTypeQsBean.questions) {
                    for (ZKQuestionsBean citem : zkQuestionsBean.citems) {
                        citem.typeTitle = zkqTypeQsBean.title;
                        citem.parentTitle = zkQuestionsBean.title;
                        // The child's own type is saved in compoundType before baseType is
                        // overwritten with the parent's. The child then carries the parent type
                        // while its own type stays available.
                        citem.compoundType = citem.baseType;
                        citem.baseType = zkQuestionsBean.baseType;
                        zkExamQuestionBeans.add(citem);
                    }
                }
            }
        }
        mAdapter.setData(zkExamQuestionBeans);
        viewpager.setScroll(true);
        // Only with more than one question does the pager jump to page 1 and hide the start
        // button. Otherwise a message is shown and the pager stays on page 0.
        if (zkExamQuestionBeans.size() > 1) {
            viewpager.setCurrentItem(1);
            mAdapter.hideStartButton();
        } else {
            showMessage("考试页面空");
        }
        // The started flag and the timer below are set in both branches.
        getZKExamActivity().setStartExam(true);


        //开始计时
        mTimer = new Timer();
        // run() executes on the Timer thread, so the text update is handed to mHandler. The first
        // tick fires at once, so the display first shows 00:01.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mExamTime++;
                mHandler.sendEmptyMessage(0);
            }
        };
        mTimer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onFavoriteSuccess(int index) {
        ZKQuestionsBean zkExamQuestionBean = mAdapter.getZKExamQuestionBean(index);
        // The toast and selection reflect the new state, because isFavorite keeps the old value
        // until the flip below. For example, false before the call shows the success toast,
        // selects the icon, and then becomes true.
        if (zkExamQuestionBean.isFavorite) {
            showToast("取消收藏");
            txtFavor.setSelected(false);
        } else {
            showToast("收藏成功");
            txtFavor.setSelected(true);
        }
        zkExamQuestionBean.isFavorite = !zkExamQuestionBean.isFavorite;
    }

    @Override
    public void setStartExamButtonEnabled(boolean enabled) {
        mAdapter.setStartExamButtonEnabled(enabled);
    }

    @Override
    public void setPresenter(ZKExamContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void nextQuestion() {
        // Passing the current page works because selectQuestion adds one. From page 3 it moves to
        // page 4, and on the last page it opens the answer sheet.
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
        // The back callback finishes the activity directly only when noteSubmitExam showed no
        // dialog.
        setBackCallback(() -> {
            if (!noteSubmitExam()) {
                //退出考试
                getActivity().finish();
            }
        });
        mAdapter = new ZKExamFragmentAdapter(getChildFragmentManager(), this);
        viewpager.setAdapter(mAdapter);
        mWmap = new WeakHashMap<>();
        // mPresenter is assigned only in setPresenter, and the listeners in initEvent and
        // onDestroy call it.
        new ZKExamMainPresenter(this);
    }

    private void initEvent() {
        txtFavor.setOnClickListener(v -> {
            // Page 0 is the start page and has no question. Page n maps to question n - 1, which
            // is also the index later handed to onFavoriteSuccess.
            if (mCurrentPos > 0) {
                mPresenter.onFavorite(getZKExamActivity().examId(), mAdapter.getZKExamQuestionBean(mCurrentPos - 1).id, mCurrentPos - 1);
            }
        });

        txtAnswerSheet.setOnClickListener(v -> openAnswerSheet());

        mCorrection.setMenuTextView(getString(R.string.icon_correction),v->{
            try {
                // Without a login only a message appears. Any exception thrown while building the
                // correction link is caught and printed.
                if (!LoginUtil.isLogin()){
                    showMessage("请先登录");
                }else {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url",String.format("https://survey.example/survey/insert/real/correct/%s/%s?subjectTitle=%s&appName=%s&appVersion=%s&paperTitle=%s&phoneModel=%s&source=Android"
                            ,getZKExamActivity().getSubjectId(),"1507375"
                            ,getZKExamActivity().getSubjectTitle() + "-" + BaseApplication.getInstance().getUserData().Mobile
                            ,BaseApplication.getInstance().getString(R.string.app_name),"4.7.1"
                            ,getZKExamActivity().getExamTitle()
                            , PhoneUtils.getPhoneBrand() + PhoneUtils.getPhoneModel()));
                    intent.putExtra("title","纠错");
                    startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On the last page there is no next page, so positionOffsetPixels stays 0 while
                // the user drags. That case is read as a swipe past the end.
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {
                    canJumpPage = false;
                    openAnswerSheet();
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPos = position;
                isLastPage = position == mAdapter.getCount() - 1;
                // The correction menu and the bottom bar appear only on question pages and hide
                // again on the start page.
                if (mCurrentPos > 0) {
                    mCorrection.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    ZKQuestionsBean zkExamQuestionBean = mAdapter.getZKExamQuestionBean(mCurrentPos-1);
                    txtFavor.setSelected(zkExamQuestionBean.isFavorite);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    mCorrection.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                isDragPage = state == 1;
            }
        });
    }

    private void openAnswerSheet() {
        //打开答题卡
        //判断是否已经开始考试
        if(!viewpager.getScrollType()){
            showToast("请开始考试后查看答题卡");
            return;
        }
        // One instance is reused across openings, and the callback is attached again before each
        // start.
        if (mAnswerSheetFragment == null) {
            mAnswerSheetFragment = ZKAnswerSheetFragment.newInstance();
        }
        mAnswerSheetFragment.setCallback(this);
        start(mAnswerSheetFragment);
    }

    private void bindView(View view) {
        appbar = (AppBarLayout) view.findViewById(cn.com.telnevan.zk.R.id.appbar);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) view.findViewById(cn.com.telnevan.zk.R.id.toolbar_title);
        viewpager = (NoScrollViewPager) view.findViewById(R.id.viewpager);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        txtFavor = (MenuTextView) view.findViewById(R.id.txt_add_to_favorites);
        txtAnswerSheet = (MenuTextView) view.findViewById(R.id.txt_answer_sheet);
        txtExamTime = (MenuTextView) view.findViewById(R.id.txt_time);
    }

    public ZKExamActivity getZKExamActivity() {
        return (ZKExamActivity) getActivity();
    }

    private void showGuidance() {
        // The flag is saved before the guide is built, so the guide appears at most once even if
        // building it fails later.
        if (EduSharedPreferences.getValueInt("zk_exam_first") == 0) {
            if (getActivity() == null) {
                return;
            }
            EduSharedPreferences.saveValue("zk_exam_first", 1);
            View hintView = LayoutInflater.from(getActivity()).inflate(R.layout.zk_guidance_change_subject, null);
            TextView text = hintView.findViewById(R.id.text);
            text.setText("向左滑动开始做题");
            ImageView image = hintView.findViewById(R.id.image);
            image.setImageResource(R.mipmap.ic_guide_left);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mGVOne = new GuideView.Builder(getContext())
                    .setTargetView(viewpager)
                    .setHintView(hintView)
                    .setHintViewDirection(43)
                    .setHintLayoutParams(lp)
                    .setShowTarget(false)
                    .setOnClickListener(view -> hideGV())
                    .create();
            mGVOne.show();
        }
    }

    private void stopTimer() {
        // Cancelling stops further ticks, but mExamTime keeps its last value.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void hideGV() {
        if (mGVOne != null) {
            mGVOne.hide();
        }
    }

    /**
     * 提示未提交试卷
     */
    private boolean noteSubmitExam() {
        // Pager scrolling is switched on in startExamSuccess and is read here as the exam-started
        // flag.
        if(viewpager.getScrollType()){
            DialogUtils.showDialog(getFragmentManager(), getString(R.string.note), BACK_NOTE, null, null, new DialogUtils.DialogListener() {
                @Override
                public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                    // Confirming finishes the activity without submitting; cancelling leaves the
                    // exam and its timer running.
                    getZKExamActivity().finish();
                }

                @Override
                public void onNegativeActionClicked() {

                }
            });
            return true;
        }
        return false;
    }

    /**
     * 选择题目
     */
    private void selectQuestion(int position) {
        int next = position + 1;
        // next > 0 rejects negative positions. With 5 pages, position 3 moves to page 4, while
        // position 4 fails the range check and, being the last page, opens the answer sheet.
        if (next > 0 && next < mAdapter.getCount()) {
            viewpager.setCurrentItem(next);
        } else if (position == mAdapter.getCount() - 1) {
            //打开答题卡
            openAnswerSheet();

        }
    }
}
