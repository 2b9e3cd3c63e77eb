/*
 * Builds the ask-a-question screen on QuestionBaseFragment and appends a similar-questions list
 * below the shared input area. Each change that leaves non-blank text asks the presenter for
 * matches. onLoadQuestionsDataResult then fills the list and shows its title when there are any,
 * and tapping a row opens that question in QuestionAnswerActivity. Submitting follows the same
 * upload-then-submit path as answers, posting to a save URL built from the room id.
 */
package cn.com.telnevan.i.fragment.my_study.child.qa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.qa.AddQuestionActivity;
import cn.com.telnevan.i.activity.qa.QuestionAnswerActivity;
import cn.com.telnevan.i.adapter.my_study.SimilarityQuestionListAdapter;
import cn.com.telnevan.i.bean.my_study.qa.Accessory;
import cn.com.telnevan.i.bean.my_study.qa.Question;
import cn.com.telnevan.i.contract.QuestionAnswerContract;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.utils.Urls;

import java.util.List;

/**
 * 提问界面: 输入问题时在下方列出答疑室中的相似问题, 点击可查看
 */
public class CommonAddQuestionFragment extends QuestionBaseFragment implements QuestionAnswerContract.CommonQuestionView {

    /**
     * Header for the similar list; it stays hidden while the list is empty or the input is blank.
     */
    private TextView mSimilarityTitle;
    private SimilarityQuestionListAdapter mSimilarityAdapter;

    /**
     * Writes the argument keys that QuestionBaseFragment.onCreate reads, without a question id, so
     * questionId stays null on this screen.
     */
    public static CommonAddQuestionFragment newInstance(String roomid, boolean isAdmin, boolean isTeacher, String audio_record_path, String video_record_path) {
        Bundle args = new Bundle();
        args.putString(AddQuestionActivity.KEY_ROOMID, roomid);
        args.putBoolean(AddQuestionActivity.KEY_ADMIN, isAdmin);
        args.putBoolean(AddQuestionActivity.KEY_ISTEACHER, isTeacher);
        args.putString(AddQuestionActivity.KEY_VOICE_RECORD_PATH, audio_record_path);
        args.putString(AddQuestionActivity.KEY_VIDEO_RECORD_PATH, video_record_path);
        CommonAddQuestionFragment fragment = new CommonAddQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewParent = super.onCreateView(inflater, container, savedInstanceState);
        mToolbar.setTitle("提问");
        editText.setHint("请输入您的问题");

        //相似问题
        mSimilarityTitle = new TextView(getContext());
        mSimilarityTitle.setText("相似问题");
        // Padding is 10dp on the left and 5dp on the other sides, each converted from a dimension
        // resource and truncated to whole pixels.
        mSimilarityTitle.setPadding((int) getResources().getDimension(R.dimen.padding_10_dp),
                (int) getResources().getDimension(R.dimen.padding_5_dp),
                (int) getResources().getDimension(R.dimen.padding_5_dp),
                (int) getResources().getDimension(R.dimen.padding_5_dp));
        mSimilarityTitle.setVisibility(View.GONE);
        // Both added views are appended after the base layout's existing children, so they sit
        // below the input and image areas.
        layout_parent.addView(mSimilarityTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the enclosing scroll view handles drags, so the list moves
        // together with the input above it.
        recyclerView.setNestedScrollingEnabled(false);
        mSimilarityAdapter = new SimilarityQuestionListAdapter(getContext());
        mSimilarityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // The row's question id and type are passed to the detail screen under
                // KEY_QUESTIONID and qa_type.
                Question question = mSimilarityAdapter.getItemData(position);
                Intent intent = new Intent(getActivity(), QuestionAnswerActivity.class);
                intent.putExtra(AddQuestionActivity.KEY_QUESTIONID, question.questionId);
                intent.putExtra("qa_type", question.type);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(mSimilarityAdapter);
        layout_parent.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return viewParent;
    }

    /**
     * 输入内容变化时按输入的文字查询相似问题, 清空时隐藏相似问题
     */
    @Override
    protected void onQATextChanged(CharSequence s, int start, int before, int count) {
        // A query is sent on every change with non-blank text, so typing "abc" one letter at a
        // time sends three queries: a, ab and abc.
        String keyword = s.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            mSimilarityAdapter.clear();
            mSimilarityTitle.setVisibility(View.GONE);
        } else {
            mPresenter.onLoadQuestionsList(keyword);
        }
    }

    /**
     * 有附件时先上传附件, 上传成功后在uploadingSuccess中提交问题
     */
    @Override
    protected void submitData(String str) {
        // Same order as answers: first an image, else a video, else a voice path, and only one
        // attachment is uploaded.
        if (imagesAdapter.getDatas().size() > 0) {
            mPresenter.uploadingQuestionAccessory(imagesAdapter.getItemData(0));
        } else if (!TextUtils.isEmpty(videoPath)) {
            mPresenter.uploadingQuestionAccessory(videoPath);
        } else if (!TextUtils.isEmpty(voicePath)) {
            mPresenter.uploadingQuestionAccessory(voicePath);
        } else {
            mPresenter.submitQuestion(getSaveUrl(), str, null, null);
        }
    }

    @Override
    public void uploadingSuccess(Accessory accessory) {
        // Whatever the attachment kind, its tmpFileName/fileName reference goes in the last
        // argument.
        mPresenter.submitQuestion(getSaveUrl(), editText.getText().toString().trim(), null, accessory.tmpFileName + "/" + accessory.fileName);
    }

    @Override
    public void onLoadQuestionsDataResult(List<Question> result) {
        // 返回时输入框可能已被清空
        if (mSimilarityAdapter == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
            return;
        }
        // A null or empty result hides the title; the adapter receives the result as given.
        mSimilarityAdapter.setData(result);
        mSimilarityTitle.setVisibility(result == null || result.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private String getSaveUrl() {
        // For roomId r1 this appends "_roomId=r1&__ajax=true" directly to URL_QA_Q_SAVE.
        return Urls.URL_QA_Q_SAVE + "_roomId=" + roomId + "&__ajax=true";
    }
}
