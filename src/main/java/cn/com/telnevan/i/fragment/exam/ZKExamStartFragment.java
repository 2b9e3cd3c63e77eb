/*
 * Shows the exam introduction as four title/content pairs taken from string resources, plus a
 * start button. A callback set by the host decides whether the button should be hidden because the
 * exam has already started, and receives the start request when it is tapped. The button disables
 * itself on tap, and the host can re-enable it through setStartExamButtonEnabled.
 */
package cn.com.telnevan.i.fragment.exam;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始考试
 */

public class ZKExamStartFragment extends BaseFragment {
    @BindView(R.id.linear_layout_intro)
    LinearLayout mIntroLayout;
    @BindView(R.id.btn_start_exam)
    Button mButtonStartExam;
    private List<IntroItem> mList;
    private Unbinder mUnbinder;

    /**
     * Inner class: the resource-id constructor calls the fragment's getString, so it only works
     * while the fragment is attached.
     */
    class IntroItem {
        String title;
        String content;

        public IntroItem(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public IntroItem(@StringRes int titleId, @StringRes int contentId) {
            title = getString(titleId);
            content = getString(contentId);
        }
    }

    private ZKStartFragmentCallback mCallback;
    private LayoutInflater mLayoutInflater;

    public static ZKExamStartFragment newInstance() {

        Bundle args = new Bundle();

        ZKExamStartFragment fragment = new ZKExamStartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the activity in onCreate and reused for every intro row in initIntroView.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_start_exam, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initIntroView();
        // The callback has to be set before the view is created, or the button stays visible even
        // when the exam has already started.
        if (mCallback != null && mCallback.isStartExam()) {
            hideStartButton();
        }
        initEvent();
        return view;
    }

    private void initIntroView() {
        mList = new ArrayList<>();
        IntroItem item = new IntroItem(R.string.str_exam_introduce_1, R.string.str_exam_introduce_2);
        mList.add(item);
        item = new IntroItem(R.string.str_exam_introduce_3, R.string.str_exam_introduce_4);
        mList.add(item);
        item = new IntroItem(R.string.str_exam_introduce_5, R.string.str_exam_introduce_6);
        mList.add(item);
        item = new IntroItem(R.string.str_exam_introduce_7, R.string.str_exam_introduce_8);
        mList.add(item);

        // The list and rows are rebuilt on every view creation, so earlier rows are cleared to
        // avoid duplicates.
        mIntroLayout.removeAllViews();
        for (IntroItem temp : mList) {
            // Inflating with a null parent means the layout_* attributes on each row layout's root
            // are not applied, so the rows take default parameters from mIntroLayout.
            TextView txtTitle = (TextView) mLayoutInflater.inflate(R.layout.layout_exam_intro_title, null, false);
            TextView txtContent = (TextView) mLayoutInflater.inflate(R.layout.layout_exam_intro_content, null, false);
            txtTitle.setText(temp.title);
            txtContent.setText(temp.content);
            mIntroLayout.addView(txtTitle);
            mIntroLayout.addView(txtContent);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallback = null;
        // The unbinder exists only if onCreateView ran, hence the null check.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    private void initEvent() {
        mButtonStartExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // The button is disabled before startExam runs, so repeated taps cannot start
                    // the exam twice. It stays disabled unless the host calls
                    // setStartExamButtonEnabled(true).
                    mButtonStartExam.setEnabled(false);
                    mCallback.startExam();
                }
            }
        });
    }

    /**
     * The button is bound only between onCreateView and unbind, so calling this outside that
     * window throws NullPointerException.
     */
    public void setStartExamButtonEnabled(boolean isEnabled) {
        mButtonStartExam.setEnabled(isEnabled);
    }

    /**
     * GONE removes the button from layout entirely. Nothing in this class makes it visible again.
     */
    public void hideStartButton() {
        mButtonStartExam.setVisibility(View.GONE);
    }

    public void setCallback(ZKStartFragmentCallback mCallback) {
        this.mCallback = mCallback;
    }

    public interface ZKStartFragmentCallback {
        boolean isStartExam();

        void startExam();
    }
}
