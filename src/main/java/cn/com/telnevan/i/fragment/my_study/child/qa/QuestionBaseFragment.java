/*
 * Base of the ask, answer and recommend screens: it inflates one layout, binds views with
 * ButterKnife, and wires up the submit menu, a 500-character input with a live count, a
 * single-image picker and playback of a recorded voice clip. Arguments are read in onCreate and
 * views are built in onCreateView, where the presenter is created last. Tapping submit trims the
 * input and, when the text is non-empty, passes it to the subclass's submitData. Presenter
 * callbacks such as uploadingSuccess and submitQuestionResult then complete the flow. onStop stops
 * playback, and onDestroyView releases the audio player, the presenter and the bindings.
 */
package cn.com.telnevan.i.fragment.my_study.child.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.qa.AddQuestionActivity;
import cn.com.telnevan.i.adapter.my_study.QAImagesAdapter;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.contract.QuestionAnswerContract;
import cn.com.telnevan.i.presenter.my_study.qa.QuestionAnswerPresenter;
import cn.com.telnevan.i.utils.GlideImageLoader;
import cn.com.telnevan.i.utils.ScreenUtils;
import cn.com.telnevan.i.view.JudgeSlideScrollView;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.my_study.qa.AudioView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

/**
 * 答疑室输入界面基类: 标题栏的提交按钮、文字输入和字数统计、图片附件和录音附件。
 * 子类在onCreateView中向layout_parent添加自己的内容, 并实现submitData提交数据。
 */
public abstract class QuestionBaseFragment extends BaseBackFragment implements QuestionAnswerContract.View, AudioView.AudioViewCallback {

    /**
     * Key passed to setRxSubscription in onCreate.
     */
    public static final String RXBUS_EVENT_TYPE = "QuestionBaseFragment";
    /**
     * 输入的最大字数
     */
    protected static final int MAX_TEXT_COUNT = 500;
    /**
     * Request code that ties the image picker's result back to onActivityResult.
     */
    private static final int REQUEST_CODE_IMAGE = 0x31;

    @BindView(R.id.scroll)
    JudgeSlideScrollView scrollView;
    @BindView(R.id.layout_parent)
    LinearLayout layout_parent;
    @BindView(R.id.relative_layout)
    RelativeLayout voiceRelativeLayout;
    @BindView(R.id.audio_text)
    TextView mAudioText;
    @BindView(R.id.audio_image)
    ImageView mAudioImage;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.text_add)
    EditText editText;
    @BindView(R.id.text_count)
    TextView text_count;
    @BindView(R.id.image)
    ImageView attachFile;
    @BindView(R.id.list_img)
    LoadMoreRecyclerView recycle_images;
    @BindView(R.id.img_blank_space)
    ImageView mImgBlankSpace;

    protected QuestionAnswerContract.Presenter mPresenter;
    protected QAImagesAdapter imagesAdapter;
    protected String roomId;
    protected String questionId;
    protected boolean isAdmin;
    protected boolean isTeacher;
    /**
     * Paths of a recording made before this screen opened. Either path being non-empty hides the
     * image picker, and a voice path also shows the player.
     */
    protected String voicePath;
    protected String videoPath;

    private Unbinder unbinder;
    /**
     * Created only when a voice path is present, so every use checks it for null.
     */
    private AudioView mAudioView;
    /**
     * Number of grid columns for the image list, also used to divide the available width into cell
     * size.
     */
    private int mLinesPictureCount = 4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // QuestionChoicenessFragment passes only a question id, so its room id and paths stay null
        // and both flags stay false.
        if (args != null) {
            roomId = args.getString(AddQuestionActivity.KEY_ROOMID);
            questionId = args.getString(AddQuestionActivity.KEY_QUESTIONID);
            isAdmin = args.getBoolean(AddQuestionActivity.KEY_ADMIN, false);
            isTeacher = args.getBoolean(AddQuestionActivity.KEY_ISTEACHER, false);
            voicePath = args.getString(AddQuestionActivity.KEY_VOICE_RECORD_PATH);
            videoPath = args.getString(AddQuestionActivity.KEY_VIDEO_RECORD_PATH);
        }
        setRxSubscription(RXBUS_EVENT_TYPE, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_question, container, false);
        unbinder = ButterKnife.bind(this, view);
        initToolbarNav(mToolbar);
        initSubmitMenu();
        initEditText();
        initImages();
        initVoice();
        // The presenter hands itself back through setPresenter, so mPresenter is set from here on.
        new QuestionAnswerPresenter(this);
        return view;
    }

    private void initSubmitMenu() {
        mToolbar.inflateMenu(R.menu.menu_submit_question);
        // The shared menu also holds a delete item, which these screens hide.
        mToolbar.getMenu().findItem(R.id.menu_delete).setVisible(false);
        MenuTextView submit = (MenuTextView) mToolbar.getMenu().findItem(R.id.sibmit).getActionView();
        submit.setMenuTextView(getString(R.string.icon_submit), new MenuTextView.MenuTextViewListener() {
            @Override
            public void onClickAnim(View v) {
                String str = editText.getText().toString().trim();
                // Whitespace-only input counts as empty and shows a toast instead of submitting.
                if (TextUtils.isEmpty(str)) {
                    showToast("请输入内容");
                    return;
                }
                submitData(str);
            }
        });
    }

    private void initEditText() {
        text_count.setText("0/" + MAX_TEXT_COUNT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs before afterTextChanged cuts any overflow, so a subclass can briefly
                // see more than MAX_TEXT_COUNT characters and is then called again after the cut.
                onQATextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 超出的部分删掉, 计数不会超过最大字数
                if (s.length() > MAX_TEXT_COUNT) {
                    // Deleting inside afterTextChanged fires the watcher again. For example,
                    // pasting that turns 490 characters into 520 is cut back to 500, and the
                    // nested pass sets the count to 500/500.
                    s.delete(MAX_TEXT_COUNT, s.length());
                }
                text_count.setText(s.length() + "/" + MAX_TEXT_COUNT);
            }
        });
    }

    private void initImages() {
        recycle_images.setLayoutManager(new GridLayoutManager(getContext(), mLinesPictureCount));
        // Cell size example: on a 1080-pixel screen where 8dp is 24 pixels, (1080 - 48) / 4 gives
        // 258 pixels per image.
        int width = ScreenUtils.getScreenWidth(getContext()) - (int) getResources().getDimension(R.dimen.padding_8_dp) * 2;
        imagesAdapter = new QAImagesAdapter(getContext(), width / mLinesPictureCount);
        recycle_images.setAdapter(imagesAdapter);
        // 只能上传一个附件, 已有录音或视频时不能再选图片
        if (!TextUtils.isEmpty(voicePath) || !TextUtils.isEmpty(videoPath)) {
            attachFile.setVisibility(View.GONE);
        }
        attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
    }

    private void initVoice() {
        // Without a voice path the player area stays hidden and mAudioView stays null.
        if (TextUtils.isEmpty(voicePath)) {
            voiceRelativeLayout.setVisibility(View.GONE);
            return;
        }
        voiceRelativeLayout.setVisibility(View.VISIBLE);
        // This fragment is the AudioView callback, so playback time and icon changes come back
        // through setAudioText and setAudioImage.
        mAudioView = new AudioView(this);
        mAudioView.startMediaPlayer(voicePath);
        mAudioView.init();
        mAudioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioView.onClick();
            }
        });
    }

    private void pickImage() {
        // ImagePicker is a shared instance, so its settings are applied again on every pick:
        // camera allowed, no cropping, a single selection of one image.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(1);
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and missing data are ignored.
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            @SuppressWarnings("unchecked")
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && !images.isEmpty()) {
                // 只保留一张图片
                imagesAdapter.clear();
                // Clearing first makes a new pick replace the old one, so the adapter holds one
                // item, which the subclasses read as item 0.
                imagesAdapter.addItem(images.get(0).path);
            }
        }
    }

    /**
     * 点击输入框下方的空白处, 输入框获得焦点并弹出键盘
     */
    @OnClick(R.id.img_blank_space)
    void onClickBlankSpace() {
        editText.requestFocus();
        // The keyboard request is skipped if the service lookup returns null.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 输入的文字变化
     */
    protected abstract void onQATextChanged(CharSequence s, int start, int before, int count);

    /**
     * 提交输入的内容(已去掉首尾空白, 不为空)
     */
    protected abstract void submitData(String str);

    @Override
    public void setPresenter(QuestionAnswerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    @Override
    public void submitQuestionResult() {
        // Marks the host activity's result as OK and closes it; QuestionChoicenessFragment
        // overrides this to pop back instead.
        getActivity().setResult(android.app.Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void setAudioText(String time) {
        // AudioView may report after onDestroyView, when ButterKnife's unbind has nulled these
        // views, hence the null checks.
        if (mAudioText != null) {
            mAudioText.setText(time);
        }
    }

    @Override
    public void setAudioImage(int res) {
        if (mAudioImage != null) {
            mAudioImage.setImageResource(res);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAudioView != null) {
            // Playback stops once the screen is hidden, but the AudioView is kept until
            // onDestroyView.
            mAudioView.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the loading dialog, audio player and presenter before the view bindings are
        // removed.
        closeLoading();
        if (mAudioView != null) {
            mAudioView.onDestroy();
            mAudioView = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        unbinder.unbind();
    }
}
