/*
 * Reuses the base input screen for a text-only recommendation reason. The picker button is hidden,
 * and submitting passes the trimmed text and question id to the presenter's onChoiceness. Success
 * pops back rather than finishing the activity. The upload and text-change hooks are empty because
 * nothing here uploads or reacts to typing.
 */
package cn.com.telnevan.i.fragment.my_study.child.qa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.activity.qa.AddQuestionActivity;
import cn.com.telnevan.i.bean.my_study.qa.Accessory;

/**
 * 推荐问题为精华: 输入推荐理由后提交, 成功后返回问题详情
 */
public class QuestionChoicenessFragment extends QuestionBaseFragment {

    /**
     * Only the question id is written, so the base fragment leaves the room id, flags and paths at
     * their defaults.
     */
    public static QuestionChoicenessFragment newInstance(String questionId) {
        Bundle args = new Bundle();
        args.putString(AddQuestionActivity.KEY_QUESTIONID, questionId);
        QuestionChoicenessFragment fragment = new QuestionChoicenessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewParent = super.onCreateView(inflater, container, savedInstanceState);
        mToolbar.setTitle("推荐为精华");
        editText.setHint("请输入推荐理由");
        // 推荐理由只有文字
        attachFile.setVisibility(View.GONE);
        return viewParent;
    }

    @Override
    protected void onQATextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void submitData(String str) {
        mPresenter.onChoiceness(str, questionId);
    }

    @Override
    public void uploadingSuccess(Accessory result) {

    }

    /**
     * 推荐成功后回到问题详情, 详情在重新显示时刷新
     */
    @Override
    public void submitQuestionResult() {
        pop();
    }
}
