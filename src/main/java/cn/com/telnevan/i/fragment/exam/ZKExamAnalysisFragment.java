/*
 * Shows the questions of a finished exam one per page, reading the question list and exam details
 * from the hosting ZKExamResultActivity, so it only works inside that activity. newInstance stores
 * a type and a start position, and initView reads them in onCreateView. onLazyInitView then loads
 * the list into the pager adapter and jumps to that position. mCurrentPos is kept current by the
 * page listener and is the index the favorite toggle and favorite icon read. An answer-sheet
 * fragment started from the toolbar calls back into selectQuestion to move the pager, and a
 * correction action opens a feedback web page for logged-in users.
 */
package cn.com.telnevan.i.fragment.exam;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.activity.zk.ZKExamResultActivity;
import cn.com.telnevan.i.adapter.zk.ZKExamAnalysisFragmentAdapter;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.bean.zk.ZKQuestionsBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.model.zk.ZKExamModel;
import cn.com.telnevan.i.utils.PhoneUtils;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.NoScrollViewPager;

import okhttp3.Response;

public class ZKExamAnalysisFragment extends BaseBackFragment implements ZKExamResultSheetFragment.ZKExamResultSheetFragmentCallback {
    private static final String TYPE = "type";
    private static final String POS = "pos";

    /**
     * The type is stored but only reaches selectQuestion, which ignores it, so pos alone decides
     * the first page shown.
     */
    public static ZKExamAnalysisFragment newInstance(int type, int pos) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putInt(POS, pos);
        ZKExamAnalysisFragment fragment = new ZKExamAnalysisFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.txt_add_to_favorites)
    MenuTextView mFavorite;
    @BindView(R.id.txt_answer_sheet)
    MenuTextView mAnswerSheet;
    @BindView(R.id.viewpager)
    public NoScrollViewPager viewpager;
    private Unbinder unbinder;
    private MenuTextView mCorrection;
    private ZKExamAnalysisFragmentAdapter mAdapter;
    private ZKExamResultSheetFragment mZKExamResultSheetFragment;
    private int mType;
    private int mPos;
    /**
     * Index of the page on screen; starts at 0 and changes only in onPageSelected.
     */
    private int mCurrentPos = 0;
    /**
     * Created on the first favorite click and released in onDestroyView.
     */
    private ZKExamModel mModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.zk_fragment_exam_analysis, container, false);

        unbinder = ButterKnife.bind(this, view);


        // initView must run before initEvent because it creates mAdapter and looks up mCorrection,
        // which the listeners registered in initEvent use.
        initView();

        initEvent();

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The list is taken from the host activity here rather than in onCreateView; the null
        // check skips loading when the fragment has no activity.
        if (getZKExamResultActivity() != null) {
            mAdapter.setList(getZKExamResultActivity().getQuestionList());

            selectQuestion(mType, mPos);

            ZKQuestionsBean bean = mAdapter.getZKExamQuestionBean(mCurrentPos);

            if (bean != null) {
                // A null bean at mCurrentPos leaves the favorite icon unchanged.
                mFavorite.setSelected(bean.isFavorite);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding views, the model is released and this fragment is removed as the sheet's
        // callback, so the sheet no longer points at a fragment whose view is gone.
        unbinder.unbind();

        if (mModel != null) {
            mModel.onDestroy();
            mModel = null;
        }

        if (mZKExamResultSheetFragment != null) {
            mZKExamResultSheetFragment.setCallback(null);
            mZKExamResultSheetFragment.clearObject();
            mZKExamResultSheetFragment = null;
        }
    }

    @Override
    public void selectQuestion(int type, int position) {
        // Out-of-range positions are ignored, including every request while the adapter count is
        // 0; type plays no part.
        if (position >= 0 && position < mAdapter.getCount()) {
            viewpager.setCurrentItem(position);
        }
    }

    private void initView() {
        mType = getArguments().getInt(TYPE);
        mPos = getArguments().getInt(POS);
        initToolbarNav(toolbar);
        adapterToolbar(appbar);
        toolbar.inflateMenu(R.menu.menu_exam);
        mCorrection = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_action_correction).getActionView();

        // The correction action stays hidden unless both subject id and subject title are
        // non-empty, since both go into the correction page address.
        if (TextUtils.isEmpty(getZKExamResultActivity().getSubjectId()) || TextUtils.isEmpty(getZKExamResultActivity().getSubjectTitle()))
            mCorrection.setVisibility(View.GONE);


        viewpager.setScroll(true);
        mAdapter = new ZKExamAnalysisFragmentAdapter(getChildFragmentManager());
        viewpager.setAdapter(mAdapter);
    }

    private void initEvent() {
        mFavorite.setOnClickListener(v -> {

            if (mModel == null) {
                mModel = new ZKExamModel();
            }

            // Sends the exam id and the current question's id; the local flag is toggled only
            // after success, and a failure leaves the flag and icon unchanged.
            mModel.onFavorite(getZKExamResultActivity().getExamId(), mAdapter.getZKExamQuestionBean(mCurrentPos).id, new LoadObjectListener<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean, Object... params) {
                    ZKQuestionsBean bean = mAdapter.getZKExamQuestionBean(mCurrentPos);

                    // The toast and icon follow the state before the toggle: a question that was a
                    // favorite is shown unselected, then the flag is flipped to match.
                    if (bean.isFavorite) {
                        showToast("取消收藏");
                        mFavorite.setSelected(false);
                    } else {
                        showToast("收藏成功");
                        mFavorite.setSelected(true);
                    }

                    bean.isFavorite = !bean.isFavorite;

                }

                @Override
                public void onFail(Response response, Object... params) {

                }
            });
        });

        mAnswerSheet.setOnClickListener(v -> {
            // The sheet fragment is reused across clicks; the callback is set on every click
            // because onDestroyView clears it.
            if (mZKExamResultSheetFragment == null) {
                mZKExamResultSheetFragment = ZKExamResultSheetFragment.newInstance();
            }
            mZKExamResultSheetFragment.setCallback(ZKExamAnalysisFragment.this);
            start(mZKExamResultSheetFragment);
        });


        mCorrection.setMenuTextView(getString(R.string.icon_correction), v -> {
            try {
                // Logged-out users get no response; any exception while building the address, such
                // as user data that is not a User, is printed and swallowed.
                if (LoginUtil.isLogin()) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    // Fills, in order, the subject id and user id as path parts, then subject
                    // title, app name, a fixed version string, exam title and device brand plus
                    // model as query values.
                    intent.putExtra("url", String.format("http://www.school-portal.example/survey/insert/real/correct/%s/%s?subjectTitle=%s&appName=%s&appVersion=%s&paperTitle=%s&phoneModel=%s&source=Android",
                            getZKExamResultActivity().getSubjectId(),
                            ((User) BaseApplication.getInstance().getUserData()).id,
                            getZKExamResultActivity().getSubjectTitle(),
                            BaseApplication.getInstance().getString(R.string.app_name),
                            "2.0",
                            getZKExamResultActivity().getExamTitle(),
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

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPos = position;

                if (mCurrentPos >= 0) {

                    ZKQuestionsBean bean = mAdapter.getZKExamQuestionBean(mCurrentPos);
                    // Keeps the favorite icon in step with the question now shown.
                    mFavorite.setSelected(bean.isFavorite);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Casts the host activity; returns null once detached and throws ClassCastException in any
     * other host.
     */
    public ZKExamResultActivity getZKExamResultActivity() {
        return ((ZKExamResultActivity) getActivity());
    }
}
