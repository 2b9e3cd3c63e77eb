/*
 * Builds a follow-up question screen on top of QuestionBaseFragment's layout. onCreateView adds a
 * heading and an info block for the original question, then asks the presenter to load that
 * question; onLoadQuestionDataResult fills the block when the data arrives. Submitting either
 * uploads one attachment first or saves the text straight away. After an upload, uploadingSuccess
 * saves the text together with the uploaded file's path, and submitQuestionResult closes the
 * activity with RESULT_OK. The room id and the parent question id go into every save request as
 * query parameters.
 */
package cn.com.telnevan.i.fragment.my_study.child.qa;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.qa.AddQuestionActivity;
import cn.com.telnevan.i.bean.my_study.qa.Accessory;
import cn.com.telnevan.i.bean.my_study.qa.CommonQuestion;
import cn.com.telnevan.i.contract.QuestionAnswerContract;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.DensityUtils;

public class SuperadditionQuestionFragment extends QuestionBaseFragment implements QuestionAnswerContract.SuperadditionQuestionView {

    private TextView title;
    private TextView answer_id;
    private TextView question_time;

    /**
     * Packs the six values into the arguments Bundle under AddQuestionActivity's keys, so they
     * survive the framework re-creating the fragment through its no-argument constructor.
     */
    public static SuperadditionQuestionFragment newInstance(String roomid, boolean isAdmin, boolean isTeacher, String audio_record_path, String video_record_path, String questionId) {
        Bundle args = new Bundle();
        args.putString(AddQuestionActivity.KEY_ROOMID, roomid);
        args.putBoolean(AddQuestionActivity.KEY_ADMIN, isAdmin);
        args.putBoolean(AddQuestionActivity.KEY_ISTEACHER, isTeacher);
        args.putString(AddQuestionActivity.KEY_VOICE_RECORD_PATH, audio_record_path);
        args.putString(AddQuestionActivity.KEY_VIDEO_RECORD_PATH, video_record_path);
        args.putString(AddQuestionActivity.KEY_QUESTIONID, questionId);
        SuperadditionQuestionFragment fragment = new SuperadditionQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called first so the base layout exists before anything is added to it; mToolbar,
        // layout_parent and mPresenter are used only after this call.
        View viewParent = super.onCreateView(inflater, container, savedInstanceState);
        mToolbar.setTitle("追加提问");

        //问题描述
        TextView textdes = new TextView(getContext());
        textdes.setText("原问题描述");
        textdes.setGravity(Gravity.CENTER);
        // Left padding comes from padding_10_dp, and the other three sides come from padding_5_dp.
        textdes.setPadding((int) getResources().getDimension(R.dimen.padding_10_dp),
                (int) getResources().getDimension(R.dimen.padding_5_dp),
                (int) getResources().getDimension(R.dimen.padding_5_dp),
                (int) getResources().getDimension(R.dimen.padding_5_dp));
        layout_parent.addView(textdes, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Inflated with attachToRoot false and then added explicitly, so it lands in layout_parent
        // after the heading text view.
        View view = inflater.inflate(R.layout.layout_superaddadd_question_info, layout_parent, false);
        layout_parent.addView(view);
        title = (TextView) view.findViewById(R.id.text_view_question_content);
        answer_id = (TextView) view.findViewById(R.id.text_view_question_user);
        question_time = (TextView) view.findViewById(R.id.text_view_question_answer_time);
        // The request is made only after the three TextViews are bound, because
        // onLoadQuestionDataResult writes into them.
        mPresenter.onLoadQuestionData(questionId);

        return viewParent;
    }

    /**
     * Left empty, so typing in the edit box triggers nothing on this screen.
     */
    @Override
    protected void onQATextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void submitData(String str) {
        // The save URL carries roomId as _roomId and questionId as _pid, plus the _ajax flag.
        String saveUrl = "http://www.study-platform.example/qa/home/room/question/new/save" + "?_roomId=" + roomId + "&_pid=" + questionId + "&__ajax=true";
        // Only one attachment is sent, picked in this order: the first image, else the video, else
        // the voice recording. For example, with two images and a video, only image 0 is uploaded.
        // With none of them, the text is saved at once with null attachment arguments.
        if (imagesAdapter.getDatas().size() > 0){
            mPresenter.uploadingQuestionAccessory(imagesAdapter.getItemData(0));
        }else if (!TextUtils.isEmpty(videoPath)){
            mPresenter.uploadingQuestionAccessory(videoPath);
        }else if (!TextUtils.isEmpty(voicePath)){
            mPresenter.uploadingQuestionAccessory(voicePath);
        }else{
            mPresenter.submitQuestion(saveUrl,str,null,null);
        }
    }

    /**
     * Second step of a submit with an attachment: it reads the edit text again rather than reusing
     * the string given to submitData, trims it, and joins tmpFileName and fileName with a slash,
     * so tmp and a.jpg become tmp/a.jpg.
     */
    @Override
    public void uploadingSuccess(Accessory accessory) {
        String saveUrl = "http://www.study-platform.example/qa/home/room/question/new/save" + "?_roomId=" + roomId + "&_pid=" + questionId + "&__ajax=true";
        mPresenter.submitQuestion(saveUrl,editText.getText().toString().trim(),null,accessory.tmpFileName+"/"+accessory.fileName);
    }

    @Override
    public void submitQuestionResult() {
        // RESULT_OK tells the calling activity the follow-up was saved, before this activity
        // closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onLoadQuestionDataResult(CommonQuestion commonQuestion) {
        question_time.setText(AppUtils.formatTime(commonQuestion.question.createTime));
        answer_id.setText(commonQuestion.question.ownerUserid);

        // Classic questions get an inline icon before the title. The img tag's source is a
        // resource id, which the ImageGetter parses back to an int and loads as a drawable 20dp
        // square.
        if (commonQuestion.question.isClassic){
            String htmlRow = "<img src='2131558496'/>";
            CharSequence name = Html.fromHtml(htmlRow, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable drawable = getContext().getResources().getDrawable(id);
                    drawable.setBounds(0, 0, DensityUtils.dp2px(20), DensityUtils.dp2px(20));
                    return drawable;
                }
            }, null);
            // setText followed by append keeps the icon span and adds a space and the short title
            // after it.
            title.setText(name);
            title.append(" "+commonQuestion.question.shortTitle);
        } else {
            title.setText(commonQuestion.question.shortTitle);
        }
    }
}
