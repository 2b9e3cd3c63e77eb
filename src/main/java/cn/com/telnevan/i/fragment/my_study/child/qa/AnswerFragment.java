/*
 * Builds the answer screen on QuestionBaseFragment and adds a question id and a user type to the
 * shared arguments. Submitting uploads at most one attachment, chosen in the order image, then
 * video, then voice. The presenter then calls uploadingSuccess, which sends the answer together
 * with the uploaded file's reference. With no attachment, the text goes straight to submitAnswer.
 */
package cn.com.telnevan.i.fragment.my_study.child.qa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.activity.qa.AddQuestionActivity;
import cn.com.telnevan.i.bean.my_study.qa.Accessory;

import java.util.ArrayList;

/**
 * 回答问题界面。图片附件上传后作为attachFileList提交, 录音或视频附件作为stuFile提交。
 */
public class AnswerFragment extends QuestionBaseFragment {

    private static final String KEY_USERTYPE = AddQuestionActivity.KEY_USERTYPE;

    private int userType;

    /**
     * Every key written here is read back in QuestionBaseFragment.onCreate, except KEY_USERTYPE,
     * which onCreateView below reads with a default of -1.
     */
    public static AnswerFragment newInstance(String roomid, boolean isAdmin, boolean isTeacher, String audio_record_path, String video_record_path, String questionId, int userType) {
        Bundle args = new Bundle();
        args.putString(AddQuestionActivity.KEY_ROOMID, roomid);
        args.putBoolean(AddQuestionActivity.KEY_ADMIN, isAdmin);
        args.putBoolean(AddQuestionActivity.KEY_ISTEACHER, isTeacher);
        args.putString(AddQuestionActivity.KEY_VOICE_RECORD_PATH, audio_record_path);
        args.putString(AddQuestionActivity.KEY_VIDEO_RECORD_PATH, video_record_path);
        args.putString(AddQuestionActivity.KEY_QUESTIONID, questionId);
        args.putInt(KEY_USERTYPE, userType);
        AnswerFragment fragment = new AnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewParent = super.onCreateView(inflater, container, savedInstanceState);
        userType = getArguments().getInt(KEY_USERTYPE, -1);
        mToolbar.setTitle("回答");
        editText.setHint("请输入您的回答");
        return viewParent;
    }

    @Override
    protected void onQATextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void submitData(String str) {
        // Only the first image is uploaded; the base fragment keeps at most one image, and an
        // image takes precedence over a video or voice path.
        if (imagesAdapter.getDatas().size() > 0) {
            mPresenter.uploadingAnswerAccessory(imagesAdapter.getItemData(0));
        } else if (!TextUtils.isEmpty(videoPath)) {
            mPresenter.uploadingAnswerAccessory(videoPath);
        } else if (!TextUtils.isEmpty(voicePath)) {
            mPresenter.uploadingAnswerAccessory(voicePath);
        } else {
            mPresenter.submitAnswer(questionId, str, null, null);
        }
    }

    /**
     * 附件上传成功后提交回答, 文字重新从输入框读取
     */
    @Override
    public void uploadingSuccess(Accessory accessory) {
        // The text is read from the input again here, trimmed the same way as the base fragment's
        // submit check.
        String content = editText.getText().toString().trim();
        if (imagesAdapter.getDatas().size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            // The reference joins the upload's two names with a slash, so tmpFileName "t1" and
            // fileName "a.jpg" give "t1/a.jpg". An image goes in the list argument, while video or
            // voice use the single-string argument below.
            list.add(accessory.tmpFileName + "/" + accessory.fileName);
            mPresenter.submitAnswer(questionId, content, null, list);
        } else {
            mPresenter.submitAnswer(questionId, content, accessory.tmpFileName + "/" + accessory.fileName, null);
        }
    }
}
