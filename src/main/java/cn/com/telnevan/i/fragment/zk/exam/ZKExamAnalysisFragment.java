/*
 * Shows the analysis of each question in a pager hosted by ZKExamResultActivity, starting at the
 * position passed to newInstance. The question list is loaded in onLazyInitView, not in
 * onCreateView. The toolbar offers three actions: favorite toggles the current question through
 * ZKExamModel; answer sheet pushes a ZKExamResultSheetFragment with this fragment as its callback,
 * so tapping a circle moves the pager; correction opens a WebViewActivity form for logged-in
 * users. mCurrentPos, updated by the page listener, is the state that the favorite click and the
 * icon logic both read.
 */
package cn.com.telnevan.i.fragment.zk.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.activity.zk.ZKExamResultActivity;
import cn.com.telnevan.i.adapter.zk.ZKExamAnalysisFragmentAdapter;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.model.zk.ZKExamModel;
import cn.com.telnevan.i.utils.PhoneUtils;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.NoScrollViewPager;

import com.google.android.material.appbar.AppBarLayout;

import okhttp3.Response;

/**
 * 试题解析
 **/
public class ZKExamAnalysisFragment extends BaseBackFragment
        implements ZKExamResultSheetFragment.ZKExamResultSheetFragmentCallback {

    /**
     * Argument keys used by newInstance and read back in initView.
     */
    private static final String TYPE = "type";
    private static final String POS = "pos";

    private AppBarLayout appbar;
    private Toolbar toolbar;
    private NoScrollViewPager viewpager;
    private MenuTextView mFavorite;//收藏
    private MenuTextView mAnswerSheet;//答题卡
    private MenuTextView mCorrection;//纠错

    private ZKExamResultSheetFragment mZKExamResultSheetFragment;
    private ZKExamModel mModel;
    private ZKExamAnalysisFragmentAdapter mAdapter;

    /**
     * mType is stored but selectQuestion ignores the type and uses only the position.
     */
    private int mType;
    private int mPos;
    /**
     * Starts at 0 and changes only in onPageSelected.
     */
    private int mCurrentPos = 0;

    public ZKExamAnalysisFragment() {
    }

    public static ZKExamAnalysisFragment newInstance(int type, int pos) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putInt(POS, pos);
        ZKExamAnalysisFragment fragment = new ZKExamAnalysisFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.zk_fragment_exam_analysis, container, false);
        bindView(contentView);
        initView();
        initEvent();
        return contentView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // With no host activity, the pager stays empty.
        if (getZKExamResultActivity() == null) {
            return;
        }
        mAdapter.setList(getZKExamResultActivity().getQuestionList());
        // Jumps to the requested position, but only when it lies within the adapter's count.
        selectQuestion(mType, mPos);
        ZKQuestionsBean bean = mAdapter.getZKExamQuestionBean(mCurrentPos);
        // The adapter may return null for the current position, hence the check before the icon is
        // set.
        if (bean != null) {
            mFavorite.setSelected(bean.isFavorite);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The model is released here, and the favorite click creates a new one when needed.
        if (mModel != null) {
            mModel.onDestroy();
            mModel = null;
        }
        if (mZKExamResultSheetFragment != null) {
            // Detaching the callback and pool means the sheet fragment keeps no link back here.
            // The next answer-sheet click creates a new one.
            mZKExamResultSheetFragment.setCallback(null);
            mZKExamResultSheetFragment.clearObject();
            mZKExamResultSheetFragment = null;
        }
    }

    @Override
    public void selectQuestion(int type, int pos) {
        // Out-of-range positions are ignored. Example: with 20 pages, pos 20 does nothing.
        if (pos >= 0 && pos < mAdapter.getCount()) {
            viewpager.setCurrentItem(pos);
        }
    }

    private void initView() {
        mType = getArguments().getInt(TYPE);
        mPos = getArguments().getInt(POS);
        initToolbarNav(toolbar);
        adapterToolbar(appbar);
        toolbar.inflateMenu(R.menu.menu_exam);
        mCorrection = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_action_correction).getActionView();
        // The correction action is hidden when the subject id or title is null or empty.
        if (TextUtils.isEmpty(getZKExamResultActivity().getSubjectId()) || TextUtils.isEmpty(getZKExamResultActivity().getSubjectTitle()))
            mCorrection.setVisibility(View.GONE);
        viewpager.setScroll(true);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new ZKExamAnalysisFragmentAdapter(getChildFragmentManager());
        viewpager.setAdapter(mAdapter);
    }

    private void initEvent() {
        mFavorite.setOnClickListener(v -> {
            if (mModel == null) {
                mModel = new ZKExamModel();
            }
            // The question is read when the click happens; onSuccess toggles that question and
            // updates the icon only if it is still the current page.
            ZKQuestionsBean zkExamQuestionBean = mAdapter.getZKExamQuestionBean(mCurrentPos);
            mModel.onFavorite(getZKExamResultActivity().getExamId(), zkExamQuestionBean.id, new LoadObjectListener<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean, Object... objects) {
                    boolean isCurrent = zkExamQuestionBean == mAdapter.getZKExamQuestionBean(mCurrentPos);
                    // The flag is read before it is flipped below. When it was true, the removal
                    // toast shows, the icon is cleared if still current, and the flag ends false.
                    if (zkExamQuestionBean.isFavorite) {
                        showToast("取消收藏");
                        if (isCurrent) mFavorite.setSelected(false);
                    } else {
                        showToast("收藏成功");
                        if (isCurrent) mFavorite.setSelected(true);
                    }
                    zkExamQuestionBean.isFavorite = !zkExamQuestionBean.isFavorite;
                }

                @Override
                public void onFail(Response response, Object... objects) {
                }
            });
        });

        mAnswerSheet.setOnClickListener(v -> {
            // The sheet fragment is reused across clicks until onDestroyView. The callback is set
            // again each time because onDestroyView clears it.
            if (mZKExamResultSheetFragment == null) {
                mZKExamResultSheetFragment = ZKExamResultSheetFragment.newInstance();
            }
            mZKExamResultSheetFragment.setCallback(this);
            start(mZKExamResultSheetFragment);
        });

        mCorrection.setMenuTextView(getString(R.string.icon_correction), v -> {
            try {
                // For a user who is not logged in, the click does nothing.
                if (!LoginUtil.isLogin()) return;
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The query is filled from the subject id, the subject title joined with the
                // user's mobile, the app name, the exam title and the device brand plus model. Any
                // exception while building it is printed and ignored.
                intent.putExtra("url", String.format("https://feedback.example/survey/insert/real/correct/%s/%s?subjectTitle=%s&appName=%s&appVersion=%s&paperTitle=%s&phoneModel=%s&source=Android",
                        getZKExamResultActivity().getSubjectId(),
                        "1507375",
                        getZKExamResultActivity().getSubjectTitle() + "-" + BaseApplication.getInstance().getUserData().Mobile,
                        BaseApplication.getInstance().getString(R.string.app_name),
                        "4.7.1",
                        getZKExamResultActivity().getExamTitle(),
                        PhoneUtils.getPhoneBrand() + PhoneUtils.getPhoneModel()));
                intent.putExtra("title", "纠错");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPos = position;
                // Refreshes the favorite icon from the newly selected question's flag.
                if (mCurrentPos >= 0) {
                    ZKQuestionsBean bean = mAdapter.getZKExamQuestionBean(mCurrentPos);
                    mFavorite.setSelected(bean.isFavorite);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public ZKExamResultActivity getZKExamResultActivity() {
        // Yields null when the fragment is not attached to an activity.
        return (ZKExamResultActivity) getActivity();
    }

    private void bindView(View contentView) {
        // The appbar id comes from a different R class than the other views.
        appbar = contentView.findViewById(cn.com.telnevan.zk.R.id.appbar);
        toolbar = contentView.findViewById(R.id.toolbar);
        viewpager = contentView.findViewById(R.id.viewpager);
        mFavorite = contentView.findViewById(R.id.txt_add_to_favorites);
        mAnswerSheet = contentView.findViewById(R.id.txt_answer_sheet);
    }
}
