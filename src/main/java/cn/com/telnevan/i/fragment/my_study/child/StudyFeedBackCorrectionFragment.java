/*
 * Shows a correction-feedback form with text inputs and one optional picked image, and opens a
 * success screen once the feedback text passes length checks. onCreateView inflates the layout,
 * binds the annotated fields, then sets up the toolbar submit action and the image buttons, and
 * onDestroyView releases those bindings. Picking an image starts the picker activity with request
 * code 101. Its result returns through onActivityResult to addImage, which compresses the file
 * asynchronously and shows it. Both delete controls only swap the shown and upload panels back.
 */
package cn.com.telnevan.i.fragment.my_study.child;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.telnevan.i.GlideApp;
import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.utils.FileUtils;
import cn.com.telnevan.i.utils.GlideImageLoader;
import cn.com.telnevan.i.utils.SDCardUtils;
import cn.com.telnevan.i.view.MenuTextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class StudyFeedBackCorrectionFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.edit_feedback)
    public EditText edit_feedback;
    @BindView(R.id.image_update)
    public ImageView image_update;

    @BindView(R.id.text_delete_image)
    public TextView text_delete_image;
    @BindView(R.id.edit_feedback_contact)
    public EditText edit_feedback_contact;
    @BindView(R.id.show_image)
    public View show_image;
    @BindView(R.id.upload_image)
    public View upload_image;
    @BindView(R.id.button_upload_image)
    public Button button_upload_image;
    @BindView(R.id.menu_text_delete_image)
    public MenuTextView menu_text_delete_image;

    /**
     * Path of the displayed image: the compressed file's canonical path, or the picked file's own
     * path when compression or the path lookup fails.
     */
    private String mImagePath;

    /**
     * Returned by ButterKnife.bind and used in onDestroyView to null the bound fields.
     */
    private Unbinder unbinder;

    public static StudyFeedBackCorrectionFragment newInstance() {
        StudyFeedBackCorrectionFragment fragment = new StudyFeedBackCorrectionFragment();
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_feedback_correction, container, false);
        // Binding has to come before initView and initEvent, since both use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, and the compression callbacks check for that.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        // A null intent is ignored whatever the codes are. Only request 101 with the picker's
        // items result code adds an image.
        if (intent != null) {
            switch (requestCode) {
                case 101:
                    if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                        addImage(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initView() {
        initToolbarNav(toolbar, "我要纠错");
        toolbar.inflateMenu(R.menu.menu_item);
        MenuTextView icon_submit = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_item).getActionView();
        icon_submit.setMenuTextView(getString(R.string.icon_submit), new MenuTextView.MenuTextViewListener() {
            @Override
            public void onClickAnim(View v) {
                // Empty text stops submission. Otherwise a length of 201 or more characters is
                // rejected, and exactly 200 still passes.
                if (TextUtils.isEmpty(edit_feedback.getText().toString())) {
                    showToast("请填写反馈内容");
                } else if (edit_feedback.getText().toString().length() > 200) {
                    showToast("反馈内容不能超过200字");
                } else {
                    // Only the feedback text is checked here, so no image is required to continue.
                    start(StudyFeedBackSuccessFragment.newInstance());
                }
            }
        });
    }

    private void initEvent() {
        button_upload_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click sets the picker to one image, no crop and a camera option before the
                // grid activity starts.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                imagePicker.setShowCamera(true);  //显示拍照按钮
                imagePicker.setCrop(false);        //不裁剪
                imagePicker.setMultiMode(false);
                imagePicker.setSaveRectangle(true); //是否按矩形区域保存
                imagePicker.setSelectLimit(1);    //选中数量限制
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                // 101 must match the case in onActivityResult, or the picked image is never shown.
                startActivityForResult(intent, 101);
            }
        });
        text_delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImage();
            }
        });
        menu_text_delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImage();
            }
        });
    }

    /**
     * 去添加图片并显示图片
     */
    private void addImage(Intent intent) {
        // The panels switch before compression finishes, so image_update keeps its previous
        // content until a callback loads the new file.
        upload_image.setVisibility(View.GONE);
        show_image.setVisibility(View.VISIBLE);
        //添加图片展示
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        // Only the first item is used, and the select limit of 1 set in initEvent makes it the
        // only one.
        final ImageItem item = images.get(0);
        // Compression runs asynchronously. The output goes to the qa folder from SDCardUtils and
        // is named by the current time in milliseconds plus a dot and the source's extension, so
        // picks made in different milliseconds get distinct names.
        Luban.get(getContext())
                .load(new File(item.path))
                .putGear(Luban.THIRD_GEAR)
                .setFilename(SDCardUtils.SDPath(getContext(), "qa") + System.currentTimeMillis() + "." + FileUtils.getFilenameExtension(item.path))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // A callback that arrives after onDestroyView finds the bound view nulled
                        // and does nothing.
                        if (image_update == null) {
                            return;
                        }
                        // If the canonical path cannot be resolved, the catch falls back to
                        // showing and recording the uncompressed original.
                        try {
                            mImagePath = file.getCanonicalPath();
                            GlideApp.with(StudyFeedBackCorrectionFragment.this).load(file.getCanonicalPath()).centerInside().into(image_update);
                        } catch (IOException e) {
                            e.printStackTrace();
                            GlideApp.with(StudyFeedBackCorrectionFragment.this).load(item.path).centerInside().into(image_update);
                            mImagePath = item.path;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (image_update == null) {
                            return;
                        }
                        // When compression fails, the original file is shown and recorded instead.
                        GlideApp.with(StudyFeedBackCorrectionFragment.this).load(item.path).centerInside().into(image_update);
                        mImagePath = item.path;
                    }
                }).launch();
    }

    private void deleteImage() {
        upload_image.setVisibility(View.VISIBLE);
        show_image.setVisibility(View.GONE);
    }
}
