/*
 * Shows the exam introduction and a button to begin the exam. When the view is created, it fills a
 * container with four title and content text pairs taken from string resources. It then asks the
 * host callback whether the exam has already begun; if so, the button is hidden. A tap disables
 * the button and calls startExam on the callback, and the host can enable it again through
 * setStartExamButtonEnabled.
 */
package cn.com.telnevan.i.fragment.zk.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ZKExamStartFragment extends BaseFragment {
    private Button mButtonStartExam;
    private ZKStartFragmentCallback mCallback;
    private LayoutInflater mLayoutInflater;
    private LinearLayout mIntroLayout;
    private List<IntroItem> mList;

    private void bindView(View view) {
        mIntroLayout = (LinearLayout) view.findViewById(R.id.linear_layout_intro);
        mButtonStartExam = (Button) view.findViewById(R.id.btn_start_exam);
    }

    public static ZKExamStartFragment newInstance() {
        Bundle args = new Bundle();

        ZKExamStartFragment fragment = new ZKExamStartFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater is taken from the activity once and reused by initIntroView for every intro
        // row.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.zk_fragment_start_exam, container, false);
        bindView(v);
        initIntroView();
        // If the callback reports the exam already running, the button is removed from the layout.
        // A fragment with no callback keeps it visible.
        if(mCallback != null && mCallback.isStartExam()) {
            hideStartButton();
        }
        initEvent();
        return v;
    }

    private void initIntroView() {
        mList = new ArrayList<>();
        IntroItem item0 = new IntroItem(R.string.str_exam_introduce_1, R.string.str_exam_introduce_2);
        mList.add(item0);

        IntroItem item1 = new IntroItem(R.string.str_exam_introduce_3, R.string.str_exam_introduce_4);
        mList.add(item1);

        IntroItem item2 = new IntroItem(R.string.str_exam_introduce_5, R.string.str_exam_introduce_6);
        mList.add(item2);

        IntroItem item3 = new IntroItem(R.string.str_exam_introduce_7, R.string.str_exam_introduce_8);
        mList.add(item3);

        // Starts from an empty container, so only the four resource pairs are shown.
        mIntroLayout.removeAllViews();
        for(IntroItem iItem : mList) {
            // The inflated layouts are cast to TextView, so each layout's root must be a TextView.
            // With no parent given, the rows get the LinearLayout's default layout parameters when
            // they are added.
            TextView title = (TextView) mLayoutInflater.inflate(R.layout.layout_exam_intro_title, null, false);
            TextView content = (TextView) mLayoutInflater.inflate(R.layout.layout_exam_intro_content, null, false);
            title.setText(iItem.title);
            content.setText(iItem.content);
            mIntroLayout.addView(title);
            mIntroLayout.addView(content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallback = null;
    }

    private void initEvent() {
        mButtonStartExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null){
                    // The button is disabled before startExam, so repeated taps cannot start the
                    // exam twice. If no callback is set, a tap changes nothing.
                    mButtonStartExam.setEnabled(false);
                    mCallback.startExam();
                }
            }
        });
    }

    /**
     * Works only after onCreateView has bound the button; before that the field is null.
     */
    public void setStartExamButtonEnabled(boolean enabled) {
        mButtonStartExam.setEnabled(enabled);
    }

    public void hideStartButton() {
        mButtonStartExam.setVisibility(View.GONE);
    }

    public void setCallback(ZKStartFragmentCallback callback) {
        mCallback = callback;
    }

    /**
     * IntroItem is an inner class so the resource-id constructor can call the fragment's
     * getString. That constructor therefore needs the fragment to be attached.
     */
    class IntroItem {
        String title;
        String content;

        public IntroItem(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public IntroItem(@StringRes int title, @StringRes int content) {
            this.title = getString(title);
            this.content = getString(content);
        }
    }

    public interface ZKStartFragmentCallback {
        boolean isStartExam();
        void startExam();

    }
}
